/*
 * Holds an announcement's name, description, image link, an id, a type code and a connect flag,
 * all read-only. With no setters, values default to null, 0 or false unless filled from outside.
 */
package com.normevo.larchmont.model.event;

/**
 * A club announcement shown among the event banners (utils.Mapper turns it into an EventExtended).
 */
public class ClubAnnouncement {
    private String name;
    private String description;
    private String imageUrl;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    // what the announcement opens (HomeFragment.loadAnnouncements: 1 an event by the id in the
    // description, 2 a PDF, 3 and 5 a web page, 4 the description as offline content, else its image)
    private int announcementId;
    private int announcementType;
    private boolean connectPageInURL;

    public int getAnnouncementId() {
        return announcementId;
    }

    public int getAnnouncementType() {
        return announcementType;
    }

    public boolean isConnectPageInURL() {
        return connectPageInURL;
    }
}
