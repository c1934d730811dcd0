/*
 * Course, date and time have only getters and come as filled; date and time stay strings, not
 * parsed here.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * The slot offered instead when the asked one cannot be locked.
 */
public class NextAvailableSlot {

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
