// STAND-IN: the kbeanie image-chooser library (com.kbeanie:image-chooser-library) is served by no registry here.
// A file the member picked: its copy in the app's files, as the chat screens read it.
package com.kbeanie.imagechooser.api;

public class ChosenFile {
    private final String filePath;
    private final String displayName;

    public ChosenFile(String filePath, String displayName) {
        this.filePath = filePath;
        this.displayName = displayName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDisplayName() {
        return displayName;
    }
}
