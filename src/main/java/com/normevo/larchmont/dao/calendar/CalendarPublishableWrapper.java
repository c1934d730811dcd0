/*
 * Top-level object parsed from a calendar events reply: a list of per-date groups plus paging
 * details in a Page. Both are null until set.
 */
package com.normevo.larchmont.dao.calendar;

import java.util.ArrayList;

public class CalendarPublishableWrapper {
    private ArrayList<CalendarPublishable> calendarEvents;
    private Page pagingDetail;

    public ArrayList<CalendarPublishable> getCalendarEvents() {
        return calendarEvents;
    }

    public Page getPagingDetail() {
        return pagingDetail;
    }

    public void setCalendarEvents(ArrayList<CalendarPublishable> calendarEvents) {
        this.calendarEvents = calendarEvents;
    }

    public void setPagingDetail(Page pagingDetail) {
        this.pagingDetail = pagingDetail;
    }
}
