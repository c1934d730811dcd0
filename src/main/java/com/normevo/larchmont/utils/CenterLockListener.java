/*
 * Snaps a RecyclerView so that the item nearest a pivot line is centred whenever a user scroll
 * comes to rest. onScrollStateChanged records drag or settle states in mAutoSet; on the next idle
 * state, highLightCenter asks findCenterView for the visible item closest to mCenterPivot and
 * smooth-scrolls by that item's offset. The pivot can be passed in or, when zero, is taken once
 * from the RecyclerView's own bounds. The layout manager must be a LinearLayoutManager, and
 * totalLength must match the adapter's item count for the search window to be right.
 */
package com.normevo.larchmont.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLockListener extends RecyclerView.OnScrollListener {
    LinearLayout linearLayout;
    TextView textView;
    Context context;
    private final Animation animZoomIn;
    private Animation animZoomOut;
    private final Animation animZoomOut_;
    private final int totalLength;


    /**
     * A centerPivot of 0 defers the pivot to the first scroll-state change; totalLength is the
     * item count that bounds the search window.
     */
    public CenterLockListener(int centerPivot, Context context, int totalLength) {
        Utilities.log("Called Again ", "Constructor");

        this.mCenterPivot = centerPivot;
        this.context = context;
        this.totalLength = totalLength;
        animZoomIn = AnimationUtils.loadAnimation(context, com.normevo.larchmont.R.anim.zoom_in);
        animZoomOut = AnimationUtils.loadAnimation(context, com.normevo.larchmont.R.anim.zoom_out);
        animZoomOut_ = AnimationUtils.loadAnimation(context, com.normevo.larchmont.R.anim.zoom_out_);
    }

    /**
     * True while no user scroll is pending, so an idle state does not snap; cleared by dragging or
     * settling and set again after each snap.
     */
    private boolean mAutoSet = true;

    private int mCenterPivot;

    /**
     * Searches only a window of positions around the first visible item, from two before it to two
     * after, clamped at 0 and totalLength - 1. With totalLength 10, first visible 5 gives 3..7,
     * first visible 1 gives 0..3, and first visible 8 or 9 ends at 9. Returns null when no
     * position in the window has a laid-out view.
     */
    private View findCenterView(LinearLayoutManager lm) {
        int first = 0;
        int last = 0;
        int start = 0;
        int end = 0;

        if (lm.findFirstVisibleItemPosition() < 3) {
            start = 0;
        } else {
            start = lm.findFirstVisibleItemPosition() - 2;
        }
        if (lm.findFirstVisibleItemPosition() == totalLength - 1) {
            end = lm.findFirstVisibleItemPosition();
            Utilities.logSystem("- state");
        } else if (lm.findFirstVisibleItemPosition() == totalLength - 2) {
            end = totalLength - 1;
        } else {
            if (lm.findFirstVisibleItemPosition() + 2 > totalLength) {
                end = totalLength - 1;
                Utilities.logSystem(" state");
            } else {
                end = lm.findFirstVisibleItemPosition() + 2;
                Utilities.logSystem("+ state");
            }
        }
        first = start;
        last = end;

        int minDistance = 0;

        View targetView = null;
        // The first visible position is always taken and its distance becomes minDistance;
        // positions before it replace the target only at distance 0, and later positions replace
        // it when at least as close, so ties go to the later item.
        for (int i = first; i <= last; i++) {

            Utilities.logSystem("First: " + first + " Last item: " + last);
            View currentView = lm.findViewByPosition(i);
            if (currentView == null) {
                continue;
            }

            Utilities.logSystem("Current Index: " + i);

            // Centres are in the layout manager's child coordinates: with left 100 and right 301,
            // (100 + 301) / 2 = 200 by integer division.
            int viewCenter = 0;
            if (lm.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                viewCenter = currentView.getLeft() + currentView.getRight();
            } else {
                viewCenter = currentView.getTop() + currentView.getBottom();
            }
            viewCenter /= 2;
            int distance = Math.abs(mCenterPivot - viewCenter);
            if (distance <= minDistance || i == lm.findFirstVisibleItemPosition()) {
                minDistance = distance;
                targetView = currentView;
            }
        }
        return targetView;
    }

    /**
     * Scrolls by the signed gap between the chosen view's centre and the pivot. With pivot 540 and
     * a view centred at 600, d is 60, so a horizontal list scrolls 60 px forward and that view
     * lands on the pivot.
     */
    private void highLightCenter(LinearLayoutManager lm, RecyclerView rv) {

        Utilities.logSystem(" Inside : ");
        View centerView = findCenterView(lm);
        if (centerView == null) {
            return;
        }
        int viewCenter = 0;
        if (lm.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            viewCenter = centerView.getLeft() + centerView.getRight();
        } else {
            viewCenter = centerView.getTop() + centerView.getBottom();
        }

        viewCenter /= 2;

        int d = viewCenter - mCenterPivot;
        if (lm.getOrientation() == LinearLayoutManager.HORIZONTAL) {
            rv.smoothScrollBy(d, 0);
        } else {
            rv.smoothScrollBy(0, d);
        }

        // Set after the scroll is requested, so the following idle state does not snap again
        // unless a new drag or settle is reported first.
        mAutoSet = true;
    }

    public boolean isFirstTimeCalled() {
        return firstTimeCalled;
    }

    public void setFirstTimeCalled(boolean firstTimeCalled) {
        this.firstTimeCalled = firstTimeCalled;
    }

    int count = 0;
    /**
     * Exposed only through the accessors above.
     */
    private boolean firstTimeCalled = false;

    /**
     * Casts the layout manager without a check, so any other manager type throws a
     * ClassCastException here.
     */
    @Override
    public void onScrollStateChanged(RecyclerView rv, int newState) {
        super.onScrollStateChanged(rv, newState);


        LinearLayoutManager lm = (LinearLayoutManager) rv.getLayoutManager();

        Utilities.logSystem(" State : " + newState);


        // Computed once: half of left + right (or top + bottom) of the RecyclerView, then kept for
        // every later call.
        if (mCenterPivot == 0) {
            if (lm.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                mCenterPivot = rv.getLeft() + rv.getRight();
            } else {
                mCenterPivot = rv.getTop() + rv.getBottom();
            }
            mCenterPivot /= 2;
            // recyclerView padding ignored
        }

        Utilities.log("Boolean state: ", "" + mAutoSet);
        // The snap check runs before the flag update below, so an idle state acts on whatever the
        // earlier drag or settle recorded.
        if (!mAutoSet) {
            Utilities.logSystem(" Inside before: ");
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                highLightCenter(lm, rv);
            }
        }
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            mAutoSet = false;
            Utilities.log("Boolean state chan ", "" + mAutoSet);
        }
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        super.onScrolled(rv, dx, dy);
    }

}
