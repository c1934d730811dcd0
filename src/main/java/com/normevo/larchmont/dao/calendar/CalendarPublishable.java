/*
 * Groups the publishables listed under one date string. The date is kept as text, and the list is
 * null until set.
 */
package com.normevo.larchmont.dao.calendar;

import java.util.ArrayList;

public class CalendarPublishable {
    private String date;
    private ArrayList<Publishable> publishables;

    public String getDate() {
        return date;
    }

    public ArrayList<Publishable> getPublishables() {
        return publishables;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setPublishables(ArrayList<Publishable> publishables) {
        this.publishables = publishables;
    }
}
