// STAND-IN: the kbeanie image-chooser library (com.kbeanie:image-chooser-library) is served by no registry here.
// A picked image: the path of its copy.
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String filePathOriginal;

    public ChosenImage(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }
}
