/*
 * Holds a mutable pair of long values, a time-in time and an expiry time, set through the
 * constructor or setters and returned unchanged by the getters; nothing checks how the two values
 * relate.
 */
package com.normevo.larchmont.service;

public class TimeInfo {
    private long timeInTime;
    private long expiryTime;

    public TimeInfo(long timeInTime, long expiryTime) {
        this.timeInTime = timeInTime;
        this.expiryTime = expiryTime;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public long getTimeInTime() {
        return timeInTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setTimeInTime(long timeInTime) {
        this.timeInTime = timeInTime;
    }
}
