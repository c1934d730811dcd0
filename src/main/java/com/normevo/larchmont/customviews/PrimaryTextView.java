/*
 * Adds nothing to AnyTextView; its three constructors pass straight through, so a layout using
 * this class name gets an AnyTextView in all but its type.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view in the club's primary text style (the home's welcome line, the glances' descriptions); ThemeManager gives it the club's font and colours like any AnyTextView.
 */
public class PrimaryTextView extends AnyTextView {
    public PrimaryTextView(Context context) {
        super(context);
    }

    public PrimaryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrimaryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
