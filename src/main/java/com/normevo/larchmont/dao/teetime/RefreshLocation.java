/*
 * Holds an immutable x and y pair for the scroll position that a REFRESH event carries.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * Where on the screen the open booking panel wants the tee sheet scrolled to (sent as a REFRESH
 * event's JSON).
 */
public class RefreshLocation {

    private int x;
    private int y;

    /**
     * Both coordinates are fixed at construction because there are no setters.
     */
    public RefreshLocation(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
