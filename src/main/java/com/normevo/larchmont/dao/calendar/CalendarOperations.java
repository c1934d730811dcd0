/*
 * Contract for the four calendar loads. Each takes an OnFetchData callback and returns nothing, so
 * results reach the caller only through that callback.
 */
package com.normevo.larchmont.dao.calendar;

import com.normevo.larchmont.callbacks.OnFetchData;

public interface CalendarOperations {
    void loadCalendarEventDatesWith(PublishableSearchCriteriaRequest publishableSearchCriteriaRequest, OnFetchData onFetchData);

    void loadCalendarEventTypes(int moduleId, OnFetchData onFetchData);

    void loadCalendarEventsWith(PublishableSearchCriteriaRequest publishableSearchCriteriaRequest, OnFetchData onFetchData);

    void loadCalendarProperties(OnFetchData onFetchData);
}
