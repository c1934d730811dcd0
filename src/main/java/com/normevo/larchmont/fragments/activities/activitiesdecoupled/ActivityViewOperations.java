/*
 * View contract for an activity reservation screen, added on top of BaseViewOperations. It covers
 * the resource, duration, trainer, type and guest pickers, several modes of loading a reservation,
 * member search results and errors. Several choices arrive twice: load methods take lists and show
 * methods take String arrays.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import android.widget.TextView;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.activities.ActivitiesResourcesWrapper;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivityReservationMemberSearch;
import com.normevo.larchmont.dao.activities.ActivitySlot;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.dao.activities.Trainer;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface ActivityViewOperations extends BaseViewOperations {
    /**
     * Receives resource wrappers along with the TextView tied to the resource picker;
     * hideResourcesPicker takes the same kind of TextView.
     */
    void showResources(TextView areaPickerText, ArrayList<ActivitiesResourcesWrapper> resources);

    void showResourcesText(TextView areaPickerText, String resources);

    /**
     * Slot durations come as an integer list in loadSlotDurations and as a String array here.
     * Trainer durations follow the same split, with a String list and a String array.
     */
    void showSlotDurations(String[] temp);

    void loadSlotDurations(ArrayList<Integer> slotDurations);

    void loadTrainerDurations(ArrayList<String> trainerDurations);

    void showTrainersDurations(String[] temp);

    /**
     * The activity type entries come with a defaultMax integer.
     */
    void showActivityTypes(String temp[], int defaultMax);

    void viewReservation(ActivityReservation activityReservation);

    /**
     * Four entry points load a reservation: new, edit, delete-only edit, and edit by a secondary
     * member.
     */
    void loadNewActivityReservation(ActivityReservation registeredReservation);

    void loadEditActivityReservation(ActivityReservation registeredReservation);

    void loadEditReservationDeleteOnly(ActivityReservation activityReservation);

    void loadEditReservationBySecondaryMember(ActivityReservation activityReservation);

    void showGuest(PlayerActivity playerActivity);

    void removeGuest(int guestViewsSize);

    /**
     * Search results arrive with the searchFor code and the ActivityReservationMemberSearch they
     * answer.
     */
    void loadSearchedMembers(int searchFor, ArrayList<Member> filteredMembers, ActivityReservationMemberSearch activityReservationMemberSearch);

    void loadTrainers(ArrayList<Trainer> popupTrainers);

    void resetTrainers();

    void resetTrainersAvailableTimes();

    void resetSlotDurations();

    void resetTrainerDurations();

    void loadTrainerFrom(ArrayList<String> trainerFrom);

    void showTrainers(String[] trainersArr);

    void showTrainersAvailableTimes(String[] temp);

    /**
     * Receives both the chosen Trainer and its position in the list.
     */
    void onValidateTrainer(Trainer selectedTrainer, int selectedTrainersPosition);

    void handleReservation(ActivitySlot activitySlot);

    /**
     * Both durations are boxed Integers, so implementations may receive null for either one.
     */
    void setReservationDefaultDuration(Integer areaCriteriaDuration, Integer criteriaDuration);

    /**
     * The message comes with a closeScreen flag.
     */
    void showError(String message,boolean closeScreen);

    void disableAddGuests();

    /**
     * Picker info is passed as a current value, a header and a maxValue.
     */
    void showPickerInfo(int value, String header, int maxValue);

    void hideResourcesPicker(TextView areaPickerText);
}
