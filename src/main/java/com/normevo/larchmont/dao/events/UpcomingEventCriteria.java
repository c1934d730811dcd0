/*
 * A filter bean that is write-only apart from the title. memberId is an int, so it always has a
 * value, 0 by default. Location and type are Integer, so leaving them null leaves that filter off.
 */
package com.normevo.larchmont.dao.events;

/**
 * Filters of the upcoming events search; a null filter is not applied.
 */
public class UpcomingEventCriteria {
    private int memberId;
    private String eventTitle;
    /**
     * An Integer rather than an int, so null stays distinct from an id of 0.
     */
    private Integer eventLocationId;
    private Integer eventType;
    private String fromDate;
    private String toDate;

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventLocationId(Integer eventLocationId) {
        this.eventLocationId = eventLocationId;
    }

    public void setEventType(Integer eventType) {
        this.eventType = eventType;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }
}
