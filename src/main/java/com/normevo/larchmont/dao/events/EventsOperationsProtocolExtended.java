/*
 * Declares the event operations that EventManagerExtended calls and
 * EventOperationsNorthStarJsonExtended implements. Every method returns void and hands its result
 * to the OnFetchData argument instead. Inputs are plain int ids or request objects such as
 * UpcomingEventCriteria, MemberEventReservation and EventReservationsListParams.
 */
package com.normevo.larchmont.dao.events;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.model.event.EventReservationsListParams;

public interface EventsOperationsProtocolExtended {
    void loadQuickSelectNew(int memberId, int eventId, OnFetchData onFetchData);
    void loadUpComingEventsProperties(OnFetchData onFetchData);
    void loadEventDetailExtended(int memberId, int eventId, OnFetchData onFetchData);
    void getUpComingEventsWithMemberReservationsExtended(int memberId, OnFetchData onFetchData);
    void getFilteredEventsExtended(UpcomingEventCriteria eventCriteria,OnFetchData onFetchData);
    void getValidatedAttendeeWithAddon(MemberEventReservation eventReservation, OnFetchData onFetchData);
    void saveEventReservation(MemberEventReservation eventReservation, OnFetchData onFetchData);
    void loadEventProperties(int eventTypeId,OnFetchData onFetchData);
    void getUpComingEventsWithMemberReservationsExtendedFilter(int memberId,int eventTypeId,OnFetchData onFetchData);
    void loadReservations(EventReservationsListParams params,OnFetchData onFetchData);
    void loadEventTypes(int memberId,OnFetchData onFetchData);
    void loadEventByReservationId(int memberId, int reservationId, OnFetchData onFetchData);
    void getAddOnCharges(MemberEventReservation memberEventReservation, OnFetchData onFetchData);
    /**
     * The shown implementation returns this response unparsed, unlike the other methods here.
     */
    void cancelReservationExtended(int memberId, int reservationId, OnFetchData onFetchData);
}
