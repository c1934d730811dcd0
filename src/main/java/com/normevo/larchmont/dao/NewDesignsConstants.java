/*
 * Fixed tab positions of the bottom bar; DEFAULT aliases HOME, so it follows any change to HOME.
 */
package com.normevo.larchmont.dao;

/**
 * The tabs of the new design's bottom bar, by their position; DEFAULT is the tab the bar opens on.
 */
public class NewDesignsConstants {
    public static final int HOME = 0;
    public static final int FEED = 1;
    public static final int MENU = 2;
    public static final int DEFAULT = HOME;
}
