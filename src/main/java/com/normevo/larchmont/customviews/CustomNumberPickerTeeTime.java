/*
 * Forwards the context and context-with-attributes constructors to NumberPicker and overrides
 * nothing.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The number picker of the tee time booking panel.
 */
public class CustomNumberPickerTeeTime extends NumberPicker {

    public CustomNumberPickerTeeTime(Context context) {
        super(context);
    }

    public CustomNumberPickerTeeTime(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
