/*
 * Holds a tee sheet that is read-only apart from its slot list, which setTimeSlotsTeeTime can
 * replace. Weather and temperatures stay strings as received, so no unit conversion or number
 * parsing happens here.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

/**
 * One course's tee sheet for one date: its time slots and the day's booking notes and weather.
 */
public class CourseViewTeeTime {

    private Course course;
    private String date;
    /**
     * The getter hands out this list itself, so a change to it changes the sheet; null until
     * filled or set.
     */
    private ArrayList<TimeSlotTeeTime> timeSlotsTeeTime;
    private String advanceBookingMessage;
    /**
     * A time string passed on as received, not parsed.
     */
    private String onlineBookingStartTime;
    private String weather;
    private String minTemperature;
    private String maxTemperature;

    public String getAdvanceBookingMessage() {
        return advanceBookingMessage;
    }

    public Course getCourse() {
        return course;
    }

    public String getDate() {
        return date;
    }

    public String getMaxTemperature() {
        return maxTemperature;
    }

    public String getMinTemperature() {
        return minTemperature;
    }

    public String getOnlineBookingStartTime() {
        return onlineBookingStartTime;
    }

    public ArrayList<TimeSlotTeeTime> getTimeSlotsTeeTime() {
        return timeSlotsTeeTime;
    }

    public String getWeather() {
        return weather;
    }

    public void setTimeSlotsTeeTime(ArrayList<TimeSlotTeeTime> timeSlotsTeeTime) {
        this.timeSlotsTeeTime = timeSlotsTeeTime;
    }
}
