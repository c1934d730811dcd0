/*
 * Declares the calls a presenter for an upcoming-events list must offer on top of
 * BasePresenterOperations. These cover loading, search, date and list pickers, and filtering.
 * Every member returns void, so any result has to reach the screen through another path.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import com.normevo.larchmont.dao.events.UpcomingEventCriteria;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;

import java.util.Date;

public interface UpcomingEventsPOps extends BasePresenterOperations {

    void getUpcomingEventsProperties();

    void getUpcomingEvents(int dataFrom);

    void showSearchBar();

    void manageSearch();

    void getEventLocations();

    void getEventTypes(int dataFrom);

    void resetSearch();

    void clearSearch();

    void getFromDates(Date fromDate);

    void getToDates(Date toDate);

    void getEventTypesArray();

    void getEventLocationsArray();

    /**
     * isUserEvents is a boxed Boolean, so a caller may pass null, while the int flag of
     * getUpComingEventsWithMemberReservationsExtendedFilter can never be null.
     */
    void filterEvents(UpcomingEventCriteria upcomingEventCriteria, Boolean isUserEvents);

    void resetFilter();

    void getUpComingEventsWithMemberReservationsExtendedFilter(int isuserBased);
}
