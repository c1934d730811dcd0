/*
 * Fetches resource types and waivers for an activity through ActivitiesManager and passes the
 * results to BaseActivitiesViewOperations. Both methods hand the manager an OnFetchData callback,
 * and the view receives data only when response.isValid() is true; otherwise nothing is reported.
 * Only the waiver path shows and hides loaders around the request.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivitiesManager;
import com.normevo.larchmont.dao.activities.Activity;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivityResourceSearchCriteria;
import com.normevo.larchmont.dao.activities.ActivityResourceType;
import com.normevo.larchmont.dao.sports.SportsManager;
import com.normevo.larchmont.model.event.Waiver;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class BaseActivitiesPresenterOperationsImp implements BaseActivitiesPresenterOperations {


    private final BaseActivitiesViewOperations viewOperations;
    private final ActivitiesManager activitiesManager;
    private final SportsManager sportsManager;


    public BaseActivitiesPresenterOperationsImp(BaseActivitiesViewOperations viewOperations, ActivitiesManager activitiesManager, SportsManager sportsManager) {

        this.viewOperations = viewOperations;
        this.activitiesManager = activitiesManager;
        this.sportsManager = sportsManager;
    }

    @Override
    public void getActivityResources(int activityId, ActivityReservation activityReservation, String slotDuration) {
        // Mutates the caller's reservation, deriving its end time from the start time and
        // slotDuration. Setting it before copyFromReservation means the criteria are built from
        // the reservation with the updated end time.
        activityReservation.setReservationEndTime(Utilities.addMinutesInCurrentTime(activityReservation.getReservationStartTime(), slotDuration));
        ActivityResourceSearchCriteria activityResourceSearchCriteria = new ActivityResourceSearchCriteria();
        activityResourceSearchCriteria.copyFromReservation(activityReservation, activityId);
        activitiesManager.getAreaResource(activityResourceSearchCriteria, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // An invalid response is dropped silently; the view gets no call and no error.
                if (response.isValid()) {
                    // Unchecked cast: the payload is taken to be a list of ActivityResourceType,
                    // and any other type would fail when its elements are used as such.
                    ArrayList<ActivityResourceType> resourceIds = (ArrayList<ActivityResourceType>) response.getResponse();
                    viewOperations.loadActivityResourceType(resourceIds);
                }
            }
        });
    }

    @Override
    public void getActivityWaivers(final Activity activity) {
        // A null activity produces no loader and no request.
        if (activity!=null) {
            viewOperations.showLoaders();
            activitiesManager.getActivityWaivers(activity.getActivityId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Loaders are hidden first, before the validity check, so an invalid response
                    // still clears them but shows no waivers.
                    viewOperations.hideLoaders();
                    if (response.isValid()) {
                        ArrayList<Waiver> waiversFound = (ArrayList<Waiver>) response.getResponse();
                        viewOperations.showWaivers(waiversFound);

                    }
                }
            });
        }
    }
}
