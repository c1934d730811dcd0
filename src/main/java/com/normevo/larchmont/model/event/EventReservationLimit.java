/*
 * Holds the limit and the held count for one member type. Only reservedCount can change, which
 * lets callers update the count locally.
 */
package com.normevo.larchmont.model.event;

/**
 * How many reservations one member type may hold on an event, and how many it holds.
 */
public class EventReservationLimit {
    private int memberTypeId;
    private String memberTypeName;
    private int maximumReservationsAllowed;
    private int reservedCount;

    public int getMemberTypeId() {
        return memberTypeId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public int getMaximumReservationsAllowed() {
        return maximumReservationsAllowed;
    }

    public int getReservedCount() {
        return reservedCount;
    }

    /**
     * This overwrites the count without comparing it to maximumReservationsAllowed, so a value
     * above the limit is stored as given.
     */
    public void setReservedCount(int reservedCount) {
        this.reservedCount = reservedCount;
    }
}
