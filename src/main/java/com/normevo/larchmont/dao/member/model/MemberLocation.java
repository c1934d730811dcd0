package com.normevo.larchmont.dao.member.model;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.tracker.model.Venue;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import java.util.ArrayList;

/**
 * Where a member is in the club now, since when, and the member's reservations.
 */
public class MemberLocation {
    private Member member;
    private ArrayList<ConciergeReservation> reservations;
    private String timeAtCurrentLocation;
    private Venue venue;

    public Member getMember() {
        return member;
    }

    public ArrayList<ConciergeReservation> getReservations() {
        return reservations;
    }

    public String getTimeAtCurrentLocation() {
        return timeAtCurrentLocation;
    }

    public Venue getVenue() {
        return venue;
    }
}
