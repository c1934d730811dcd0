/*
 * Declares the calls an event-details screen must offer on top of BaseViewOperations. The
 * presenter pushes text, image, location, site name and status through show and hide pairs, and
 * toggles the reserve, waiting and view-reservations buttons. Four methods take the same pair of a
 * filtered Schedule list and a Seating list, one for each combination of single or multiple days
 * with single or multiple seatings. showSingleDaySingleSeating instead takes a string and one
 * Seating.
 */
package com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone;

import com.normevo.larchmont.dao.events.EventPropertiesDetails;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.event.Schedule;
import com.normevo.larchmont.model.event.Seating;
import com.normevo.larchmont.model.image.ImageInfoNS;

import java.util.ArrayList;

public interface EventDetailsVOps extends BaseViewOperations {
    void showEventName(String eventName);

    void showEventNameInside(String eventName);

    void showEventDetails(String eventDetails);

    void showAvailableCount();

    void showSeatingTime();

    void navigateBack();

    /**
     * The only member that returns a value, so it is how the presenter learns from the view which
     * screen led here.
     */
    int getNavigationFrom();

    void loadEvent(EventExtended eventNS);

    void showDifferentTimingsForEachDayLabel(ArrayList<Schedule> scheduleListFiltered, ArrayList<Seating> seatingListAll);

    /**
     * Unlike the other day and seating layouts, this one receives a prepared string and a single
     * Seating rather than lists.
     */
    void showSingleDaySingleSeating(String eventReservationData, Seating selectedSeatings);

    void showSingleDayMultiSeatings(ArrayList<Schedule> scheduleListFiltered, ArrayList<Seating> selectedEventReservation);

    void showMultiDaySingleSeatings(ArrayList<Schedule> scheduleListFiltered, ArrayList<Seating> seatingListAll);

    void hideSchedules();

    void loadEventSchedule(ArrayList<Schedule> scheduleListAll);

    void showStatus(String status);

    void hideSeatingTime();

    void isEditableDifferentSeesion();

    void showMultiDayMultiSeatings(ArrayList<Schedule> scheduleListFiltered, ArrayList<Seating> seatingListAll);

    void showAvailableCountValue(String availableValue);

    void showPopUpDays(ArrayList<Schedule> scheduleListFiltered);

    void showPopUpSeatings(ArrayList<Seating> seatingListAll);

    void loadEventProperties(EventPropertiesDetails properties);

    void showEventLocation(String location);

    void loadUpcomingEventProperties();

    void showEventImage(ImageInfoNS infoNS);

    void showWaitingButton();

    void unHideStatus();

    /**
     * Takes a boolean, so one call both shows the reserve button and decides its enabled state,
     * while the other button methods take no arguments.
     */
    void showReserveButton(boolean isEnabled);

    void showViewReservationsButton();

    void hideReserveButton();

    void hideViewReservationsButton();

    void showEventReservationNotRequired(String description);

    void showSiteName(String siteName);

    void hideSiteName();

    /**
     * Receives the same MemberEventReservation type that the presenter's loadExistingReservation
     * overload accepts.
     */
    void loadMemberEventReservation(MemberEventReservation existMemberEventReservation);

    void showSelectedSeatings(ArrayList<Seating> seatingListAll, int goEdit);

    /**
     * All four arguments are strings, so the compiler cannot catch a swapped order between the
     * message, the title and the two button labels.
     */
    void showInfoDialogForExistingReservation(String s, String reservationExistMain, String cancel, String yes);
}
