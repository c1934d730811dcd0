/*
 * One notification without arguments, with no matching callback for closing.
 */
package com.normevo.larchmont.callbacks;

/**
 * Told when the main screen's side menu opens.
 */
public interface OnDrawerOpen {
    void onDrawerOpen();
}
