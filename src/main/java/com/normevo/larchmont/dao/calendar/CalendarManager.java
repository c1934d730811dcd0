/*
 * Front end for calendar data loads. Each method forwards its arguments and callback unchanged to
 * the CalendarOperations implementation taken from Operations. Results arrive only through the
 * OnFetchData callback, never as return values.
 */
package com.normevo.larchmont.dao.calendar;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;

public class CalendarManager {
    private CalendarOperations calendarOperations;
    private final Context context;



    /**
     * The operations instance is looked up once here, and every load method below reuses it for
     * this manager's lifetime.
     */
    public CalendarManager(Context context) {
        this.context = context;
        calendarOperations = Operations.getCalendarOperations();
    }

    public void loadCalendarEventDatesWith(PublishableSearchCriteriaRequest publishableSearchCriteriaRequest, OnFetchData onFetchData) {
        calendarOperations.loadCalendarEventDatesWith(publishableSearchCriteriaRequest,onFetchData);
    }

    public void loadCalendarEventTypes(int moduleId, OnFetchData onFetchData) {
        calendarOperations.loadCalendarEventTypes(moduleId,onFetchData);
    }

    public void loadCalendarEventsWith(PublishableSearchCriteriaRequest publishableSearchCriteriaRequest, OnFetchData onFetchData) {
        calendarOperations.loadCalendarEventsWith(publishableSearchCriteriaRequest,onFetchData);
    }

    public void loadCalendarProperties(OnFetchData onFetchData) {
        calendarOperations.loadCalendarProperties(onFetchData);
    }
}
