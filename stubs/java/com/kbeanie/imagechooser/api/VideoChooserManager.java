// STAND-IN: the kbeanie image-chooser library (com.kbeanie:image-chooser-library) is served by no registry here.
// Picks a video from the gallery (the chat screen keeps one as a field; its videos come through
// the multipicker).
package com.kbeanie.imagechooser.api;

import androidx.fragment.app.Fragment;

public class VideoChooserManager extends BChooser {
    public VideoChooserManager(Fragment fragment, int type) {
        super(fragment, type);
    }

    public String choose() {
        startPicker("video/*");
        return filePathOriginal;
    }
}
