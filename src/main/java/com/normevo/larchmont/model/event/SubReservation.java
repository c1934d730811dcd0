/*
 * Holds the detail lines under one sub-reservation. The list is null until filled, and only a
 * getter exists.
 */
package com.normevo.larchmont.model.event;

import java.util.ArrayList;

public class SubReservation {
    private ArrayList<ReservationDetail> details;

    public ArrayList<ReservationDetail> getDetails() {
        return details;
    }
}
