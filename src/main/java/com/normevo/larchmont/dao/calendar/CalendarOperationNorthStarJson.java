/*
 * Loads calendar data over the network and converts each reply before the caller sees it. Every
 * method builds a wrapper callback, starts the matching request through the base class's get
 * service, and enqueues it with getCallBack wrapping that callback. When invoked, the wrapper
 * parses the raw payload with NorthstarJSON into the expected type. It writes the parsed object
 * back into the same Response and only then calls the caller's callback.
 */
package com.normevo.larchmont.dao.calendar;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.calendar.CalendarProperties;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

public class CalendarOperationNorthStarJson extends NetworkOperations implements CalendarOperations {
    public CalendarOperationNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadCalendarEventDatesWith(PublishableSearchCriteriaRequest publishableSearchCriteriaRequest, OnFetchData onFetchData) {
        OnFetchData onFetchData1 = response -> {
            // Parsed with String as the element class and cast to a list, so the caller receives
            // an ArrayList of strings in place of the raw payload.
            ArrayList<String> events = (ArrayList<String>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),String.class);
            response.setResponse(events);
            onFetchData.receivedData(response);
        };
        // The caller's own callback goes to get, while the wrapper goes to getCallBack, and only
        // the wrapper converts the payload.
        super.get(onFetchData).loadCalendarEventsDates(publishableSearchCriteriaRequest)
                .enqueue(super.getCallBack(onFetchData1));

    }

    @Override
    public void loadCalendarEventTypes(int moduleId, OnFetchData onFetchData) {
        OnFetchData onFetchData1 = response -> {
            // Same list pattern as the event dates, with PublishableType as the element class.
            ArrayList<PublishableType> eventTypes = (ArrayList<PublishableType>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),PublishableType.class);
            response.setResponse(eventTypes);
            onFetchData.receivedData(response);
        };
        // moduleId is passed straight into the request, and no check is made on its value here.
        super.get(onFetchData).getCalendarEventsType(moduleId)
                .enqueue(super.getCallBack(onFetchData1));

    }

    @Override
    public void loadCalendarEventsWith(PublishableSearchCriteriaRequest publishableSearchCriteriaRequest, OnFetchData onFetchData) {
        OnFetchData onFetchData1 = response -> {
            // Parsed as a single object rather than a list, so the caller receives the wrapper
            // holding calendarEvents and pagingDetail.
            CalendarPublishableWrapper calendarPublishables = (CalendarPublishableWrapper) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),CalendarPublishableWrapper.class);
            response.setResponse(calendarPublishables);
            onFetchData.receivedData(response);
        };
        super.get(onFetchData).loadCalendarEventsWith(publishableSearchCriteriaRequest)
                .enqueue(super.getCallBack(onFetchData1));

    }

    @Override
    public void loadCalendarProperties(OnFetchData onFetchData) {
        OnFetchData onFetchData1 = response -> {
            CalendarProperties calendarPublishables = (CalendarProperties) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),CalendarProperties.class);
            response.setResponse(calendarPublishables);
            onFetchData.receivedData(response);
        };
        super.get(onFetchData).getCalendarProperties()
                .enqueue(super.getCallBack(onFetchData1));

    }
}
