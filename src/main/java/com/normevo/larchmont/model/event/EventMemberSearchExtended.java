package com.normevo.larchmont.model.event;

/**
 * A member search made while booking an event.
 */
public class EventMemberSearchExtended {
}
