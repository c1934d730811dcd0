/*
 * Adds a second okay callback, so implementers must handle four callbacks in all.
 */
package com.normevo.larchmont.callbacks;

/**
 * The buttons of a dialog that hands back what was entered with either of two okay buttons.
 */
public interface OnClickListenerWithDataExtended extends OnClickListenerWithData {
    void onOkay1Pressed(Object data);
}
