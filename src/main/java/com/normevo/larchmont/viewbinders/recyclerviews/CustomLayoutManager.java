/*
 * Linear layout manager whose smoothScrollToPosition runs its own LinearSmoothScroller at a fixed
 * speed that depends on screen density.
 */
package com.normevo.larchmont.viewbinders.recyclerviews;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.utils.Utilities;

public class CustomLayoutManager extends LinearLayoutManager {

    private Context mContext;
    //Change this value(in milliseconds) to change the speed of scrolling
    private static final float MILLISECONDS_PER_INCH = 300f;

    public CustomLayoutManager(Context context) {
        super(context);
        this.mContext = context;
    }


    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(mContext) {
            @Override
            protected float calculateSpeedPerPixel(final DisplayMetrics displayMetrics) {
                Utilities.log("Speed MS",""+MILLISECONDS_PER_INCH / displayMetrics.densityDpi);
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to this layout manager so the scroller knows in which direction the
                // target position lies.
                return CustomLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }
        };

        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
