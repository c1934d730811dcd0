/*
 * Lets a row change its look while a drag or swipe holds it.
 */
package com.normevo.larchmont.utils;

/**
 * A list row told by SimpleItemTouchHelperCallback when a drag or swipe picks it up and when it
 * is let go.
 */
public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
