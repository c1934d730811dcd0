/*
 * Adds nothing to AnyTextView; its three constructors pass straight through, so a layout using
 * this class name gets an AnyTextView in all but its type.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A text view in the club's title style (the home's glance figures and bottom line); ThemeManager gives it the club's font and colours like any AnyTextView.
 */
public class TitleTextView extends AnyTextView {
    public TitleTextView(Context context) {
        super(context);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
