/*
 * Holds one upcoming event's data read-only: ids, text, image, and the member's reservation count
 * and status. With no setters, counts default to 0 and strings to null unless filled from outside.
 */
package com.normevo.larchmont.model.event;

import com.normevo.larchmont.model.image.ImageInfoNS;

/**
 * An event of the upcoming events list, with the member's reservation count and status on it.
 */
public class UpcomingEvent {
    private int eventId;
    private int moduleId;
    private String name;
    private String description;
    private String locationName;
    private String scheduleDescription;
    private ImageInfoNS imageInfo;
    /**
     * reservationCount and reservationStatus are separate values, and nothing here keeps them
     * consistent. A count of 0 can sit beside a non-null status.
     */
    private int reservationCount;
    private String reservationStatus;

    public int getEventId() {
        return eventId;
    }

    public int getModuleId() {
        return moduleId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getScheduleDescription() {
        return scheduleDescription;
    }

    public ImageInfoNS getImageInfo() {
        return imageInfo;
    }

    public int getReservationCount() {
        return reservationCount;
    }

    public String getReservationStatus() {
        return reservationStatus;
    }
}
