/*
 * Three separate callbacks, so a dialog reports which control closed it.
 */
package com.normevo.larchmont.callbacks;

/**
 * The buttons of a confirmation dialog.
 */
public interface OnClickListener {
    void onCrossClicked();

    void onOkayPressed();

    void onCancelledPressed();
}
