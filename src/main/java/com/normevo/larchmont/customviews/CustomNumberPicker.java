/*
 * Forwards the three standard constructors to NumberPicker and overrides nothing, so its wheel,
 * values and listeners are the platform's own.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * The number picker the screens' layouts place; it is the platform NumberPicker.
 */
public class CustomNumberPicker extends NumberPicker {

    public CustomNumberPicker(Context context) {
        super(context);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
