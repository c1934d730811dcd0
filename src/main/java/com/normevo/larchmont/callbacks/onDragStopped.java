/*
 * Receives one untyped value when a drag ends; the receiver casts it.
 */
package com.normevo.larchmont.callbacks;

/**
 * Told when a drag of the lottery times' order ends (SimpleItemTouchHelperCallback).
 */
public interface onDragStopped {
    void onDragStopped(Object data);
}
