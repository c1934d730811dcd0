/*
 * Behaves as a plain LinearLayoutManager except in one case. When a layout pass throws
 * IndexOutOfBoundsException, the error is logged and that pass is dropped instead of crashing.
 */
package com.normevo.larchmont.adapters;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.utils.Utilities;

/**
 * The feed list's layout manager: a LinearLayoutManager that survives the list changing under it
 * between a notify and the next layout (RecyclerView's "inconsistency detected"), by logging the
 * error instead of crashing the screen.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {
    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Utilities.log(e);
        }
    }
}
