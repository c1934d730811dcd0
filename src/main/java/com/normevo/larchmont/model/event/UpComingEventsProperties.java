/*
 * Holds two display flags for the upcoming events list and a placeholder bitmap.
 */
package com.normevo.larchmont.model.event;

import android.graphics.Bitmap;

/**
 * The club's settings for the upcoming events list; the placeholder bitmap is set on the device only.
 */
public class UpComingEventsProperties {
    private boolean showSiteName;
    private boolean showUpcomingEventImages;
    /**
     * This is transient, so serialization skips it. After reading it is null until
     * setEventImgPlaceHolderBitmap is called, so readers must handle null.
     */
    private transient Bitmap eventImgPlaceHolderBitmap;

    public boolean isShowSiteName() {
        return showSiteName;
    }

    public boolean isShowUpcomingEventImages() {
        return showUpcomingEventImages;
    }

    public Bitmap getEventImgPlaceHolderBitmap() {
        return eventImgPlaceHolderBitmap;
    }

    public void setEventImgPlaceHolderBitmap(Bitmap eventImgPlaceHolderBitmap) {
        this.eventImgPlaceHolderBitmap = eventImgPlaceHolderBitmap;
    }
}
