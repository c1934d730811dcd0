/*
 * Turns the platform's onScroll reports into up, down and bottom-reached calls, and stretches to
 * the height of all its rows inside a scroll view. Three fields carry state from one report to the
 * next: the first visible row, that row's top, and whether the bottom was already told;
 * resetScrolling clears them. Nothing is reported until setOnDetectScrollListener runs, and that
 * method replaces any OnScrollListener set before it.
 */
package com.normevo.larchmont.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.normevo.larchmont.callbacks.OnDetectScrollListener;

/**
 * The list of the side menu and of the pickers' dialogs; it tells its listener the way it scrolls
 * and when its last row comes into sight (once, until resetScrolling, e.g. to load the next page).
 */
public class ScrollListenerListView extends ListView {
    private OnDetectScrollListener onDetectScrollListener;
    private int oldTop;
    private int oldFirstVisibleItem;
    private boolean bottomReached;

    public ScrollListenerListView(Context context) {
        super(context);
    }

    public ScrollListenerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * In a scroll view the list is given no height to fill (UNSPECIFIED), and a list measures one row
     * then: it takes the height of all its rows instead, so every row shows and the scroll view scrolls.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec's 30 size bits hold, so
            // AT_MOST with it sets no real limit.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnDetectScrollListener(OnDetectScrollListener onDetectScrollListener) {
        this.onDetectScrollListener = onDetectScrollListener;
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first child's top shows how far the first visible row has slid up; an empty
                // list has no child and counts as 0.
                View first = view.getChildAt(0);
                int top = first == null ? 0 : first.getTop();
                if (firstVisibleItem == oldFirstVisibleItem) {
                    // Same first row: a rising top, e.g. from -40 to -10, means the content moved
                    // down, the user scrolling up; an unchanged top reports nothing.
                    if (top > oldTop) {
                        ScrollListenerListView.this.onDetectScrollListener.onUpScrolling();
                    } else if (top < oldTop) {
                        ScrollListenerListView.this.onDetectScrollListener.onDownScrolling();
                    }
                } else if (firstVisibleItem < oldFirstVisibleItem) {
                    ScrollListenerListView.this.onDetectScrollListener.onUpScrolling();
                } else {
                    ScrollListenerListView.this.onDetectScrollListener.onDownScrolling();
                }
                oldTop = top;
                oldFirstVisibleItem = firstVisibleItem;
                // E.g. rows 12 to 19 of 20 in sight gives 12 + 8 >= 20, so the bottom is told
                // once; a list with no rows never counts as reaching it.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !bottomReached) {
                    bottomReached = true;
                    ScrollListenerListView.this.onDetectScrollListener.onBottomScrollReached();
                }
            }
        });
    }

    /** The list starts over: its last row, once in sight again, is told again. */
    public void resetScrolling() {
        oldTop = 0;
        oldFirstVisibleItem = 0;
        bottomReached = false;
    }
}
