/*
 * Holds a time range fixed by the constructor: start, end and priority never change afterwards.
 * The times are strings, and nothing checks that start comes before end or that priorities differ.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * One requested time range of a lottery request; priority 1 is the preferred time.
 */
public class LotteryReservationTime {

    private String requestStartTime;
    private String requestEndTime;
    private int priority;

    public LotteryReservationTime(String requestStartTime, String requestEndTime, int priority) {
        this.requestStartTime = requestStartTime;
        this.requestEndTime = requestEndTime;
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public String getRequestEndTime() {
        return requestEndTime;
    }

    public String getRequestStartTime() {
        return requestStartTime;
    }
}
