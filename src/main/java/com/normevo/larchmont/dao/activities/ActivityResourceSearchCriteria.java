/*
 * Criteria for the free-resources query, filled from a reservation by copyFromReservation.
 */
package com.normevo.larchmont.dao.activities;

/**
 * The resources free for a reservation's area and span, on its day.
 */
public class ActivityResourceSearchCriteria {

    private int activityId;
    private Integer areaId;
    private int reservationId;
    private String date;
    private String startTime;
    private String endTime;

    public void copyFromReservation(ActivityReservation reservation, int activityId) {
        this.activityId = activityId;
        this.areaId = reservation.getAreaId();
        // A reservation with no id sends 0, and one with id 17 sends 17. areaId stays boxed and
        // may be passed on as null. activityId comes from the argument, not from the reservation.
        this.reservationId = reservation.getReservationId() == null ? 0 : reservation.getReservationId();
        this.date = reservation.getReservationDate();
        this.startTime = reservation.getReservationStartTime();
        this.endTime = reservation.getReservationEndTime();
    }
}
