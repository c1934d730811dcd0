/*
 * Holds one page request of a member search: event id, query text, page size and page number.
 */
package com.normevo.larchmont.model.event;

/**
 * A page of the member search for an event's guests.
 */
public class EventMemberSearchExtended {
    private int eventId;
    private String query;
    private int pageSize;
    private int pageNumber;

    /**
     * This copies only the event's id, so event must not be null. pageNumber starts at 0 until
     * setPageNumber is called.
     */
    public EventMemberSearchExtended(EventExtended event, String query, int pageSize) {
        this.eventId = event.getEventId();
        this.query = query;
        this.pageSize = pageSize;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }
}
