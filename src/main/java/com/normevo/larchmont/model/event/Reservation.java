package com.normevo.larchmont.model.event;

import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

import java.util.ArrayList;

/**
 * An event reservation as the reservations list shows it, with its sub-reservations or child reservations:
 * a member's event reservation (its id, member and status) with the names and day the list shows.
 * The activities' reservation requests extend it and carry the sheet header of the member who asks.
 */
public class Reservation extends MemberEventReservation {
    private String memberName;
    private String name;
    private String date;
    private ArrayList<SubReservation> subReservations;
    private ArrayList<Reservation> childReservations;
    private SheetRequestHeader sheetRequestHeader;

    public String getMemberName() {
        return memberName;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<SubReservation> getSubReservations() {
        return subReservations;
    }

    public ArrayList<Reservation> getChildReservations() {
        return childReservations;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }
}
