/*
 * Holds one seating: times as strings, guest capacity, the reservations already on it, and three
 * editable flags (selected, header, seatingDisabled). scheduleId also has a setter, so callers can
 * assign the parent schedule id after filling.
 */
package com.normevo.larchmont.model.event;

import com.normevo.larchmont.dao.events.MemberEventReservation;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * One seating (session) of a schedule, with the reservations already made on it.
 */
public class Seating {
    private int seatingId;
    /**
     * SeatingCodeComparator compares these with String.compareTo, which is case-sensitive and
     * character by character. For example, code "10" sorts before "9". A null code on either side
     * throws NullPointerException.
     */
    private String seatingCode;
    private int seatingNumber;
    private int scheduleId;
    private String startTime;
    private String endTime;
    /**
     * This is a capacity figure as supplied. Nothing here subtracts the reservations list from it.
     */
    private int totalAvailableGuests;
    private ArrayList<MemberEventReservation> reservations;
    private boolean selected;
    private boolean header;
    /**
     * This is independent of selected and header, so setting one never changes the others.
     */
    private boolean seatingDisabled;

    /**
     * Orders seatings by their seating code.
     */
    public static final Comparator<Seating> SeatingCodeComparator = (first, second) -> first.getSeatingCode().compareTo(second.getSeatingCode());

    public int getSeatingId() {
        return seatingId;
    }

    public String getSeatingCode() {
        return seatingCode;
    }

    public int getSeatingNumber() {
        return seatingNumber;
    }

    public int getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(int scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getTotalAvailableGuests() {
        return totalAvailableGuests;
    }

    public ArrayList<MemberEventReservation> getReservations() {
        return reservations;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public boolean isSeatingDisabled() {
        return seatingDisabled;
    }

    public void setSeatingDisabled(boolean seatingDisabled) {
        this.seatingDisabled = seatingDisabled;
    }
}
