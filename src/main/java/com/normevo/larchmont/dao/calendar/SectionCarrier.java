/*
 * Pairs an adapter position with a date string for one list header. Both fields are final, so an
 * instance never changes after it is built.
 */
package com.normevo.larchmont.dao.calendar;

/**
 * A day header of the calendar list: its adapter position and the date it shows.
 */
public class SectionCarrier {

    private final int position;
    private final String date;

    public SectionCarrier(int position, String date) {
        this.position = position;
        this.date = date;
    }

    public int getPosition() {
        return position;
    }

    public String getDate() {
        return date;
    }
}
