/*
 * A plain mutable bean for one dining booking. Every field has a getter and a setter, and no
 * setter checks or converts its value, so the ids, the party size and the text date and time hold
 * whatever the caller supplies.
 */
package com.normevo.larchmont.dao.dining.model;

import com.normevo.larchmont.coredata.Member;

import java.util.ArrayList;

/**
 * A table booked at a dining location for a party on a date and time, with the member's comment
 * and the members the party brings as guests.
 */
public class DiningReservation {

    /**
     * Defaults to 0 until a value is set.
     */
    private int reservationId;
    private int memberId;
    private int locationId;
    private String reservationDate;
    private String reservationTime;
    /**
     * Not checked against the guests list: the count and the list are set separately, so they can
     * disagree.
     */
    private int noOfPeople;
    private String comments;
    /**
     * Null until setGuests is called. The getter returns the same list object, so changes made to
     * it change this reservation.
     */
    private ArrayList<Member> guests;

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public String getReservationTime() {
        return reservationTime;
    }

    public void setReservationTime(String reservationTime) {
        this.reservationTime = reservationTime;
    }

    public int getNoOfPeople() {
        return noOfPeople;
    }

    public void setNoOfPeople(int noOfPeople) {
        this.noOfPeople = noOfPeople;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ArrayList<Member> getGuests() {
        return guests;
    }

    public void setGuests(ArrayList<Member> guests) {
        this.guests = guests;
    }
}
