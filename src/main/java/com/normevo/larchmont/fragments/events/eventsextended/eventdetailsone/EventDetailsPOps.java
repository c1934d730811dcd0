/*
 * Declares the calls a presenter for the event-details screen must offer on top of
 * BasePresenterOperations. Unlike the list presenter, several members hand values back to the
 * caller. These include seating and reservation lists, strings from handleSelectedDay and
 * getSeatingTime, and booleans from both handleSelectedSeating overloads and isEditReservation.
 */
package com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone;

import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.event.Schedule;
import com.normevo.larchmont.model.event.Seating;
import com.normevo.larchmont.model.event.UpComingEventsProperties;

import java.util.ArrayList;
import java.util.List;

public interface EventDetailsPOps extends BasePresenterOperations {
    /**
     * Takes three separate int ids together, so a caller has to supply the event, schedule and
     * reservation ids in this order.
     */
    void getEventDetails(int eventID,int scheduleID,int reservationID);


    void getEventProperties(EventExtended eventNS);

    List<Seating> getSeatingWithReservation();

    String handleSelectedDay(Schedule scheduleNS, Seating seatingNS);

    boolean handleSelectedSeating(Seating seatingNS);

    String getSeatingTime(Seating seatingNS);

    void ifSeatingCapacityFull(Seating seatingNS);

    /**
     * This overload takes the same filtered-schedule and full-seating list pair that several view
     * methods receive, while the single-argument overload takes only the seating.
     */
    boolean handleSelectedSeating(Seating seatingNS, ArrayList<Schedule> scheduleListFiltered, ArrayList<Seating> seatingListAll);

    void manageEvent(EventExtended eventNS);

    void manageSiteName(UpComingEventsProperties eventsPropertiesNS, EventExtended eventNS);

    boolean isEditReservation();

    void ifSeatingCapacityFullForMultipleSession(ArrayList<Seating> selectedSeatingList);

    /**
     * Three loadExistingReservation variants exist. Only the one taking a MemberEventReservation
     * receives the reservation as an argument, and overload resolution picks the variant by
     * argument count.
     */
    void loadExistingReservation();

    void loadExistingReservationFromReservation();

    void loadExistingReservation(MemberEventReservation existMemberEventReservation);

    List<MemberEventReservation> getAllReservations();

    ArrayList<Seating> getSelectedSeatings();
}
