/*
 * Exposes an id and its start and end times through getters only. The class sets none of them, so
 * a plainly built one holds 0 and nulls.
 */
package com.normevo.larchmont.dao.activities;

/**
 * A part of the day the club names in its settings (morning, mid day, evening): its id and span.
 */
public class TimePeriod {

    private int id;
    private String startTime;
    private String endTime;

    public String getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getStartTime() {
        return startTime;
    }
}
