/*
 * One callback with an untyped argument; receivers cast it to what they expect.
 */
package com.normevo.larchmont.callbacks;

/**
 * Called back with the picked item, or with whatever a finished step hands on.
 */
public interface OnItemClickCallback {
    void onItemClicked(Object object);
}
