/*
 * Declares the calls an upcoming-events screen must offer on top of BaseViewOperations. Data comes
 * in as ArrayList arguments for events, event types and locations, or as String arrays for the
 * pickers, and most members only show, hide or reset parts of the screen. The only members that
 * return a value are getDataFrom and isLastRecordReceived. Each is paired with a setter, so an
 * implementation has to keep those two values between calls.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.Location;
import com.normevo.larchmont.model.event.EventType;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.model.event.UpcomingEvent;

import java.util.ArrayList;
import java.util.Date;

public interface UpcomingEventsVOps extends BaseViewOperations {
    void initRecyclerView();

    void loadEvents(ArrayList<UpcomingEvent> upcomingEventNSArrayList);

    void loadEventTypes(ArrayList<EventType> eventTypesNSList);

    void resetUpComingScreen();

    /**
     * Returns an int of the same kind the presenter's getUpcomingEvents and getEventTypes take as
     * their dataFrom argument.
     */
    int getDataFrom();

    void setDataFrom(int dataFrom);

    void showSearchBar();

    void hideSearchBar();

    void hideUpComingEvents();

    void hidePickers();

    void hideEventLocations();

    void hideEventTypes();

    void hideAllFrontViews();

    void showFromDates(Date date);

    void showEventTypes(String[] eventTypeArray);

    void showEventLocations(String[] eventLocationArray);

    void showNameSearch();

    void resetSearchFilter();

    void showPickerInfo(int offset, String offsetValue, int dateView);

    void loadUpcomingEventsProperties(UpComingEventsProperties upComingEventsProperties);

    void loadEventLocations(ArrayList<Location> locationArrayList);

    void showDatesSearchPanel();

    void hideDatesPanel();

    /**
     * Its setter is spelled setLastRecordReceive, without the trailing d, so search for both names
     * when changing this pair.
     */
    boolean isLastRecordReceived();

    void setLastRecordReceive(boolean isReceived);

    void showToDates(Date toDate);

    void showUpcomingEvents(ArrayList<UpcomingEvent> upcomingEvents);

    void navigateToDetails(UpcomingEvent upcomingEvent);
}
