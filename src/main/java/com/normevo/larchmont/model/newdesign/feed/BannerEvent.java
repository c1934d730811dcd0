package com.normevo.larchmont.model.newdesign.feed;

/**
 * An event shown in the banner strip above the feed.
 */
public class BannerEvent {
    private int eventId;
    private String name;

    public int getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }
}
