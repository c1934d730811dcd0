/*
 * Holds a start and an end time as plain text, with no parsing or order check, so an end before
 * the start is kept as given. Trainer inherits both.
 */
package com.normevo.larchmont.dao.activities;

/**
 * A span of a day (start and end time); a trainer carries the span booked with them.
 */
public class TimeSlot {

    private String startTime;
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
