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
}
