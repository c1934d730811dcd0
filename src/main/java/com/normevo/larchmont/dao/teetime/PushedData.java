/*
 * Carries the course id, date and time of one pushed sheet change. No constructor or setter here
 * assigns these fields, so they stay 0 or null unless filled reflectively.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * One change of a sheet pushed to the viewers while they watch it.
 */
public class PushedData {

    private int courseId;
    private String date;
    private String time;

    public int getCourseId() {
        return courseId;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }
}
