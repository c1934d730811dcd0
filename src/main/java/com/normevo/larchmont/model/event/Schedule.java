/*
 * Holds one schedule day: its id, date string and seatings list, plus selected as the only
 * editable state.
 */
package com.normevo.larchmont.model.event;

import java.util.ArrayList;

/**
 * One day of an event (eventDate as MM/dd/yyyy) with its seatings.
 */
public class Schedule {
    private int scheduleId;
    private String eventDate;
    /**
     * This is null when never filled and has no setter, so callers check it before iterating.
     */
    private ArrayList<Seating> seatings;
    private boolean selected;

    public int getScheduleId() {
        return scheduleId;
    }

    public String getEventDate() {
        return eventDate;
    }

    public ArrayList<Seating> getSeatings() {
        return seatings;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
