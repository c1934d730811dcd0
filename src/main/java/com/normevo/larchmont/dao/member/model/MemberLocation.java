/*
 * Read-only view of a member's place in the club: the Member, the Venue, a time kept as text, and
 * a list of ConciergeReservation entries.
 */
package com.normevo.larchmont.dao.member.model;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.tracker.model.Venue;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import java.util.ArrayList;

/**
 * Where a member is in the club now, and since when, with the member's club activity reservations.
 */
public class MemberLocation {
    private Member member;
    private String timeAtCurrentLocation;
    private Venue venue;
    private ArrayList<ConciergeReservation> reservations;

    public Member getMember() {
        return member;
    }

    /**
     * Kept as the string it was given; nothing here parses or formats it, so callers show it as it
     * stands.
     */
    public String getTimeAtCurrentLocation() {
        return timeAtCurrentLocation;
    }

    public Venue getVenue() {
        return venue;
    }

    /** The member's club activity reservations, shown under the member's row. */
    public ArrayList<ConciergeReservation> getReservations() {
        return reservations;
    }
}
