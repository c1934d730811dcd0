/*
 * Describes one slot on an activity sheet; ActivitySheetView keeps these by key, and its markDirty
 * overwrites their availability text. The availability, position, both times and the attached
 * reservation can be changed through setters. The slot type, its text, the event id and the
 * default selection can only be read.
 */
package com.normevo.larchmont.dao.activities;

/**
 * One time slot of an area or trainer on the sheet: its span, its availability ("available",
 * "block", "reserved", or "dirty" once the sheet hears it changed) and the reservation in it.
 */
public class ActivitySlot {

    private String startTime;
    private String endTime;
    /**
     * Free text: nothing here checks it against the listed values, so any string passed to the
     * setter is kept as it is.
     */
    private String availability;
    private int slotType;
    private String slotTypeText;
    private int eventId;
    private int position;
    private boolean defaultSelection;
    /**
     * Null unless a reservation was set, so callers check it before reading from it.
     */
    private ActivityReservation reservationActivities;

    public String getAvailability() {
        return availability;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getEventId() {
        return eventId;
    }

    public int getPosition() {
        return position;
    }

    public ActivityReservation getReservationActivities() {
        return reservationActivities;
    }

    public int getSlotType() {
        return slotType;
    }

    public String getSlotTypeText() {
        return slotTypeText;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isDefaultSelection() {
        return defaultSelection;
    }

    public void setAvailability(String availability) {
        this.availability = availability;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setReservationActivities(ActivityReservation reservationActivities) {
        this.reservationActivities = reservationActivities;
    }

    // a reservation opened by its id (DockActivity.handleActivitiesNavigationExtended) takes its times
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
