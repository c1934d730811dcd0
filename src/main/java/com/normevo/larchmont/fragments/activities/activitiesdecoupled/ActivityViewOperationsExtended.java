/*
 * Extends ActivityViewOperations with the callbacks a fuller reservation screen needs. These
 * include building view search criteria from a reservation, and loading and resetting areas, area
 * and trainer available times, and durations. It also covers dependants and guests, resource
 * types, reloading an old reservation, and message dialogs with navigation.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import android.view.View;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivityResourceType;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.larchmont.dao.activities.extend.AvailableTime;

import java.util.ArrayList;

public interface ActivityViewOperationsExtended extends ActivityViewOperations {
    void createActivityReservationViewCriteria(ActivityReservation activityReservation);
    void resetActivityScreen();
    /**
     * The area and available-time data arrive here as lists, while showAreasPicker,
     * showAreaAvailableTimesPicker and showAreaDurations take String arrays.
     */
    void loadAreas(ArrayList<ActivityArea> areaList);
    void loadAreaAvailableTimes(ArrayList<AvailableTime> areaAvailableTimes);
    void loadTrainerAvailableTimes(ArrayList<AvailableTime> trainerAvailableTimes);


    void loadAreaDurationList(ArrayList<Integer> areaDurationList);


    void loadTrainersDurations(ArrayList<Integer> trainersDurationList);

    /**
     * The previous time is passed as a String.
     */
    void setPreviousTime(String previousTime);

    void resetAreaAvailableTimes();

    void resetAreaDurationList();

    void resetActivityAreas();

    void clearPlayersArray();

    void clearAllMembers();

    /**
     * loadDependants takes no arguments, while persistDependants receives the member list to keep.
     */
    void loadDependants();

    void persistDependants(ArrayList<Member> members);

    /**
     * Unlike showGuest, this also receives the guest's layout View.
     */
    void showGuestUpdate(PlayerActivity playerActivity, View guestLayout);

    void loadOldReservation(ActivityReservationViewSearchCriteria previousReservationCriteria);

    void loadActivityResourceType(ArrayList<ActivityResourceType> activityResourceTypes);

    void showDependantsDialog(PlayerActivity tempGuest, ArrayList<Member> dependantsList);

    void hideResources();

    void showAreasPicker(String[] areaArr);

    void showAreaAvailableTimesPicker(String[] areaAvailableTimes);

    void showAreaDurations(String areaDurationArr[]);

    /**
     * Overloaded with a variant that takes a title as well as the message.
     */
    void showMessageDialogWithNavigation(String message);

    void showMessageDialogWithNavigation(String title,String message);

}
