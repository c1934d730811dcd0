/*
 * Holds, through setters only, the body of WebServices.getTrainerView: activity, trainer, day,
 * time period and sheet header. activityId is boxed and may stay null. trainerId and timePeriod
 * are ints that default to 0 when their setter is skipped, and the header is null until set.
 */
package com.normevo.larchmont.dao.activities;

import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

/**
 * One trainer's slots of an activity for a day in a time period of the day.
 */
public class TrainerViewSearchCriteria {

    private Integer activityId;
    private int trainerId;
    private String date;
    private int timePeriod;
    private SheetRequestHeader sheetRequestHeader;

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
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

    public void setTrainerId(int trainerId) {
        this.trainerId = trainerId;
    }
}
