/*
 * ActivitiesManager is a thin front for the activities network calls. The constructor fetches one
 * ActivitiesOperationsProtocol from Operations.getActivtiesOperations(), and each public method
 * passes its arguments unchanged to one method of that object. No method returns a value. Each
 * result arrives later through the OnFetchData listener the caller supplies, so a screen builds a
 * criteria or request object, calls one method here and reacts in receivedData. The manager keeps
 * no per-call state, so the calls have no required order.
 */
package com.normevo.larchmont.dao.activities;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;

/*
This class goal is to manage the activities module
*/
public class ActivitiesManager {

    private final Context context;
    /**
     * Set once in the constructor and shared by every call made through this manager.
     */
    private ActivitiesOperationsProtocol activtiesOperationsProtocol;

    /**
     * Looks up properties by member type and site id. In ActivitiesOperationsNorthStarJson the
     * payload becomes an ActivityProperties, the same type the Activity-based overload below
     * delivers.
     */
    public void loadProperties(int memberTypeId, int siteId, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getActivitiesProperties(memberTypeId, siteId, onFetchData);
    }

    /**
     * This overload is keyed by a whole Activity rather than ids, and it maps to getProperties on
     * the protocol, not getActivitiesProperties.
     */
    public void loadProperties(Activity activity, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getProperties(activity, onFetchData);
    }

    public ActivitiesManager(Context context) {
        this.context = context;
        activtiesOperationsProtocol = Operations.getActivtiesOperations();
    }

    public void cancelReservation(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        activtiesOperationsProtocol.cancelReservation(reservationRequest, onFetchData);
    }

    public void checkCancellationRule(int reservationId, OnFetchData onFetchData) {
        activtiesOperationsProtocol.checkCancellationRule(reservationId, onFetchData);
    }

    public void checkDurationAvailability(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        activtiesOperationsProtocol.checkDurationAvailability(reservationRequest, onFetchData);
    }

    public void getActivityAreasForTrainer(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getActivityAreasForTrainer(reservationRequest, onFetchData);
    }

    /**
     * The second argument is handed over as the protocol's activityId parameter, whatever its
     * local name says.
     */
    public void getActivityByActivityId(int siteId, int reservationId, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getActivityByActivityId(siteId, reservationId, onFetchData);
    }

    public void getActivityByAreaId(int areaId, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getActivityByAreaId(areaId, onFetchData);
    }

    public void getActivityWaivers(int activityId, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getActivityWaivers(activityId, onFetchData);
    }

    /**
     * Named for areas here, but it forwards to getActivityResource, whose payload is a list of
     * ActivityResourceType.
     */
    public void getAreaResource(ActivityResourceSearchCriteria resourceSearchCriteria, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getActivityResource(resourceSearchCriteria, onFetchData);
    }

    public void getReservationById(int siteID, int reservationId, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getReservationById(siteID, reservationId, onFetchData);
    }

    public void getSlotDurations(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getSlotDurations(reservationRequest, onFetchData);
    }

    public void getTrainerDurationList(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getTrainerDurationList(reservationRequest, onFetchData);
    }


    public void loadActivities(ActivitiesCriteria activitiesCriteria, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getActivities(activitiesCriteria, onFetchData);
    }

    public void loadActivitySheetView(ActivitySheetViewSearchCriteria activitySheetViewSearchCriteria, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getActivitySheetView(activitySheetViewSearchCriteria, onFetchData);
    }

    public void loadActivityView(ActivityViewSearchCriteria activityViewSearchCriteria, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getActivityView(activityViewSearchCriteria, onFetchData);
    }

    public void loadScheduledTrainers(ScheduledTrainerCriteria trainerCriteria, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getScheduledTrainers(trainerCriteria, onFetchData);
    }

    public void loadTrainerView(TrainerViewSearchCriteria trainerViewSearchCriteria, OnFetchData onFetchData) {
        activtiesOperationsProtocol.getTrainerView(trainerViewSearchCriteria, onFetchData);
    }

    public void loadTrainers(SportsReservationRequestTrainer requestTrainer, OnFetchData onFetchData) {
        activtiesOperationsProtocol.loadTrainers(requestTrainer, onFetchData);
    }

    /**
     * siteId and clientIdToSend keep this order when passed on.
     */
    public void removeClient(int siteId, int clientIdToSend, OnFetchData onFetchData) {
        activtiesOperationsProtocol.removeClient(siteId,clientIdToSend, onFetchData);
    }

    /**
     * The same ActivitiesReservationRequest type also feeds cancelReservation,
     * checkDurationAvailability, getSlotDurations, getTrainerDurationList and
     * getActivityAreasForTrainer, so one filled-in request object fits each of these calls.
     */
    public void reserve(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        activtiesOperationsProtocol.reserve(reservationRequest, onFetchData);
    }



}
