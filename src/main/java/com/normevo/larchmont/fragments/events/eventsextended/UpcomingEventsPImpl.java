/*
 * Runs the upcoming-events screen. The view calls in through UpcomingEventsPOps, requests go to
 * EventManagerExtended or LocationsManager with OnFetchData callbacks, and results are cached in
 * fields and pushed to the view through UpcomingEventsVOps. Most requests show loaders before the
 * call, and each such callback hides them first. Event types and locations are kept so the picker
 * methods can build name arrays later, which works only after those loads have succeeded. Event
 * loads set a last-record flag on the view with setLastRecordReceive, and resetFilter reloads for
 * the last member id.
 */
package com.normevo.larchmont.fragments.events.eventsextended;

import android.content.Context;

import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.events.EventManagerExtended;
import com.normevo.larchmont.dao.events.UpcomingEventCriteria;
import com.normevo.larchmont.dao.locations.LocationsManager;
import com.normevo.larchmont.model.Location;
import com.normevo.larchmont.model.event.EventType;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.model.event.UpcomingEvent;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UpcomingEventsPImpl implements UpcomingEventsPOps {
    private final Context context;
    private final UpcomingEventsVOps vOps;
    private final EventManagerExtended eventManager;
    private final LocationsManager locationManager;
    private final BasePreferenceHelper preferenceHelper;
    /**
     * Set by the member filter load and reused by resetFilter; it stays 0 until that load has been
     * requested.
     */
    private int memberId;
    /**
     * Latest result of the member filter load. It is kept on failures, so the callback's closing
     * check may read an older list.
     */
    private ArrayList<UpcomingEvent> events;
    private ArrayList<Location> locations;
    private ArrayList<EventType> eventTypes;
    /**
     * Cached once loaded. While it is non-null, getUpcomingEventsProperties hands it to the view
     * without a request.
     */
    private UpComingEventsProperties upComingEventsProperties;
    /**
     * Set only by filterEvents, and only with a non-empty list.
     */
    private ArrayList<UpcomingEvent> filteredEvents;
    /**
     * Only ever 0 here. resetFilter hands it to the view's setDataFrom before reloading, and the
     * load then reads it back through getDataFrom.
     */
    private int dataFrom = 0;

    public ArrayList<EventType> getEventTypes() {
        return this.eventTypes;
    }

    /**
     * Overloads the no-argument getter. The catch only covers failures while starting the request;
     * a failed response is handled in EventTypesCallback.
     */
    @Override
    public void getEventTypes(int businessUnitId) {
        try {
            this.vOps.showLoaders();
            this.eventManager.loadEventTypes(businessUnitId, new EventTypesCallback());
        } catch (Exception e) {
            Utilities.log(e);
            this.vOps.showMessage(this.context.getString(R.string.service_error_message));
            this.vOps.hideEventTypes();
        }
    }

    class EventTypesCallback implements OnFetchData {
        EventTypesCallback() {
        }

        /**
         * An invalid, null or non-List response just hides the types picker, with no message. A
         * List is cached and passed to the view.
         */
        @Override
        public void receivedData(Response response) {
            UpcomingEventsPImpl.this.vOps.hideLoaders();
            if (!response.isValid() || response.getResponse() == null || !(response.getResponse() instanceof List)) {
                response.getResponse();
                UpcomingEventsPImpl.this.vOps.hideEventTypes();
            } else if (response.getResponse() != null && (response.getResponse() instanceof List)) {
                UpcomingEventsPImpl.this.setEventTypes((ArrayList) response.getResponse());
                UpcomingEventsPImpl.this.vOps.loadEventTypes(UpcomingEventsPImpl.this.getEventTypes());
            }
        }
    }

    /**
     * Only stores the collaborators; no data is requested until the view calls in.
     */
    public UpcomingEventsPImpl(Context context, UpcomingEventsVOps vOps, EventManagerExtended eventManager, LocationsManager loactionManager, BasePreferenceHelper preferenceHelper) {
        this.context = context;
        this.vOps = vOps;
        this.eventManager = eventManager;
        this.preferenceHelper = preferenceHelper;
        this.locationManager = loactionManager;

    }

    @Override
    public void getUpcomingEvents(int businessUnitId) {

    }

    /**
     * Hides the event list and the search bar. Failures are logged, not thrown, so callers on
     * error paths continue.
     */
    private void resetUpcomingEvents() {
        try {
            vOps.hideUpComingEvents();
            vOps.hideSearchBar();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Unlike resetSearch, this also hides the search bar.
     */
    @Override
    public void clearSearch() {
        try {
            vOps.resetSearchFilter();
            vOps.hideSearchBar();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Callback outcomes: a valid non-empty list is cached and shown with the last-record flag
     * false; a valid empty list resets the screen; a null response only sets the flag true; any
     * other invalid response shows the service error and resets. When isFilter is true, the flag
     * is then forced true, overriding the false from a successful load.
     */
    @Override
    public void filterEvents(UpcomingEventCriteria alcSearchCriteria, Boolean isFilter) {
        try {
            vOps.hideSearchBar();
            vOps.showLoaders();
            eventManager.getUpComingEventsByFilter(alcSearchCriteria, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOps.hideLoaders();
                    if (response.isValid() && response.getResponse() != null) {
                        ArrayList<UpcomingEvent> events = (ArrayList<UpcomingEvent>) response.getResponse();
                        if (events != null && !events.isEmpty()) {
                            vOps.setLastRecordReceive(false);
                            setFilteredEvents(events);
                            if (getFilteredEvents() != null && !getFilteredEvents().isEmpty()) {
                                vOps.loadEvents(getFilteredEvents());
                                vOps.showUpcomingEvents(getFilteredEvents());
                            } else {
                                vOps.resetUpComingScreen();
                            }
                        } else {
                            vOps.resetUpComingScreen();
                        }
                    } else if (response.getResponse() == null) {
                        vOps.setLastRecordReceive(true);
                    } else {
                        vOps.showMessage(context.getString(R.string.service_error_message));
                        vOps.resetUpComingScreen();
                    }
                    if (isFilter) {
                        vOps.setLastRecordReceive(true);
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
            vOps.showMessage(context.getString(R.string.service_error_message));
            vOps.resetUpComingScreen();
        }
    }

    /**
     * No loaders are shown for this request. A valid List is cached for getEventLocationsArray;
     * anything else hides the locations picker.
     */
    @Override
    public void getEventLocations() {
        try {
            locationManager.loadEventLocations(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid() && response.getResponse() != null && response.getResponse() instanceof List) {
                        setLocations((ArrayList<Location>) response.getResponse());
                        vOps.loadEventLocations(getLocations());
                    } else {
                        response.getResponse();
                        vOps.hideEventLocations();
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
            vOps.showMessage(context.getString(R.string.service_error_message));
            vOps.hideEventLocations();
        }
    }

    /**
     * Builds picker labels from the cached locations in list order, so entry i matches
     * getLocations().get(i); for example, three cached locations give a three-element array. With
     * no cached list, the picker is hidden instead.
     */
    @Override
    public void getEventLocationsArray() {
        try {
            // Pickers are hidden first on every path, including the empty and the failing ones.
            vOps.hidePickers();
            if (getLocations() != null && !getLocations().isEmpty()) {
                String[] locationArr = new String[getLocations().size()];
                for (int i = 0; i < getLocations().size(); i++)
                    locationArr[i] = getLocations().get(i).getLocationName();
                vOps.showEventLocations(locationArr);
            } else {
                vOps.hideEventLocations();
            }
        } catch (Exception e) {
            Utilities.log(e);
            vOps.showMessage(context.getString(R.string.event_locations_error));
            vOps.hideEventLocations();
        }
    }

    /**
     * Same steps as getEventLocationsArray, but over the cached event types and with its own error
     * text.
     */
    @Override
    public void getEventTypesArray() {
        try {
            vOps.hidePickers();
            if (getEventTypes() != null && !getEventTypes().isEmpty()) {
                String[] typesArray = new String[getEventTypes().size()];
                for (int i = 0; i < getEventTypes().size(); i++) {
                    typesArray[i] = getEventTypes().get(i).getEventTypeName();
                }
                vOps.showEventTypes(typesArray);
            } else {
                vOps.hideEventTypes();
            }
        } catch (Exception e) {
            Utilities.log(e);
            vOps.showMessage(context.getString(R.string.event_types_error));
            vOps.hideEventTypes();
        }
    }

    public ArrayList<UpcomingEvent> getEvents() {
        return this.events;
    }

    public ArrayList<UpcomingEvent> getFilteredEvents() {
        return this.filteredEvents;
    }

    /**
     * Hands the date to the view unchanged; failures are only logged.
     */
    @Override
    public void getFromDates(Date selectedDate) {
        try {
            vOps.showFromDates(selectedDate);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public LocationsManager getLocationManager() {
        return this.locationManager;
    }

    public ArrayList<Location> getLocations() {
        return this.locations;
    }

    /**
     * Same pass-through as getFromDates.
     */
    @Override
    public void getToDates(Date selectedDate) {
        try {
            vOps.showToDates(selectedDate);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public UpComingEventsProperties getUpComingEventsProperties() {
        return this.upComingEventsProperties;
    }

    /**
     * Remembers memberId for resetFilter and passes the view's current getDataFrom value to the
     * request.
     */
    @Override
    public void getUpComingEventsWithMemberReservationsExtendedFilter(int memberId) {
        try {
            this.memberId = memberId;
            this.vOps.showLoaders();
            this.eventManager.loadUpcommingEventsFilter(memberId, this.vOps.getDataFrom(), new UpcomingEventsFilterCallback());
        } catch (Exception e) {
            Utilities.log(e);
            this.vOps.showMessage(this.context.getString(R.string.service_error_message));
            this.vOps.resetUpComingScreen();
        }
    }

    class UpcomingEventsFilterCallback implements OnFetchData {
        UpcomingEventsFilterCallback() {
        }

        /**
         * A null response resets the screen and sets the last-record flag true. An invalid or
         * non-List response shows the service error and resets. A List is cached and, if
         * non-empty, loaded and shown with the flag false.
         */
        @Override
        public void receivedData(Response response) {
            UpcomingEventsPImpl.this.vOps.hideLoaders();
            if (!response.isValid() || response.getResponse() == null || !(response.getResponse() instanceof List)) {
                if (response.getResponse() == null) {
                    UpcomingEventsPImpl.this.vOps.resetUpComingScreen();
                    UpcomingEventsPImpl.this.vOps.setLastRecordReceive(true);
                } else {
                    UpcomingEventsPImpl.this.vOps.showMessage(UpcomingEventsPImpl.this.context.getString(R.string.service_error_message));
                    UpcomingEventsPImpl.this.vOps.resetUpComingScreen();
                }
            } else if (response.getResponse() != null && (response.getResponse() instanceof List)) {
                UpcomingEventsPImpl.this.setEvents((ArrayList) response.getResponse());
                if (UpcomingEventsPImpl.this.getEvents() != null && !UpcomingEventsPImpl.this.getEvents().isEmpty()) {
                    UpcomingEventsPImpl.this.vOps.setLastRecordReceive(false);
                    UpcomingEventsPImpl.this.vOps.loadEvents(UpcomingEventsPImpl.this.getEvents());
                    UpcomingEventsPImpl.this.vOps.showUpcomingEvents(UpcomingEventsPImpl.this.getEvents());
                }
            }
            // Reads the cached list, so a valid empty List also sets the flag true; on the error
            // paths the cache still holds the previous result.
            if (UpcomingEventsPImpl.this.getEvents() != null && UpcomingEventsPImpl.this.getEvents().isEmpty()) {
                UpcomingEventsPImpl.this.vOps.setLastRecordReceive(true);
            }
        }
    }

    /**
     * After the first success the cached properties are reused. The early return leaves loading
     * the view to the callback.
     */
    @Override
    public void getUpcomingEventsProperties() {
        try {
            if (this.upComingEventsProperties == null) {
                this.vOps.showLoaders();
                this.eventManager.getUpComingEventsProperties(new UpcomingEventsPropertiesCallback());
                return;
            }
            this.vOps.loadUpcomingEventsProperties(getUpComingEventsProperties());
        } catch (Exception e) {
            Utilities.log(e);
            this.vOps.showMessage(this.context.getString(R.string.service_error_message));
            resetUpcomingEvents();
        }
    }

    class UpcomingEventsPropertiesCallback implements OnFetchData {
        UpcomingEventsPropertiesCallback() {
        }

        /**
         * A null response resets without a message; an invalid non-null one shows the service
         * error and resets. A valid one is cached, stored through the preference helper and
         * loaded, but only when preferenceHelper is non-null; otherwise nothing follows hiding the
         * loaders.
         */
        @Override
        public void receivedData(Response response) {
            UpcomingEventsPImpl.this.vOps.hideLoaders();
            if (!response.isValid() || response.getResponse() == null) {
                if (response.getResponse() != null) {
                    UpcomingEventsPImpl.this.vOps.showMessage(UpcomingEventsPImpl.this.context.getString(R.string.service_error_message));
                }
                UpcomingEventsPImpl.this.resetUpcomingEvents();
            } else if (response.getResponse() != null && UpcomingEventsPImpl.this.preferenceHelper != null) {
                UpcomingEventsPImpl.this.setUpComingEventsProperties((UpComingEventsProperties) response.getResponse());
                UpcomingEventsPImpl.this.preferenceHelper.putUpComingEventsProperties(UpcomingEventsPImpl.this.getUpComingEventsProperties());
                UpcomingEventsPImpl.this.vOps.loadUpcomingEventsProperties(UpcomingEventsPImpl.this.getUpComingEventsProperties());
            }
        }
    }

    @Override
    public void manageSearch() {
    }

    /**
     * Passes dataFrom to the view's setDataFrom, then repeats the member filter load for the
     * remembered memberId, which is 0 if no load was requested yet.
     */
    @Override
    public void resetFilter() {
        try {
            vOps.setDataFrom(dataFrom);
            getUpComingEventsWithMemberReservationsExtendedFilter(memberId);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Resets the search filter only; the search bar is left as it is.
     */
    @Override
    public void resetSearch() {
        try {
            vOps.resetSearchFilter();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void setEventTypes(ArrayList<EventType> eventTypes) {
        this.eventTypes = eventTypes;
    }

    public void setEvents(ArrayList<UpcomingEvent> events) {
        this.events = events;
    }

    public void setFilteredEvents(ArrayList<UpcomingEvent> filteredEvents) {
        this.filteredEvents = filteredEvents;
    }

    public void setLocations(ArrayList<Location> locations) {
        this.locations = locations;
    }

    public void setUpComingEventsProperties(UpComingEventsProperties props) {
        this.upComingEventsProperties = props;
    }

    /**
     * Shows the search bar together with the name search.
     */
    @Override
    public void showSearchBar() {
        try {
            vOps.showSearchBar();
            vOps.showNameSearch();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
