/*
 * Adds the two button events; the presenter hides the picker before calling onCloseListener but
 * leaves it shown for onDoneListener.
 */
package com.normevo.larchmont.customviews.nextgenpicker;

/**
 * A picker callback that also hears the Close and Done texts of the picker.
 */
public interface CallbackNextGenPickerWithDone extends CallbackNextGenPicker {
    void onCloseListener();

    void onDoneListener();
}
