/*
 * A single flag, false unless filled: whether upcoming events show their images.
 */
package com.normevo.larchmont.model.calendar;

/**
 * The club's calendar settings.
 */
public class CalendarProperties {

    private boolean upcomingEventImages;

    public boolean isUpcomingEventImages() {
        return upcomingEventImages;
    }
}
