package com.normevo.larchmont.dao.member.model;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.tracker.model.Venue;

/**
 * Where a member is in the club now, and since when.
 */
public class MemberLocation {
    private Member member;
    private String timeAtCurrentLocation;
    private Venue venue;

    public Member getMember() {
        return member;
    }

    public String getTimeAtCurrentLocation() {
        return timeAtCurrentLocation;
    }

    public Venue getVenue() {
        return venue;
    }
}
