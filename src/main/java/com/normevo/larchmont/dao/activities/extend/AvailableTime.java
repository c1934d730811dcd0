/*
 * Exposes a start time and a trainer span through getters only. The class never sets them, so a
 * plainly built one returns nulls.
 */
package com.normevo.larchmont.dao.activities.extend;

/**
 * A start time the chosen area (and trainer) can take.
 */
public class AvailableTime {

    private String startTime;
    private String trainerStartTime;
    private String trainerEndTime;

    public String getStartTime() {
        return startTime;
    }

    public String getTrainerEndTime() {
        return trainerEndTime;
    }

    public String getTrainerStartTime() {
        return trainerStartTime;
    }
}
