/*
 * Carries the parameters of the sheet request. Callers fill it through setters and pass it as the
 * body of WebServices.getActivitySheetView. Apart from the header, none of its fields can be read
 * back.
 */
package com.normevo.larchmont.dao.activities;

import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

/**
 * A day's sheet of an activity (areas or, for the trainer sheet, trainers) in a time period of the day.
 */
public class ActivitySheetViewSearchCriteria {

    private Integer activityId;
    private String date;
    private int timePeriod;
    private boolean requestForTrainerSheet;
    private boolean requestFromMemberReservation;
    /**
     * Starts as a fresh header, so getSheetRequestHeader returns an object the caller can fill
     * without building one. setSheetRequestHeader replaces it, and passing null makes the getter
     * return null.
     */
    private SheetRequestHeader sheetRequestHeader = new SheetRequestHeader();

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRequestForTrainerSheet(boolean requestForTrainerSheet) {
        this.requestForTrainerSheet = requestForTrainerSheet;
    }

    public void setRequestFromMemberReservation(boolean requestFromMemberReservation) {
        this.requestFromMemberReservation = requestFromMemberReservation;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }
}
