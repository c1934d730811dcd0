/*
 * Holds, through setters only, the parameters for WebServices.getScheduledTrainers: activity,
 * member and day. memberId is an int and holds 0 when never set.
 */
package com.normevo.larchmont.dao.activities;

/**
 * The trainers scheduled for an activity on a day, as the member may book them.
 */
public class ScheduledTrainerCriteria {

    private Integer activityId;
    private int memberId;
    private String date;

    public void setActivityId(Integer activityId) {
        this.activityId = activityId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
