/*
 * Gives the app one entry point for event data. Each network method passes its arguments unchanged
 * to the EventsOperationsProtocolExtended taken from Operations at construction. Results come back
 * through the OnFetchData passed in, not as a return value. The only local logic is
 * parseEventReservationsListToHashTable, which groups a reservation list by event id. Apart from
 * the operations instance fixed in the constructor, the forwarding methods keep no state of their
 * own, so they need no particular call order.
 */
package com.normevo.larchmont.dao.events;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.model.event.EventReservationsListParams;

import java.util.ArrayList;
import java.util.Hashtable;

public class EventManagerExtended
{
    private EventsOperationsProtocolExtended eventsOperationsProtocol;
    private final Context context;

    public EventManagerExtended(Context context)
    {
        this.context=context;
        // The implementation is chosen once here, and every forwarding method below goes through
        // this same instance.
        this.eventsOperationsProtocol = Operations.getEventOperationsExtended();
    }

    public void loadQuickSelectNew(int attendeeId, int eventId, OnFetchData onFetchData) {
        this.eventsOperationsProtocol.loadQuickSelectNew(attendeeId, eventId, onFetchData);
    }

    public void getUpComingEventsProperties(OnFetchData onFetchData) {
        this.eventsOperationsProtocol.loadUpComingEventsProperties(onFetchData);
    }

    public void loadEventDetailExtended(int eventId, int memberId, OnFetchData onFetchData) {
        this.eventsOperationsProtocol.loadEventDetailExtended(eventId, memberId, onFetchData);
    }

    public void saveEventReservation(MemberEventReservation eventReservation, OnFetchData onFetchData)
    {
        this.eventsOperationsProtocol.saveEventReservation(eventReservation,onFetchData);
    }

    public void getValidatedAttendeeWithAddon(MemberEventReservation eventReservation, OnFetchData onFetchData) {
        this.eventsOperationsProtocol.getValidatedAttendeeWithAddon(eventReservation,onFetchData);
    }

    /**
     * The shown implementation parses this reply into a list of UpcomingEvent before the callback
     * sees it.
     */
    public void loadUpcommingEvents(int memberId, OnFetchData onFetchData) {
        this.eventsOperationsProtocol.getUpComingEventsWithMemberReservationsExtended(memberId, onFetchData);
    }

    public void getUpComingEventsByFilter(UpcomingEventCriteria eventCriteria, OnFetchData onFetchData) {
        this.eventsOperationsProtocol.getFilteredEventsExtended(eventCriteria, onFetchData);
    }

    public void loadUpcommingEventsFilter(int memberId, int eventTypeId, OnFetchData onFetchData)
    {
        this.eventsOperationsProtocol.getUpComingEventsWithMemberReservationsExtendedFilter(memberId,eventTypeId,onFetchData);
    }

    public void loadEventTypes(int memberId, OnFetchData onFetchData)
    {
        this.eventsOperationsProtocol.loadEventTypes(memberId,onFetchData);
    }

    /**
     * Groups reservations by getEventId into one list per event and keeps input order inside each
     * list. For example, reservations for events 7, 7 and 9 give {7: [first, second], 9: [third]}.
     * A null or empty input yields an empty table rather than null. A null element throws
     * NullPointerException when getEventId is called on it.
     */
    public Hashtable<Integer,ArrayList<MemberEventReservation>> parseEventReservationsListToHashTable(ArrayList<MemberEventReservation> listOfUpcomingEvents)
    {
        Hashtable<Integer,ArrayList<MemberEventReservation>> hashTableOfEvents=new Hashtable<>();
        if(listOfUpcomingEvents!=null && !listOfUpcomingEvents.isEmpty()) {
            for (MemberEventReservation upcomingEvent : listOfUpcomingEvents) {
                // The first reservation for an id creates that id's list, and later ones append to
                // it, so no id ever maps to an empty list.
                if (hashTableOfEvents.get(upcomingEvent.getEventId()) != null) {
                    hashTableOfEvents.get(upcomingEvent.getEventId()).add(upcomingEvent);
                } else {
                    ArrayList<MemberEventReservation> eventsArrayList = new ArrayList<>();
                    eventsArrayList.add(upcomingEvent);
                    hashTableOfEvents.put(upcomingEvent.getEventId(), eventsArrayList);
                }
            }
        }
        // Hashtable keeps no key order, so callers that need events in a set order must sort the
        // keys themselves.
        return hashTableOfEvents;
    }

    public void loadEventProperties(int eventTypeId, OnFetchData onFetchData)
    {
        this.eventsOperationsProtocol.loadEventProperties(eventTypeId,onFetchData);
    }

    public void loadEventByReservationId(int memberId, int reservationId, OnFetchData onFetchData){
        this.eventsOperationsProtocol.loadEventByReservationId(memberId, reservationId, onFetchData);
    }

    public void getAddOnCharges(MemberEventReservation memberEventReservation, OnFetchData onFetchData){
        this.eventsOperationsProtocol.getAddOnCharges(memberEventReservation, onFetchData);
    }

    /**
     * In the shown implementation the response reaches the callback unparsed, unlike the other
     * calls.
     */
    public void cancelEventReservationExtended(int eventId, int reservationId, OnFetchData onFetchData){
        this.eventsOperationsProtocol.cancelReservationExtended(eventId, reservationId, onFetchData);
    }
    public void loadReservations(EventReservationsListParams params,OnFetchData onFetchData)
    {
        this.eventsOperationsProtocol.loadReservations(params,onFetchData);
    }

}
