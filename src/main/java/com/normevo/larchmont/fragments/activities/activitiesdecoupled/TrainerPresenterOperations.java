/*
 * Declares the trainer-specific presenter calls on top of ActivityPresenterOperations: requesting
 * areas and durations for a reservation, and turning fetched area and duration lists into text for
 * display.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivityTrainerView;

import java.util.ArrayList;

public interface TrainerPresenterOperations extends ActivityPresenterOperations{

    public void getActivityAreasForTrainers(ActivityReservation activityReservation, ActivityTrainerView activityTrainerView);

    void getAreaDurations(ActivityReservation activityReservation, ActivityTrainerView activityTrainerView, ActivityArea areaName);

    void getAreaDurationsArray(ArrayList<Integer> areaDurations);

    void getAreaNames(ArrayList<ActivityArea> activityAreas);

}
