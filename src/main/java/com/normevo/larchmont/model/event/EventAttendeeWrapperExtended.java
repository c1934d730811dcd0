/*
 * Pairs one Attendee with its AddonCharge and Message. All three are read-only here and stay null
 * unless filled, so readers check each one before use.
 */
package com.normevo.larchmont.model.event;

/**
 * A validated attendee with the add-on charge it brings and the club's message about it, if any.
 */
public class EventAttendeeWrapperExtended {
    private Attendee attendee;
    private AddonCharge addonCharge;
    private Message message;

    public Attendee getAttendee() {
        return attendee;
    }

    public AddonCharge getAddonCharge() {
        return addonCharge;
    }

    public Message getMessage() {
        return message;
    }
}
