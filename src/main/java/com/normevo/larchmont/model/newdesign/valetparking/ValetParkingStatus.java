/*
 * Holds the member's valet request as the server reports it, with constants for its three states.
 */
package com.normevo.larchmont.model.newdesign.valetparking;

/**
 * The member's valet request: status 0 none, 1 requested, 2 the car has arrived (arrivedTime);
 * experienceAdded once the member has rated it.
 */
public class ValetParkingStatus {
    /**
     * Compare getStatus() with these constants; any other value is not one of the three named
     * states.
     */
    public static final int STATUS_NONE = 0;
    public static final int STATUS_REQUESTED = 1;
    public static final int STATUS_ARRIVED = 2;

    private int requestId;
    private int status;
    private String statusText;
    private String keyNo;
    /**
     * Only meaningful once status is STATUS_ARRIVED.
     */
    private String arrivedTime;
    /**
     * Lets the app tell whether the member has already rated this request.
     */
    private boolean experienceAdded;

    public int getRequestId() {
        return requestId;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusText() {
        return statusText;
    }

    public String getKeyNo() {
        return keyNo;
    }

    public String getArrivedTime() {
        return arrivedTime;
    }

    public boolean isExperienceAdded() {
        return experienceAdded;
    }
}
