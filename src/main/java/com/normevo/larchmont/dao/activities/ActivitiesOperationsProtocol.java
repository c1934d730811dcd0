/*
 * ActivitiesOperationsProtocol lists the activities requests that ActivitiesManager forwards to
 * and that ActivitiesOperationsNorthStarJson carries out over the network. Each method returns
 * void and reports through the OnFetchData it is given, and the implementation decides the type of
 * the Response payload.
 */
package com.normevo.larchmont.dao.activities;

import com.normevo.larchmont.callbacks.OnFetchData;

public interface ActivitiesOperationsProtocol {

    public void cancelReservation(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData);

    public void checkCancellationRule(int reservationId, OnFetchData onFetchData);

    public void checkDurationAvailability(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData);

    public void getActivities(ActivitiesCriteria activitiesCriteria, OnFetchData onFetchData);

    public void getActivitiesProperties(int memberTypeId, int siteId, OnFetchData onFetchData);

    public void getActivityAreasForTrainer(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData);

    /**
     * Implementations receive siteId as well as activityId, but ActivitiesOperationsNorthStarJson
     * sends only the activity id.
     */
    public void getActivityByActivityId(int siteId, int activityId, OnFetchData onFetchData);

    public void getActivityByAreaId(int areaId, OnFetchData onFetchData);

    public void getActivityResource(ActivityResourceSearchCriteria resourceSearchCriteria, OnFetchData onFetchData);

    public void getActivitySheetView(ActivitySheetViewSearchCriteria activitySheetViewSearchCriteria, OnFetchData onFetchData);

    public void getActivityView(ActivityViewSearchCriteria activityViewSearchCriteria, OnFetchData onFetchData);

    public void getActivityWaivers(int activityId, OnFetchData onFetchData);

    /**
     * This takes a whole Activity, unlike getActivitiesProperties, which takes member type and
     * site ids; in the network implementation both deliver ActivityProperties.
     */
    public void getProperties(Activity activity, OnFetchData onFetchData);

    public void getReservationById(int siteID, int reservationId, OnFetchData onFetchData);

    public void getScheduledTrainers(ScheduledTrainerCriteria trainerCriteria, OnFetchData onFetchData);

    public void getSlotDurations(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData);

    public void getTrainerDurationList(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData);

    public void getTrainerView(TrainerViewSearchCriteria trainerViewSearchCriteria, OnFetchData onFetchData);

    public void loadTrainers(SportsReservationRequestTrainer requestTrainer, OnFetchData onFetchData);

    public void removeClient(int siteId, int clientIdToSend, OnFetchData onFetchData);

    /**
     * reserve, cancelReservation, checkDurationAvailability, getSlotDurations,
     * getTrainerDurationList and getActivityAreasForTrainer all take ActivitiesReservationRequest
     * as input.
     */
    public void reserve(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData);
}
