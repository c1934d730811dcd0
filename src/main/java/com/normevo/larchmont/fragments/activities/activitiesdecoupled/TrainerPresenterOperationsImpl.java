/*
 * Presents trainer booking choices. Each fetch builds an ActivitiesReservationRequest from the
 * reservation and the trainer view's sheet header. It shows loaders, calls ActivitiesManager
 * asynchronously, and in the callback hides loaders before handing valid results to
 * TrainerViewOperations or asking it to reset. Fetched areas are cached with a "None" entry first.
 * getAreaNames and getAreaDurationsArray then turn the areas and durations into string arrays for
 * the view.
 */
package com.normevo.larchmont.fragments.activities.activitiesdecoupled;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivitiesManager;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivityTrainerView;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.sports.SportsManager;

import java.util.ArrayList;

public class TrainerPresenterOperationsImpl extends ActivityPresenterOperationsImplExtended implements TrainerPresenterOperations {
    TrainerViewOperations trainerViewOperations;
    /**
     * Null until the first valid area response arrives, and replaced on each later one.
     */
    private ArrayList<ActivityArea> activityAreas;

    public TrainerPresenterOperationsImpl(TrainerViewOperations trainerViewOperations, ActivitiesManager activitiesManager, SportsManager sportsManager, MemberManager memberManager) {
        super(trainerViewOperations, activitiesManager, sportsManager, memberManager);
        this.trainerViewOperations = trainerViewOperations;
    }

    public ArrayList<ActivityArea> getActivityAreas() {
        return activityAreas;
    }
    @Override
    public void updatePlayer(PlayerActivity playerActivity) {

    }

    @Override
    public void getSearchingCriteriaInsider(int activityId, ActivityReservation activityReservation, ActivityArea activityArea) {

    }

    @Override
    public void getActivityAreasForTrainers(ActivityReservation activityReservation, ActivityTrainerView activityTrainerView) {
        ActivitiesReservationRequest activitiesReservationRequest = new ActivitiesReservationRequest();
        activitiesReservationRequest.setReservationActivities(activityReservation);
        activitiesReservationRequest.setSheetRequestHeader(activityTrainerView.getSheetRequestHeader());
        trainerViewOperations.showLoaders();
        // Hides the loaders before the validity check, so they close on both success and failure;
        // an invalid response leaves the cached areas unchanged and notifies the view of nothing.
        activitiesManager.getActivityAreasForTrainer(activitiesReservationRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                trainerViewOperations.hideLoaders();
                if(response.isValid())
                {
                    setActivityAreas((ArrayList) response.getResponse());
                    ActivityArea temp=new ActivityArea();
                    // The "None" entry is inserted at index 0, so a response of [A, B] becomes
                    // [None, A, B], and a picked index i above 0 refers to response item i-1.
                    temp.setAreaName("None");
                    if(getActivityAreas()!=null)
                    {
                      getActivityAreas().add(0,temp);
                    }
                    trainerViewOperations.loadTrainerAreas(getActivityAreas());
                }
            }
        });
    }

    @Override
    public void getAreaDurations(ActivityReservation activityReservation, ActivityTrainerView view, ActivityArea areaName) {
        ActivitiesReservationRequest activitiesReservationRequest = new ActivitiesReservationRequest();
        activitiesReservationRequest.setReservationActivities(activityReservation);
        activitiesReservationRequest.setSheetRequestHeader(view.getSheetRequestHeader());
        view.setSheetRequestHeader(view.getSheetRequestHeader());
        trainerViewOperations.showLoaders();
        // Valid results go to loadAreaDurations as integers; an invalid response clears the
        // durations instead.
        activitiesManager.getSlotDurations(activitiesReservationRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                trainerViewOperations.hideLoaders();
                if (response.isValid()) {
                    ArrayList<Integer> temp = (ArrayList<Integer>) response.getResponse();
                    trainerViewOperations.loadAreaDurations(temp);
                }else{
                    trainerViewOperations.resetAreaDurations();
                }
            }
        });

    }
    @Override
    public void getAreaDurationsArray(ArrayList<Integer> areaDurationsArrayList) {
        // Turns each duration into display text, e.g. [30, 60] becomes ["30 Mins", "60 Mins"]; a
        // null or empty list leaves the view unchanged.
        if (areaDurationsArrayList != null && !areaDurationsArrayList.isEmpty()) {
                if (!areaDurationsArrayList.isEmpty()) {
                    String[] areaDurations = new String[areaDurationsArrayList.size()];
                    for (int i = 0; i < areaDurationsArrayList.size(); i++) {
                        areaDurations[i] = String.valueOf(areaDurationsArrayList.get(i)) + " Mins";
                    }
                    trainerViewOperations.showAreaDurations(areaDurations);
                }else{
                    trainerViewOperations.resetAreaDurations();
                }

        }
    }

    @Override
    public void getAreaNames(ArrayList<ActivityArea> activityAreas) {
        // A null or empty list clears the area choices instead of showing an empty array;
        // otherwise names are kept in list order, including a leading "None" when the cached list
        // is passed.
        if(activityAreas!=null && !activityAreas.isEmpty())
        {
            String[] areaNames=new String[activityAreas.size()];
            for(int i=0;i<activityAreas.size();i++)
            {
                areaNames[i]=activityAreas.get(i).getAreaName();
            }
            trainerViewOperations.showTrainerAreas(areaNames);
        }else{
            trainerViewOperations.resetAreas();
        }
    }


    @Override
    public void getNoOfIntervals(ActivityReservation activityReservation, ActivityArea areaName, Object view) {
        // The view argument must be an ActivityTrainerView, since its sheet header is read through
        // a cast that fails for any other type.
        trainerViewOperations.showLoaders();

        ActivitiesReservationRequest activitiesReservationRequest = new ActivitiesReservationRequest();
        activitiesReservationRequest.setReservationActivities(activityReservation);
activitiesReservationRequest.setSheetRequestHeader(((ActivityTrainerView)view).getSheetRequestHeader());
        // Valid results load the slot durations as integers; an invalid response resets them.
        activitiesManager.getTrainerDurationList(activitiesReservationRequest, new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                trainerViewOperations.hideLoaders();
                if (response.isValid()) {
                   ArrayList<Integer> temp = (ArrayList<Integer>) response.getResponse();
                   trainerViewOperations.loadSlotDurations(temp);
                }else{
                    trainerViewOperations.resetSlotDurations();
                }
            }
        });
    }

    public void setActivityAreas(ArrayList<ActivityArea> activityAreas) {
        this.activityAreas = activityAreas;
    }
}
