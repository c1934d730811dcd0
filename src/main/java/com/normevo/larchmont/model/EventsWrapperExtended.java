/*
 * Three separate lists, and nothing here pairs a reservation with its event or an announcement
 * with either. Each list is only read and stays null if never filled.
 */
package com.normevo.larchmont.model;

import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.model.event.ClubAnnouncement;
import com.normevo.larchmont.model.event.EventExtended;

import java.util.ArrayList;

/**
 * The old home's banners (HomeWrapper.getBannerEvents): the club's announcements, its events and the
 * member's reservations on those events.
 */
public class EventsWrapperExtended {
    private ArrayList<EventExtended> events;
    private ArrayList<ClubAnnouncement> announcements;
    /**
     * Reservations are kept apart from the events rather than inside them, so a lookup between the
     * two goes by whatever the two types share.
     */
    private ArrayList<MemberEventReservation> memberReservations;

    public ArrayList<EventExtended> getEvents() {
        return events;
    }

    public ArrayList<ClubAnnouncement> getAnnouncements() {
        return announcements;
    }

    public ArrayList<MemberEventReservation> getMemberReservations() {
        return memberReservations;
    }
}
