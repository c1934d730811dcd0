/*
 * Implements the event operations against a network service. Each method builds a request through
 * the inherited get(...) service and queues it with enqueue, handing getCallBack a wrapper
 * callback. When the wrapper runs, it replaces the response's raw payload with an object parsed by
 * NorthstarJSON.getJsonEncodedObjectGson into that request's model class. It then passes the same
 * Response object on to the caller's OnFetchData. Single results are cast to their model type and
 * list results to raw ArrayList, so callers cast list elements themselves.
 */
package com.normevo.larchmont.dao.events;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.event.AddonCharge;
import com.normevo.larchmont.model.event.Attendee;
import com.normevo.larchmont.model.event.EventAttendeeWrapperExtended;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.event.EventReservationsListParams;
import com.normevo.larchmont.model.event.EventType;
import com.normevo.larchmont.model.event.Reservation;
import com.normevo.larchmont.model.event.SavedReservation;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.model.event.UpcomingEvent;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

public class EventOperationsNorthStarJsonExtended extends NetworkOperations implements EventsOperationsProtocolExtended {

    /**
     * The client goes straight to NetworkOperations; this class stores nothing of its own.
     */
    public EventOperationsNorthStarJsonExtended(Client client) {
        super(client);
    }

    @Override
    public void loadUpComingEventsProperties(OnFetchData onFetchData) {
        // The wrapper changes the response in place before forwarding, so the caller reads the
        // parsed UpComingEventsProperties from getResponse instead of the raw payload.
        OnFetchData onFetchDataReceived = response -> {
            response.setResponse((UpComingEventsProperties) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), UpComingEventsProperties.class));
            onFetchData.receivedData(response);
        };
        // get receives the caller's callback while getCallBack receives the wrapper, so the
        // conversion above applies only to what getCallBack delivers.
        super.get(onFetchData).getUpComingEventsProperties().enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void loadEventTypes(int memberId, OnFetchData onFetchData) {
        OnFetchData onFetchDataReceived = response -> {
            // The helper's result must be an ArrayList at runtime or this cast throws
            // ClassCastException inside the callback; being raw, the cast checks no element type.
            response.setResponse((ArrayList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventType.class));
            onFetchData.receivedData(response);
        };
        // This call sends the id as a decimal string, so memberId 42 becomes "42", whereas
        // loadEventDetailExtended passes plain ints.
        super.get(onFetchData).getEventTypes(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void loadQuickSelectNew(int eventId, int memberId, OnFetchData onFetchData) {
        OnFetchData onFetchDataReceived = response -> {
            response.setResponse((ArrayList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Attendee.class));
            onFetchData.receivedData(response);
        };
        // Both ids go out as strings, in the order eventId then memberId.
        super.get(onFetchData).getQuickSelectOfEventExtended(Integer.toString(eventId), Integer.toString(memberId)).enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void loadReservations(EventReservationsListParams params,OnFetchData onFetchData)
    {

        OnFetchData onFetchDataReceived=response -> {
            response.setResponse((ArrayList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Reservation.class));
            onFetchData.receivedData(response);
        };
        // The params object is sent as given, and each element of the list result is parsed as a
        // Reservation.
        super.get(onFetchData).getReservationsList(params).enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void loadEventDetailExtended(int memberId, int eventId, OnFetchData onFetchData) {
        OnFetchData onFetchDataReceived = response -> {
            response.setResponse((EventExtended) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventExtended.class));
            onFetchData.receivedData(response);
        };
        // The result is one EventExtended, the same model that loadEventByReservationId delivers.
        super.get(onFetchData).loadEventDetailExtended(memberId, eventId).enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void getUpComingEventsWithMemberReservationsExtended(int memberId, OnFetchData onFetchData) {
        OnFetchData onFetchDataReceived = response -> {
            response.setResponse((ArrayList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), UpcomingEvent.class));
            onFetchData.receivedData(response);
        };
        // Parsed as a list of UpcomingEvent, like getFilteredEventsExtended and the event-type
        // filter variant, so all three deliver the same shape.
        super.get(onFetchData).getUpComingEventsWithMemberReservationsExtended(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void getFilteredEventsExtended(UpcomingEventCriteria eventCriteria, OnFetchData onFetchData) {
        OnFetchData onFetchDataReceived = response -> {
            response.setResponse((ArrayList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), UpcomingEvent.class));
            onFetchData.receivedData(response);
        };
        super.get(onFetchData).getFilteredEventsExtended(eventCriteria).enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void getValidatedAttendeeWithAddon(MemberEventReservation eventReservation, OnFetchData onFetchData) {
        OnFetchData onFetchDataReceived = response -> {
            response.setResponse((EventAttendeeWrapperExtended) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventAttendeeWrapperExtended.class));
            onFetchData.receivedData(response);
        };
        // The reservation object is the request body, and the reply becomes one
        // EventAttendeeWrapperExtended.
        super.get(onFetchData).getValidatedAttendeeAddOn(eventReservation).enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void saveEventReservation(MemberEventReservation reservation, OnFetchData onFetchData) {
        OnFetchData onFetchDataReceived = response -> {
            response.setResponse((SavedReservation) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), SavedReservation.class));
            onFetchData.receivedData(response);
        };
        // Saving maps to the service's createMemberEventReservation, and the reply is parsed as a
        // SavedReservation.
        super.get(onFetchData).createMemberEventReservation(reservation).enqueue(super.getCallBack(onFetchDataReceived));

    }

    @Override
    public void loadEventProperties(int eventId, OnFetchData onFetchData)
    {
        OnFetchData onFetchDataReceived = response -> {
            // The reply becomes an EventPropertiesDetails, which bundles labels, privileges,
            // reservation settings, portal flags and event settings.
            response.setResponse((EventPropertiesDetails) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventPropertiesDetails.class));
            onFetchData.receivedData(response);
        };
        super.get(onFetchData).loadEventProperties(eventId).enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void getUpComingEventsWithMemberReservationsExtendedFilter(int memberId, int eventTypeId, OnFetchData onFetchData)
    {
        OnFetchData onFetchDataReceived = response -> {
            response.setResponse((ArrayList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), UpcomingEvent.class));
            onFetchData.receivedData(response);
        };
        // Both ids go out as strings, so memberId 42 and eventTypeId 3 become "42" and "3".
        super.get(onFetchData).getUpComingEventsWithMemberReservationsExtendedFilter(Integer.toString(memberId),Integer.toString(eventTypeId)).enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void loadEventByReservationId(int memberId, int reservationId, OnFetchData onFetchData){
        OnFetchData onFetchDataReceived = response -> {
            response.setResponse((EventExtended) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), EventExtended.class));
            onFetchData.receivedData(response);
        };
        super.get(onFetchData).getEventByReservationId(memberId, reservationId).enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void getAddOnCharges(MemberEventReservation memberEventReservation, OnFetchData onFetchData){
        OnFetchData onFetchDataReceived = response -> {
            response.setResponse((AddonCharge) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), AddonCharge.class));
            onFetchData.receivedData(response);
        };
        // The reservation is sent as the request, and the reply is parsed as a single AddonCharge.
        super.get(onFetchData).getAddOnCharges(memberEventReservation).enqueue(super.getCallBack(onFetchDataReceived));
    }

    @Override
    public void cancelReservationExtended(int memberId, int reservationId, OnFetchData onFetchData){
        OnFetchData onFetchDataReceived = response -> {
            // No parsing happens here: the caller receives the response with whatever payload the
            // service returned.
            onFetchData.receivedData(response);
        };
        super.get(onFetchData).cancelReservationExtended(memberId, reservationId).enqueue(super.getCallBack(onFetchDataReceived));
    }
}
