/*
 * A write-only query bean filled through setters. Unset ids and the party size default to 0 and
 * the date to null, and no setter checks its input.
 */
package com.normevo.larchmont.dao.dining.model;

/**
 * Query for the open dining times of a location on a date for a party size.
 */
public class UnreservedDiningSlotSearchCriteria {

    private int memberId;
    private int locationId;
    private String reservationDate;
    private int noOfPeople;

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public void setNoOfPeople(int noOfPeople) {
        this.noOfPeople = noOfPeople;
    }
}
