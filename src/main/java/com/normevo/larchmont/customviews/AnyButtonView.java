/*
 * Passes the three standard view constructors straight to Button and adds nothing else, so it acts
 * as a plain button wherever a layout inflates it by this class name.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * A button of the app's screens; ThemeManager gives it the club's font and colours.
 */
public class AnyButtonView extends Button {
    public AnyButtonView(Context context) {
        super(context);
    }

    public AnyButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnyButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
