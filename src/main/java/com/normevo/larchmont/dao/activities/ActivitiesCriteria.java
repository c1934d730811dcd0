/*
 * Request criteria for the activities list: the member and the day. Both fields have setters only.
 */
package com.normevo.larchmont.dao.activities;

/**
 * Which activities to list: those open to the member.
 */
public class ActivitiesCriteria {

    private int memberId;
    private String date;

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /** The day (MM/dd/yyyy) the activities are listed for. */
    public void setDate(String date) {
        this.date = date;
    }
}
