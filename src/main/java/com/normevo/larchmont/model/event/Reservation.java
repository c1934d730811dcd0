/*
 * Holds reservation fields read-only, plus two nested lists. A child is itself a Reservation, so
 * the tree can nest several levels deep. The only setter attaches a sheet header, and no getter
 * for that header exists here.
 */
package com.normevo.larchmont.model.event;

import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

import java.util.ArrayList;

/**
 * An event reservation as the reservations list shows it, with its sub-reservations or child reservations.
 * The activities' reservation requests extend it and carry the sheet header of the member who asks.
 */
public class Reservation {
    private int memberId;
    private String memberName;
    private String name;
    private String date;
    private String status;
    private ArrayList<SubReservation> subReservations;
    /**
     * This list is recursive, so code walking it must stop at null or empty lists.
     */
    private ArrayList<Reservation> childReservations;
    private SheetRequestHeader sheetRequestHeader;

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getStatus() {
        return status;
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
