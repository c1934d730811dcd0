/*
 * All four fields are set once by the constructor and have no getters, so only code that reaches
 * the fields themselves reads them.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * Asks whether members belong to a group block at a date and time.
 */
public class GroupMemberCriteria {

    private int groupId;
    private String date;
    private String time;
    private int companyId;

    public GroupMemberCriteria(int groupId, String date, String time, int companyId) {
        this.groupId = groupId;
        this.date = date;
        this.time = time;
        this.companyId = companyId;
    }
}
