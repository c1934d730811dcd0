/*
 * Converts between nullable epoch-millisecond timestamps and Date, mapping null to null in both
 * directions.
 */
package com.normevo.larchmont.dao.chat;

import java.util.Date;

class DateConverter {

    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
