/*
 * Holds the calendar search filters as a write-only bean. Callers fill it through the setters, and
 * the class has no getters of its own. Unset fields keep Java defaults: the page number and page
 * size are 0, and the strings and the type list are null.
 */
package com.normevo.larchmont.dao.calendar;

import java.util.ArrayList;

/**
 * What the calendar asks for: the ticked types, a date range (MM/dd/yyyy), an optional location
 * and title, and the page.
 */
public class PublishableSearchCriteria {

    /**
     * The list is stored as passed, not copied, so the caller's later changes to it show through
     * here.
     */
    private ArrayList<PublishableType> publishableTypes;
    private String startDate;
    private String endDate;
    private String locationName;
    private String title;
    private int pageNumber;
    private int pageSize;

    public void setPublishableTypes(ArrayList<PublishableType> publishableTypes) {
        this.publishableTypes = publishableTypes;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
