// STAND-IN: Codewaves' sticky-header-grid library is served by no registry here. The layout manager
// of the menu screen: a grid of spanCount columns in which each section header takes a whole row and
// overlaps the row below it by the header's bottom overlap margin; only the members the app calls.
package com.codewaves.stickyheadergrid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Headers here take a full grid row and scroll off with their section; the library's layout
 * manager keeps the current section's header stuck at the top.
 */
public class StickyHeaderGridLayoutManager extends GridLayoutManager {
    private StickyHeaderGridAdapter adapter;
    private int headerOverlapMargin;

    public StickyHeaderGridLayoutManager(int spanCount) {
        super(null, spanCount);
        setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter != null && adapter.getItemViewType(position) == StickyHeaderGridAdapter.TYPE_HEADER
                        ? getSpanCount() : 1;
            }
        });
    }

    public void setHeaderBottomOverlapMargin(int bottomMargin) {
        this.headerOverlapMargin = bottomMargin;
        requestLayout();
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        adapter = newAdapter instanceof StickyHeaderGridAdapter ? (StickyHeaderGridAdapter) newAdapter : null;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        RecyclerView.Adapter current = view.getAdapter();
        adapter = current instanceof StickyHeaderGridAdapter ? (StickyHeaderGridAdapter) current : null;
    }

    @Override
    public void calculateItemDecorationsForChild(View child, Rect outRect) {
        super.calculateItemDecorationsForChild(child, outRect);
        if (adapter != null && getItemViewType(child) == StickyHeaderGridAdapter.TYPE_HEADER) {
            outRect.bottom -= headerOverlapMargin;
        }
    }
}
