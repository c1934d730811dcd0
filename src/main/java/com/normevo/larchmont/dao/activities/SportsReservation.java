package com.normevo.larchmont.dao.activities;

/**
 * A reservation of a sport (the base of tee time reservations).
 */
public class SportsReservation {
    public SportsReservation() {
    }

    /** A copy of the given reservation. */
    public SportsReservation(SportsReservation reservation) {
    }
}
