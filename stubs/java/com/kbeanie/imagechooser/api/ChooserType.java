// STAND-IN: the kbeanie image-chooser library (com.kbeanie:image-chooser-library) is served by no registry here.
// The request codes the managers start their pickers with.
package com.kbeanie.imagechooser.api;

public final class ChooserType {
    public static final int REQUEST_PICK_PICTURE = 291;
    public static final int REQUEST_CAPTURE_PICTURE = 294;
    public static final int REQUEST_PICK_FILE = 500;

    private ChooserType() {
    }
}
