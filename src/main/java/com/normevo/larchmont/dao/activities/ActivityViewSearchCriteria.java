/*
 * Holds, through setters only, the parameters for a single area's slots: area, day, time period
 * and header. It goes as the body of WebServices.getActivityView. No field has a getter.
 * activityAreaId is boxed and stays null if never set, while timePeriod is an int that defaults to
 * 0.
 */
package com.normevo.larchmont.dao.activities;

import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

/**
 * One area's slots for a day in a time period of the day.
 */
public class ActivityViewSearchCriteria {

    private Integer activityAreaId;
    private String date;
    private int timePeriod;
    private SheetRequestHeader sheetRequestHeader;

    public void setActivityAreaId(Integer activityAreaId) {
        this.activityAreaId = activityAreaId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }
}
