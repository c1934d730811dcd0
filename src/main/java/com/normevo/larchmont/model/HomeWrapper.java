/*
 * The tiles and the banners are two independent fields, each null when unfilled, and the banners
 * come as one EventsWrapperExtended rather than a list.
 */
package com.normevo.larchmont.model;

import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;

import java.util.ArrayList;

/**
 * The old home screen's data: its tiles, as menu items.
 */
public class HomeWrapper {
    private ArrayList<SideMenuItem> homeViewTiles;

    public ArrayList<SideMenuItem> getHomeViewTiles() {
        return homeViewTiles;
    }

    // the banners above the tiles
    private EventsWrapperExtended bannerEvents;

    public EventsWrapperExtended getBannerEvents() {
        return bannerEvents;
    }
}
