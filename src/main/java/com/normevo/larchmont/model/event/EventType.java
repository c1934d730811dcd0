/*
 * Holds an event type's id and name read-only. They default to 0 and null until filled.
 */
package com.normevo.larchmont.model.event;

public class EventType {
    private int eventTypeId;
    private String eventTypeName;

    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }
}
