/*
 * Two read-only flags with no setters; each stays false unless set from outside this class.
 */
package com.normevo.larchmont.dao.events;

public class ReservationSettings {
    private boolean allowPartialWaitingReservation;
    private boolean autoPopulateMemberForNewReservation;

    public boolean isAllowPartialWaitingReservation() {
        return allowPartialWaitingReservation;
    }

    public boolean isAutoPopulateMemberForNewReservation() {
        return autoPopulateMemberForNewReservation;
    }
}
