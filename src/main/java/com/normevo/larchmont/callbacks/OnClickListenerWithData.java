package com.normevo.larchmont.callbacks;

/**
 * The buttons of a dialog whose positive button hands on what was entered or picked.
 */
public interface OnClickListenerWithData {
    void onOkayPressed(Object object);

    void onCancelledPressed();

    void onCrossClicked();
}
