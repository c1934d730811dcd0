/*
 * Passes the three standard view constructors straight to EditText and adds nothing else, so it
 * acts as a plain text field wherever a layout inflates it by this class name.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A text field of the app's screens; ThemeManager gives it the club's font and colours.
 */
public class AnyEditTextView extends EditText {
    public AnyEditTextView(Context context) {
        super(context);
    }

    public AnyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnyEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
