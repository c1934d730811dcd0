/*
 * Holds an event's reservation window and permissions read-only: dates as strings, content text,
 * and flags for creating reservations for members and guests, cancelling, wait-listing, online
 * listing, booking today and showing seating times.
 */
package com.normevo.larchmont.model.event;

/**
 * When and how an event takes reservations (dates as MM/dd/yyyy, cancellationDate with its time).
 */
public class PublishSchedule {
    /**
     * The dates are strings, not parsed values, so callers parse them in the formats noted above
     * before comparing. Null means the date was not given.
     */
    private String publishStartDate;
    private String publishEndDate;
    private String cancellationDate;
    private String publishContent;
    /**
     * All of these flags default to false when absent, so a missing value reads as not allowed.
     */
    private boolean allowCreateReservation;
    private boolean allowCreateReservationForGuest;
    private boolean allowReservationCancellation;
    private boolean allowWaitList;
    private boolean publishReservationsOnline;
    private boolean reservationAllowedToday;
    private boolean showSeatingTime;

    public String getPublishStartDate() {
        return publishStartDate;
    }

    public String getPublishEndDate() {
        return publishEndDate;
    }

    public String getCancellationDate() {
        return cancellationDate;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public boolean isAllowCreateReservation() {
        return allowCreateReservation;
    }

    public boolean isAllowCreateReservationForGuest() {
        return allowCreateReservationForGuest;
    }

    public boolean isAllowReservationCancellation() {
        return allowReservationCancellation;
    }

    public boolean isAllowWaitList() {
        return allowWaitList;
    }

    public boolean isPublishReservationsOnline() {
        return publishReservationsOnline;
    }

    public boolean isReservationAllowedToday() {
        return reservationAllowedToday;
    }

    public boolean isShowSeatingTime() {
        return showSeatingTime;
    }
}
