/*
 * Each call carries the picker type the caller set, so one callback can serve several fields; the
 * index points into the values the picker was given.
 */
package com.normevo.larchmont.customviews.nextgenpicker;

/**
 * Hears the picker: a value picked (clicked or scrolled to) and the picker shown or hidden; the
 * type is the one the caller gave the picker.
 */
public interface CallbackNextGenPicker {
    void onClickListener(int pickerValueIndex, String value, int pickerType);

    void onValueChangedListener(int pickerValueIndex, String value, int pickerType);

    void onShowPicker(int pickerType);

    void onHidePicker(int pickerType);
}
