/*
 * Declares what a presenter offers the activity reservation screen, all around one
 * ActivityReservation. It loads the reservation view for search criteria and builds player lists
 * for viewing, editing, self-editing and new reservations. It also lists areas, slot durations,
 * trainers and resources, and finally creates or unblocks the reservation. Every operation except
 * getDefaultActivityType and isMeExist returns void, so results reach the screen through the
 * implementation's own channel rather than through return values. Lists go in as ArrayList
 * arguments, and the resource methods also take the TextView that shows the count.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import android.widget.TextView;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.activities.Activity;
import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityAreaView;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivityResource;
import com.normevo.larchmont.dao.activities.ActivityResourceType;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.dao.activities.Trainer;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.larchmont.dao.activities.extend.AvailableTime;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

import java.util.ArrayList;

/**
 * Presenter contract of the activity reservation screen: the reservation view for the chosen slot,
 * players (member, dependants, guests), areas, durations, trainers, resources, and the reservation
 * itself. ActivityPresenterOperationsImplExtended implements it.
 */
public interface ActivityPresenterOperations {

    void getTrainerDurations(ArrayList<String> einternalDurations);

    void calculateTrainerTimeAndDuration(ArrayList<String> trainersAvailableTimes, ArrayList<String> trainerDurationsArray, ActivityReservation reservation, String resTime, int trainerId);

    void getPlayersForViewReservation(ArrayList<PlayerActivity> members);

    /**
     * The edit variants differ by who is editing: a Member passed as primary for a primary or
     * secondary member's edit, or only the logged-in id for a self edit.
     */
    void getPlayersForEditReservation(Member primary, ArrayList<PlayerActivity> members);

    void getPlayersForEditSecondaryMember(Member primary, ArrayList<PlayerActivity> members);

    /**
     * A new reservation starts from plain Member objects, while the view and edit variants start
     * from PlayerActivity entries already on a reservation.
     */
    void getPlayersForNewReservation(int loggedInId, ArrayList<Member> members);

    void getPlayersForSelfEdit(int loggedInId, ArrayList<PlayerActivity> members);

    /**
     * Receives the single ActivityResource being changed alongside the full list of resource
     * types, plus the TextView where the count is shown.
     */
    void manageResourcesCount(TextView tvResources, ActivityResource resource, ArrayList<ActivityResourceType> resources);

    void getResources(TextView tvResources, ArrayList<ActivityResourceType> resources);

    void getTrainersDurations(ArrayList<Integer> trainersDurations);

    void getTrainersAvailableTimes(ArrayList<AvailableTime> trainersTimes);

    void getTrainerNames(ArrayList<Trainer> trainerNames);

    void getTrainerFromValues(ArrayList<String> trainerFromValue);

    void getActivityView(ActivityReservationViewSearchCriteria criteria, int selectedOption);

    void getActivityTypes(Activity activity);

    /**
     * The only query here with an int result, so a caller can use the default type at once instead
     * of waiting for the screen to be updated.
     */
    int getDefaultActivityType(Activity activity);

    void getSlotDurationsArray(ArrayList<Integer> slotsDurations);

    void getAreasDurations(ArrayList<Integer> slotsDurations);

    void getAreas(ArrayList<ActivityArea> areas);

    void getAreasAvailableTimes(ArrayList<AvailableTime> times);

    /**
     * Answers synchronously for the logged-in member id against the reservation, so a caller can
     * branch on it inline.
     */
    boolean isMeExist(ActivityReservation reservation, int loggedInMemberId);

    void getSearchingCriteria(int loggedInMemberId, ActivityReservation segmentedTimes, ActivityArea areas);

    void deletePlayer(PlayerActivity playerActivity);

    void updatePlayer(PlayerActivity guestChanged);

    void getMemberSearched(int memberId, ArrayList<Member> members);

    /**
     * Takes the same parameters as getSearchingCriteria; each implementation decides which search
     * flow each entry point starts.
     */
    void getSearchingCriteriaInsider(int loggedInMemberId, ActivityReservation segmentedTimes, ActivityArea areas);

    void createReservation(ActivityReservation reservation);

    /**
     * Unlike createReservation, this one also needs the SheetRequestHeader besides the
     * reservation.
     */
    void unblockActivityReservation(ActivityReservation reservation, SheetRequestHeader requestHeader);

    /**
     * Deprecated members still have to be implemented by every implementing class, because an
     * interface method without a default body stays abstract.
     */
    @Deprecated
    void validateTrainer(Trainer trainer, int position, int areaId);

    @Deprecated
    void getAvailableTrainers(ActivityAreaView areas, ActivityReservation activityReservation);

    @Deprecated
    void getNoOfIntervals(ActivityReservation activityReservation, ActivityArea activityArea, Object object);

    @Deprecated
    void lockAvailabilityCheck(int memberId, ActivityReservation activityReservation, ActivityAreaView activityAreaView);

    @Deprecated
    void checkAvailabilityReservationLock(ActivityReservation activityReservation, String rdoTag, ActivityAreaView activityAreaView);
}
