/*
 * Three callbacks without arguments; the scrolling view decides when each one fires.
 */
package com.normevo.larchmont.callbacks;

/**
 * Told which way a list scrolls, and when its last row comes into sight.
 */
public interface OnDetectScrollListener {
    void onUpScrolling();

    void onDownScrolling();

    void onBottomScrollReached();
}
