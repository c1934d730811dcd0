/*
 * The screen implements this and hands it to CalendarView.setCallBack; CalendarView passes
 * onMonthChanged the month's first day and onDateSelected the tapped day, both at local midnight.
 */
package com.normevo.larchmont.customviews.calendar;

import com.normevo.larchmont.model.event.EventExtended;

import java.util.ArrayList;
import java.util.Date;

/**
 * What the calendar's month view tells its screen (CalendarFragment): a day tapped, another month
 * shown (its first day), a range of days or an event picked.
 */
public interface CalendarCallBack {
    void onEventSelected(EventExtended event);

    void onDateSelected(Date date);

    void onMonthChanged(Date date);

    void onRangeSelection(ArrayList<Date> dates);
}
