/*
 * ActivitiesReservationRequest extends Reservation with one nested ActivityReservation that a
 * getter and setter read and replace. It is the argument for booking, cancelling and duration
 * queries.
 */
package com.normevo.larchmont.dao.activities;

import com.normevo.larchmont.model.event.Reservation;

public class ActivitiesReservationRequest extends Reservation {

    private ActivityReservation reservationActivities;

    public ActivityReservation getReservationActivities() {
        return reservationActivities;
    }

    public void setReservationActivities(ActivityReservation reservationActivities) {
        this.reservationActivities = reservationActivities;
    }
}
