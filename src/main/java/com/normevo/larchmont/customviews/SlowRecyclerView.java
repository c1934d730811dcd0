/*
 * Halves both fling velocities before RecyclerView starts the fling, so every fling covers less
 * distance than the platform's default would.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose flings travel a fraction of the usual distance, so a swipe moves through
 * a few cards rather than the whole list.
 */
public class SlowRecyclerView extends RecyclerView {

    private static final double FLING_SCALE = 0.5;

    public SlowRecyclerView(Context context) {
        super(context);
    }

    public SlowRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlowRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // E.g. 3000 px/s becomes 1500; the cast drops the fraction, and a halved speed under
        // RecyclerView's minimum fling speed starts no fling, making this return false.
        return super.fling((int) (velocityX * FLING_SCALE), (int) (velocityY * FLING_SCALE));
    }
}
