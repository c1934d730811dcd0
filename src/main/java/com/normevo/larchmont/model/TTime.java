/*
 * A mutable hours, minutes and seconds triple, set by the constructor and changed in place through
 * setters; the class does no carry or borrow itself.
 */
package com.normevo.larchmont.model;

/**
 * A span of time in hours, minutes and seconds, counted down a second at a time by the booking
 * countdown.
 */
public class TTime {

    private int hours;
    private int minutes;
    private int seconds;

    /**
     * There is no range check, so the caller keeps minutes and seconds within 0 to 59 and does any
     * borrowing. For example, one second less than 1:00:00 must be set as 0, 59, 59.
     */
    public TTime(int hours, int minutes, int seconds) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
    }

    public int getHours() {
        return hours;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public int getMinutes() {
        return minutes;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public int getSeconds() {
        return seconds;
    }

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }
}
