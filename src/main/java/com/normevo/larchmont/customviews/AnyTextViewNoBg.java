/*
 * Runs the matching AnyTextView constructor, then clears the background, so a background set in
 * the XML attributes or the default style is dropped as well.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An AnyTextView drawn without a background of its own (the add-post screen's type picker), so the
 * row it sits in shows through.
 */
public class AnyTextViewNoBg extends AnyTextView {
    public AnyTextViewNoBg(Context context) {
        super(context);
        // Each constructor clears the background after super, because the three don't chain to one
        // another.
        setBackground(null);
    }

    public AnyTextViewNoBg(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
    }

    public AnyTextViewNoBg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(null);
    }
}
