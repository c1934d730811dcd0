/*
 * Holds the request values for a reservation list. They are set once in the constructor, with no
 * getters or setters. seatingIds is kept as the list passed in, not copied.
 */
package com.normevo.larchmont.model.event;

import java.util.List;

/**
 * Which event, member and seatings the reservations list is asked for.
 */
public class EventReservationsListParams {
    private int eventId;
    private int memberId;
    private List<Integer> seatingIds;

    public EventReservationsListParams(int eventId, int memberId, List<Integer> seatingIds) {
        this.eventId = eventId;
        this.memberId = memberId;
        this.seatingIds = seatingIds;
    }
}
