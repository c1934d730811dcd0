/*
 * Activity holds one activity as the activities calls decode it: its id, name and default flag,
 * its areas, reservation types and trainers, and a selected flag.
 */
package com.normevo.larchmont.dao.activities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * Jackson skips the bean properties types and selected. So reservationTypes, reached only through
 * getTypes and setTypes, and the selection state are neither written nor read by Jackson.
 */
@JsonIgnoreProperties(value = {"types", "selected"})
public class Activity {

    private ArrayList<ActivityArea> activityAreas;
    // The id starts at 0 and the name at "" until a setter or decoding replaces them, while the
    // three lists start null.
    private Integer activityId = 0;
    private String activityName = "";
    // This field is exposed as bean property default through isDefault and setDefault.
    private boolean isDefault;
    private boolean selected;
    private ArrayList<ActivityReservationType> reservationTypes;
    private ArrayList<Trainer> trainers;

    public ArrayList<ActivityArea> getActivityAreas() {
        return activityAreas;
    }

    public Integer getActivityId() {
        return activityId;
    }

    public String getActivityName() {
        return activityName;
    }

    public ArrayList<Trainer> getTrainers() {
        return trainers;
    }

    public ArrayList<ActivityReservationType> getTypes() {
        return reservationTypes;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setActivityAreas(ArrayList<ActivityArea> activityAreas) {
        this.activityAreas = activityAreas;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setTrainers(ArrayList<Trainer> trainers) {
        this.trainers = trainers;
    }

    public void setTypes(ArrayList<ActivityReservationType> types) {
        this.reservationTypes = types;
    }
}
