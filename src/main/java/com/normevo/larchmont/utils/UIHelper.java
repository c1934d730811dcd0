package com.normevo.larchmont.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The Class UIHelper.
 */
public class UIHelper {

    /**
     * Compute days between dates.
     *
     * @param fromDate the from date
     * @param toDate   the to date
     * @return the int
     */
    public static int computeDaysBetweenDates(final Date fromDate, final Date toDate) {
        // Integer division truncates toward zero. For example, 36 hours gives 1 day and -36 hours
        // gives -1. DST shifts are not accounted for.
        final long diff = toDate.getTime() - fromDate.getTime();
        final long diffDays = diff / (24 * 60 * 60 * 1000L);
        return (int) diffDays;
    }

    /**
     * Gets the formatted date.
     *
     * @param dateString the date string
     * @param previous   the previous
     * @param current    the current
     * @return the formatted date
     */
    public static String getFormattedDate(final String dateString, final String previous, final String current) {

        // Parsing and formatting both use Locale.ENGLISH, so month and day names do not follow the
        // device language.
        final DateFormat simple = new SimpleDateFormat(previous, Locale.ENGLISH);
        Date result = null;
        try {
            result = simple.parse(dateString);
            Utilities.logSystem(result);
        } catch (final ParseException e) {
            // A date that does not parse is logged and given back as it came.
            Utilities.log(e);
            return dateString;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(current, Locale.ENGLISH);
        return sdf.format(result);
    }
}
