/*
 * Adds a trainer id, a name, a duration text and an int interval to the inherited start and end.
 * Only the id and the name can be read back; the duration and interval have setters only.
 */
package com.normevo.larchmont.dao.activities;

/**
 * A trainer of an activity, with the span and interval of the session booked with them.
 */
public class Trainer extends TimeSlot {

    private int trainerId;
    /** The pickers' blank first entry (id 0) reads None, as the area and resource pickers' do. */
    private String trainerName = "None";
    /**
     * The duration is text while the interval is an int; neither is converted or checked here.
     */
    private String duration;
    private int interval;

    public int getTrainerId() {
        return trainerId;
    }

    public String getTrainerName() {
        return trainerName;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setTrainerId(int trainerId) {
        this.trainerId = trainerId;
    }

    public void setTrainerName(String trainerName) {
        this.trainerName = trainerName;
    }
}
