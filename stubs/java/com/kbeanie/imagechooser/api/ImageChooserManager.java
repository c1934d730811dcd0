// STAND-IN: the kbeanie image-chooser library (com.kbeanie:image-chooser-library) is served by no registry here.
// Picks an image from the gallery: choose() opens the system picker, submit() copies the picked
// image and tells the listener.
package com.kbeanie.imagechooser.api;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.File;

public class ImageChooserManager extends BChooser {
    private ImageChooserListener listener;
    /**
     * Ignored here; the library writes thumbnail copies when this is true.
     */
    private final boolean shouldCreateThumbnails;

    public ImageChooserManager(Fragment fragment, int type, boolean shouldCreateThumbnails) {
        super(fragment, type);
        this.shouldCreateThumbnails = shouldCreateThumbnails;
    }

    public void setImageChooserListener(ImageChooserListener listener) {
        this.listener = listener;
    }

    /**
     * Opens the gallery picker for every type, capture included, where the library starts the
     * camera.
     */
    public String choose() {
        startPicker("image/*");
        return filePathOriginal;
    }

    public void submit(int requestCode, Intent data) {
        if (requestCode != type || listener == null) {
            return;
        }
        if (data == null || data.getData() == null) {
            listener.onError("No image was picked");
            return;
        }
        new Thread(() -> {
            try {
                File file = copyToAppFiles(data.getData());
                listener.onImageChosen(new ChosenImage(file.getAbsolutePath()));
            } catch (Exception e) {
                listener.onError(e.getMessage());
            }
        }).start();
    }
}
