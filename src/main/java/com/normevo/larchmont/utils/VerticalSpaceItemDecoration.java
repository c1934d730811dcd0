/*
 * Adds a fixed gap below each RecyclerView item by setting only the bottom inset.
 */
package com.normevo.larchmont.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int mVerticalSpaceHeight;

    public VerticalSpaceItemDecoration(int mVerticalSpaceHeight) {
        this.mVerticalSpaceHeight = mVerticalSpaceHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The height is used as given, in pixels, so the last item also gets the gap.
        outRect.bottom = mVerticalSpaceHeight;
    }
}
