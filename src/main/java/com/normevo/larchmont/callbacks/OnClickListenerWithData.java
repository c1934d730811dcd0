/*
 * Has the same three buttons as OnClickListener, but the okay callback carries an untyped payload
 * to cast.
 */
package com.normevo.larchmont.callbacks;

/**
 * The buttons of a dialog that hands back what was entered with its okay button.
 */
public interface OnClickListenerWithData {
    void onCrossClicked();

    void onOkayPressed(Object data);

    void onCancelledPressed();
}
