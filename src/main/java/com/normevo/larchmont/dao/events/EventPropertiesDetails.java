/*
 * Holds the settings returned for an event type in one object: labels, member privileges,
 * reservation settings, portal reservation settings, boolean portal flags and event settings.
 * loadEventProperties in EventOperationsNorthStarJsonExtended produces it from the service reply.
 * No field has an initial value, so each stays null until parsing or a setter fills it, and
 * readers should check a section before use.
 */
package com.normevo.larchmont.dao.events;

import com.normevo.larchmont.dao.member.model.MemberPrivileges;

public class EventPropertiesDetails {
    private EventPortalLabels eventPortalLabels;
    private MemberPrivileges memberPrivileges;
    private ReservationSettings reservationSettings;
    /**
     * Flag defaults declared in EventPortalBooleanProperties apply only once an instance is stored
     * here; until then this field is null.
     */
    private EventPortalBooleanProperties eventPortalBooleanProperties;
    private PortalReservationSettings portalReservationSettings;
    /**
     * Spelled eventsSettings, and the getter and setter use that same spelling, so any code
     * reading or writing it must match.
     */
    private EventSettings eventsSettings;

    public EventPortalBooleanProperties getEventPortalBooleanProperties() {
        return eventPortalBooleanProperties;
    }

    public EventPortalLabels getEventPortalLabels() {
        return eventPortalLabels;
    }

    public EventSettings getEventsSettings() {
        return eventsSettings;
    }

    public MemberPrivileges getMemberPrivileges() {
        return memberPrivileges;
    }

    public PortalReservationSettings getPortalReservationSettings() {
        return portalReservationSettings;
    }

    public ReservationSettings getReservationSettings() {
        return reservationSettings;
    }

    public void setEventPortalBooleanProperties(EventPortalBooleanProperties eventPortalBooleanProperties) {
        this.eventPortalBooleanProperties = eventPortalBooleanProperties;
    }

    public void setEventPortalLabels(EventPortalLabels eventPortalLabels) {
        this.eventPortalLabels = eventPortalLabels;
    }

    public void setEventsSettings(EventSettings eventsSettings) {
        this.eventsSettings = eventsSettings;
    }

    public void setMemberPrivileges(MemberPrivileges memberPrivileges) {
        this.memberPrivileges = memberPrivileges;
    }

    public void setPortalReservationSettings(PortalReservationSettings portalReservationSettings) {
        this.portalReservationSettings = portalReservationSettings;
    }

    public void setReservationSettings(ReservationSettings reservationSettings) {
        this.reservationSettings = reservationSettings;
    }
}
