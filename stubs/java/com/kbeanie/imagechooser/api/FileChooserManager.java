// STAND-IN: the kbeanie image-chooser library (com.kbeanie:image-chooser-library) is served by no registry here.
// Picks a document: choose() opens the system picker, submit() copies the picked file and tells
// the listener.
package com.kbeanie.imagechooser.api;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.File;

public class FileChooserManager extends BChooser {
    private FileChooserListener listener;

    public FileChooserManager(Fragment fragment) {
        super(fragment, ChooserType.REQUEST_PICK_FILE);
    }

    public void setFileChooserListener(FileChooserListener listener) {
        this.listener = listener;
    }

    public String choose() {
        startPicker("*/*");
        return null;
    }

    public void submit(int requestCode, Intent data) {
        if (requestCode != type || listener == null) {
            return;
        }
        if (data == null || data.getData() == null) {
            listener.onError("No file was picked");
            return;
        }
        new Thread(() -> {
            try {
                File file = copyToAppFiles(data.getData());
                listener.onFileChosen(new ChosenFile(file.getAbsolutePath(), file.getName()));
            } catch (Exception e) {
                listener.onError(e.getMessage());
            }
        }).start();
    }
}
