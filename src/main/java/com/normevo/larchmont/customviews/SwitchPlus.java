/*
 * Passes the three standard view constructors straight to Switch and adds nothing else, so it acts
 * as a plain switch wherever a layout inflates it by this class name.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A switch of the app's screens; ThemeManager gives it the club's font and colours.
 */
public class SwitchPlus extends Switch {
    public SwitchPlus(Context context) {
        super(context);
    }

    public SwitchPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwitchPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
