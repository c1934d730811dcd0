/*
 * Lets a row's drag handle ask the owner to start a drag.
 */
package com.normevo.larchmont.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Starts the drag of a list row (its drag handle was touched).
 */
public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
