package com.normevo.larchmont.dao.activities;

/**
 * Which activities to list: those open to the member.
 */
public class ActivitiesCriteria {

    private int memberId;

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
