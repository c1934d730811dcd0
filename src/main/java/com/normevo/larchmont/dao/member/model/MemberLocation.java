package com.normevo.larchmont.dao.member.model;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.tracker.model.Venue;

/**
 * Where a member is in the club now, and since when, with the member's club activity reservations.
 */
public class MemberLocation {
    private Member member;
    private String timeAtCurrentLocation;
    private Venue venue;
    private java.util.ArrayList<com.normevo.larchmont.model.concierge.ConciergeReservation> reservations;

    public Member getMember() {
        return member;
    }

    public String getTimeAtCurrentLocation() {
        return timeAtCurrentLocation;
    }

    public Venue getVenue() {
        return venue;
    }

    /** The member's club activity reservations, shown under the member's row. */
    public java.util.ArrayList<com.normevo.larchmont.model.concierge.ConciergeReservation> getReservations() {
        return reservations;
    }
}
