/*
 * Orders tee time slots by their time string read in "h:mm a" form, so "9:05 AM" sorts before
 * "1:10 PM". A slot that is null, lacks a time, or whose time fails to parse compares as 0, equal
 * to the other slot.
 */
package com.normevo.larchmont.fragments.teetime;

import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.utils.Utilities;

import java.util.Comparator;
import java.util.Date;

class TimeComparator implements Comparator<TimeSlotTeeTime> {

    @Override
    public int compare(TimeSlotTeeTime o1, TimeSlotTeeTime o2) {
        int retValue = 0;
        if (o1 != null && o1.getTime() != null && o2 != null && o2.getTime() != null) {
            // Input and output patterns are both "h:mm a", so only the time of day is compared.
            Date date1 = Utilities.getFormattedDateInDate(o1.getTime(), "h:mm a", "h:mm a");
            Date date2 = Utilities.getFormattedDateInDate(o2.getTime(), "h:mm a", "h:mm a");
            if (date1 != null && date2 != null) {
                retValue = date1.compareTo(date2);
            }
        }
        return retValue;
    }
}
