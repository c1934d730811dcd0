package com.normevo.larchmont.utils;

/**
 * What a list adapter does when SimpleItemTouchHelperCallback moves or swipes away one of its rows.
 */
public interface ItemTouchHelperAdapter {

    /** A row dragged from one position to another; true when the move was taken. */
    boolean onItemMove(int fromPosition, int toPosition);

    /** A row swiped away. */
    void onItemDismiss(int position);
}
