/*
 * Holds the result read-only: reservationId defaults to 0 and event to null when the answer lacks
 * them.
 */
package com.normevo.larchmont.model.event;

/**
 * The answer to a saved event reservation: its id and the event it belongs to.
 */
public class SavedReservation {
    private int reservationId;
    private EventExtended event;

    public int getReservationId() {
        return reservationId;
    }

    public EventExtended getEvent() {
        return event;
    }
}
