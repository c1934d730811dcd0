/*
 * Presenter contract shared by activity screens for fetching an activity's resources for a
 * reservation, and its waivers.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import com.normevo.larchmont.dao.activities.Activity;
import com.normevo.larchmont.dao.activities.ActivityReservation;

public interface BaseActivitiesPresenterOperations {
    /**
     * slotDuration is a String, passed with the reservation it applies to.
     */
    void getActivityResources(int activityId, ActivityReservation registeredReservation, String slotDuration);

    void getActivityWaivers(Activity activity);

}
