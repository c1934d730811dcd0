/*
 * Describes what a chat message points to, built in one of two ways: from event and reservation
 * ids, or from a Feed. Name, description and image are never set by either constructor.
 */
package com.normevo.larchmont.model.event;

import com.normevo.larchmont.model.image.ImageInfoNS;
import com.normevo.larchmont.model.newdesign.feed.Feed;

/**
 * What a chat message shares: a reservation (by its event and reservation ids) or a feed.
 */
public class EventChat {
    private int eventId;
    private int reservationId;
    private String name;
    private String description;
    private ImageInfoNS image;
    private Feed feed;
    private int feedId;

    /**
     * This leaves feed null and feedId 0. reservationId is kept, but no getter here returns it.
     */
    public EventChat(int eventId, int reservationId) {
        this.eventId = eventId;
        this.reservationId = reservationId;
    }

    /**
     * This reads feedId from the feed right away, so a null feed throws NullPointerException.
     * eventId and reservationId stay 0.
     */
    public EventChat(Feed feed) {
        this.feed = feed;
        this.feedId = feed.getFeedId();
    }

    public int getEventId() {
        return eventId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ImageInfoNS getImage() {
        return image;
    }

    public Feed getFeed() {
        return feed;
    }

    public int getFeedId() {
        return feedId;
    }
}
