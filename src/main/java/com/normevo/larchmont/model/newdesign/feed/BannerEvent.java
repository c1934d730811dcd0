package com.normevo.larchmont.model.newdesign.feed;

/**
 * An event shown in the banner strip above the feed.
 */
public class BannerEvent {
    private int eventId;
    private String name;
    private com.normevo.larchmont.model.image.ImageInfoNS imageInfo;

    public int getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public com.normevo.larchmont.model.image.ImageInfoNS getImageInfo() {
        return imageInfo;
    }
}
