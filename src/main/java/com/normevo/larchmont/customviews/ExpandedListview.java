/*
 * Replaces whatever height the parent offers with an AT_MOST limit no content reaches, so the
 * ListView measures and lays out every row and takes their total height instead of scrolling by
 * itself.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list shown whole, every row laid out, inside a screen that scrolls by itself.
 */
public class ExpandedListview extends ListView {
    public ExpandedListview(Context context) {
        super(context);
    }

    public ExpandedListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size the 30 size bits of a MeasureSpec can hold.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
