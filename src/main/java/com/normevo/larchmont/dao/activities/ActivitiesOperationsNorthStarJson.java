/*
 * ActivitiesOperationsNorthStarJson carries out each activities operation over the network through
 * the members it inherits from NetworkOperations. Each method follows one pattern:
 * super.get(onFetchData) yields a service object, the matching request method is called with the
 * arguments, and the returned call is enqueued with a callback that super.getCallBack builds
 * around an anonymous OnFetchData. When that inner listener fires, it parses the raw payload from
 * response.getResponse() with NorthstarJSON.getJsonEncodedObjectGson and writes the typed result
 * back into the same Response. Only then does it pass that Response on to the caller's listener,
 * so the caller gets the decoded object in place of the raw payload.
 */
package com.normevo.larchmont.dao.activities;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.TeeSheetReservationResponse;
import com.normevo.larchmont.model.PopupMessage;
import com.normevo.larchmont.model.event.Message;
import com.normevo.larchmont.model.event.Waiver;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

public class ActivitiesOperationsNorthStarJson extends NetworkOperations implements ActivitiesOperationsProtocol {

    /**
     * The Client goes to NetworkOperations unchanged, and this class adds no fields of its own.
     */
    public ActivitiesOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void cancelReservation(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        // The caller's onFetchData is handed to super.get and is also wrapped by the listener
        // below, so both the request setup and the decoding step see the same listener.
        super.get(onFetchData).cancelActivityReservation(reservationRequest).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The payload is decoded as a PopupMessage and stored with setResponse before
                // forwarding, so the caller reads the parsed message from the same Response
                // object.
                PopupMessage popupMessage = (PopupMessage) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), PopupMessage.class);
                response.setResponse(popupMessage);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void checkCancellationRule(int reservationId, OnFetchData onFetchData) {
        super.get(onFetchData).checkCancellationRule(reservationId).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Decoded the same way as in cancelReservation, so the answer to the rule check
                // also reaches the caller as a PopupMessage.
                PopupMessage popupMessage = (PopupMessage) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), PopupMessage.class);
                response.setResponse(popupMessage);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void checkDurationAvailability(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        // This calls the service's getActivityDuration with the full request; the service has no
        // method named after availability.
        super.get(onFetchData).getActivityDuration(reservationRequest).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The answer is decoded as a Boolean even though the local variable is named
                // popupMessage, so callers must cast the payload to Boolean.
                Boolean popupMessage = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class);
                response.setResponse(popupMessage);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getActivities(ActivitiesCriteria activitiesCriteria, OnFetchData onFetchData) {
        super.get(onFetchData).getActivities(activitiesCriteria).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Only the element class Activity is passed, and the result is cast to ArrayList.
                // The helper must therefore return a list here, or a non-null result of another
                // class makes the cast throw ClassCastException. The element type itself is not
                // checked at runtime.
                ArrayList<Activity> activityArrayList = (ArrayList<Activity>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Activity.class);
                response.setResponse(activityArrayList);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getActivitiesProperties(int memberTypeId, int siteId, OnFetchData onFetchData) {
        // Both ids are converted with Integer.toString and sent site first, then member type, the
        // reverse of this method's parameter order. For example, memberTypeId 3 and siteId 12 go
        // out as ("12", "3").
        super.get(onFetchData).getProperties(Integer.toString(siteId), Integer.toString(memberTypeId)).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ActivityProperties activityProperties = (ActivityProperties) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ActivityProperties.class);
                response.setResponse(activityProperties);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getActivityAreasForTrainer(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        super.get(onFetchData).getActivityAreasForTrainer(reservationRequest).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Uses the same list decoding as getActivities, with ActivityArea as the element
                // class.
                ArrayList<ActivityArea> activityAreas = (ArrayList<ActivityArea>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ActivityArea.class);
                response.setResponse(activityAreas);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getActivityByActivityId(int siteId, int activityId, OnFetchData onFetchData) {
        // Only activityId is sent, as a string; the siteId parameter does not reach the request.
        super.get(onFetchData).getActivityByActivityId(Integer.toString(activityId)).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // A single Activity is decoded here, unlike the list that getActivities returns.
                Activity activity = (Activity) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Activity.class);
                response.setResponse(activity);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getActivityByAreaId(int areaId, OnFetchData onFetchData) {
        // The service method is named for areas, yet the payload is decoded as an Activity, not an
        // ActivityArea.
        super.get(onFetchData).getActivityAreaByAreaId(Integer.toString(areaId)).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Activity activity = (Activity) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Activity.class);
                response.setResponse(activity);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getActivityResource(ActivityResourceSearchCriteria resourceSearchCriteria, OnFetchData onFetchData) {
        super.get(onFetchData).getActivitiesResources(resourceSearchCriteria).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Decoded as a list, with ActivityResourceType as the element class.
                ArrayList<ActivityResourceType> actvityaReas = (ArrayList<ActivityResourceType>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ActivityResourceType.class);
                response.setResponse(actvityaReas);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getActivitySheetView(ActivitySheetViewSearchCriteria activitySheetViewSearchCriteria, OnFetchData onFetchData) {
        super.get(onFetchData).getActivitySheetView(activitySheetViewSearchCriteria).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The sheet view arrives as one ActivitySheetView object, not a list.
                ActivitySheetView activitySheetView = (ActivitySheetView) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ActivitySheetView.class);
                response.setResponse(activitySheetView);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getActivityView(ActivityViewSearchCriteria activityViewSearchCriteria, OnFetchData onFetchData) {
        super.get(onFetchData).getActivityView(activityViewSearchCriteria).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The result for an ActivityViewSearchCriteria is decoded as an ActivityAreaView.
                ActivityAreaView areaView = (ActivityAreaView) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ActivityAreaView.class);
                response.setResponse(areaView);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getActivityWaivers(int activityId, OnFetchData onFetchData) {
        // activityId travels as a string, and the reply is decoded as a list of Waiver from the
        // event model package.
        super.get(onFetchData).getActivityWaivers(Integer.toString(activityId)).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Waiver> waivers = (ArrayList<Waiver>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Waiver.class);
                response.setResponse(waivers);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getProperties(Activity activity, OnFetchData onFetchData) {
        // The whole Activity is sent as the request argument, and the result has the same
        // ActivityProperties type as in getActivitiesProperties.
        super.get(onFetchData).getActivityProperties(activity).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ActivityProperties activityProperties = (ActivityProperties) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ActivityProperties.class);
                response.setResponse(activityProperties);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getReservationById(int siteID, int reservationId, OnFetchData onFetchData) {
        // The site and reservation ids are both converted to strings and passed in that order.
        super.get(onFetchData).getActivityReservationById(Integer.toString(siteID),
                Integer.toString(reservationId)).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ActivityReservation activityReservation = (ActivityReservation) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ActivityReservation.class);
                response.setResponse(activityReservation);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getScheduledTrainers(ScheduledTrainerCriteria trainerCriteria, OnFetchData onFetchData) {
        super.get(onFetchData).getScheduledTrainers(trainerCriteria).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Both this method and loadTrainers decode to a list of Trainer, so one handler
                // can take either reply.
                ArrayList<Trainer> trainers = (ArrayList<Trainer>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Trainer.class);
                response.setResponse(trainers);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getSlotDurations(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        super.get(onFetchData).getSlotDurations(reservationRequest).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Durations come back as a list of Integer; they are not converted here.
                ArrayList<Integer> durations = (ArrayList<Integer>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Integer.class);
                response.setResponse(durations);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getTrainerDurationList(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        super.get(onFetchData).getTrainerDurationList(reservationRequest).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Decoded exactly as in getSlotDurations, as a list of Integer.
                ArrayList<Integer> durations = (ArrayList<Integer>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Integer.class);
                response.setResponse(durations);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void getTrainerView(TrainerViewSearchCriteria trainerViewSearchCriteria, OnFetchData onFetchData) {
        super.get(onFetchData).getTrainerView(trainerViewSearchCriteria).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Decoded as an ActivityTrainerView, although the variable is named for sports.
                ActivityTrainerView sportsTrainerView = (ActivityTrainerView) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ActivityTrainerView.class);
                response.setResponse(sportsTrainerView);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void loadTrainers(SportsReservationRequestTrainer requestTrainer, OnFetchData onFetchData) {
        // This call takes a SportsReservationRequestTrainer rather than an activities request
        // type.
        super.get(onFetchData).loadTrainers(requestTrainer).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Trainer> trainers = (ArrayList<Trainer>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Trainer.class);
                response.setResponse(trainers);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void removeClient(int siteId, int clientIdToSend, OnFetchData onFetchData) {
        // Unlike the other id-based calls here, siteId and clientIdToSend are passed as ints with
        // no string conversion.
        super.get(onFetchData).removeClientId(siteId, clientIdToSend).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The reply is decoded as a Message from the event model package, not a
                // PopupMessage.
                Message message = (Message) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Message.class);
                response.setResponse(message);
                onFetchData.receivedData(response);
            }
        }));
    }

    @Override
    public void reserve(ActivitiesReservationRequest reservationRequest, OnFetchData onFetchData) {
        super.get(onFetchData).reserveActivity(reservationRequest).enqueue(super.getCallBack(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The booking reply is parsed with TeeSheetReservationResponse from the teetime
                // package, so code that handles the result must cast it to that class.
                TeeSheetReservationResponse teeSheetReservationResponse = (TeeSheetReservationResponse)
                        NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), TeeSheetReservationResponse.class);
                response.setResponse(teeSheetReservationResponse);
                onFetchData.receivedData(response);
            }
        }));
    }
}
