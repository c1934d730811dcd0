/*
 * Holds the server's answer for the reservation screen: lists for the pickers, two default
 * durations and a flag, all exposed through getters only. The defaults and duration entries are
 * boxed Integers, so a default can be null even when a list is present.
 */
package com.normevo.larchmont.dao.activities.extend;

import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityResourceType;
import com.normevo.larchmont.dao.activities.Trainer;

import java.util.ArrayList;

/**
 * What the reservation screen offers for a chosen slot: areas, start times, durations, trainers and resources.
 */
public class ActivityReservationView {

    /**
     * Each list getter returns the stored list itself, not a copy, so edits made through it change
     * this view.
     */
    private ArrayList<ActivityArea> activityAreas;
    private ArrayList<AvailableTime> availableTimes;
    /**
     * Boxed, like the trainer default below: check for null before unboxing, since using a null
     * Integer as an int throws NullPointerException.
     */
    private Integer defaultReservationDuration;
    private Integer defaultTrainerDuration;
    private ArrayList<Integer> durationList;
    private ArrayList<Integer> trainerDurationList;
    private ArrayList<Trainer> trainers;
    private ArrayList<ActivityResourceType> resourceTypes;
    private boolean multipleOverrideTimes;

    public ArrayList<ActivityArea> getActivityAreas() {
        return activityAreas;
    }

    public ArrayList<AvailableTime> getAvailableTimes() {
        return availableTimes;
    }

    public Integer getDefaultReservationDuration() {
        return defaultReservationDuration;
    }

    public Integer getDefaultTrainerDuration() {
        return defaultTrainerDuration;
    }

    public ArrayList<Integer> getDurationList() {
        return durationList;
    }

    public ArrayList<ActivityResourceType> getResourceTypes() {
        return resourceTypes;
    }

    public ArrayList<Integer> getTrainerDurationList() {
        return trainerDurationList;
    }

    public ArrayList<Trainer> getTrainers() {
        return trainers;
    }

    public boolean isMultipleOverrideTimes() {
        return multipleOverrideTimes;
    }
}
