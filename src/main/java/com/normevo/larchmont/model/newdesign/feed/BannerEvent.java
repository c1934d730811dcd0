/*
 * A read-only banner item: eventId identifies the event, and imageInfo wraps its picture path,
 * which is null if the server sends none.
 */
package com.normevo.larchmont.model.newdesign.feed;

import com.normevo.larchmont.model.image.ImageInfoNS;

/**
 * An event shown in the banner strip above the feed.
 */
public class BannerEvent {
    private int eventId;
    private String name;
    private ImageInfoNS imageInfo;

    public int getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public ImageInfoNS getImageInfo() {
        return imageInfo;
    }
}
