package com.normevo.larchmont.model.event;

/**
 * An event (the events part's class; only named here, as the type of TeeSlot's event).
 */
public class EventExtended {
}
