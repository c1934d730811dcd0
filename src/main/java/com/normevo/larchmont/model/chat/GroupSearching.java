/*
 * When section is true the row is a header named by sectionName; otherwise it stands for
 * memberBuddy. The caller sets every field through setters, and nothing here keeps the two cases
 * consistent.
 */
package com.normevo.larchmont.model.chat;

import com.normevo.larchmont.coredata.MemberBuddy;

/**
 * A row of the add-participants list: a section header or a member.
 */
public class GroupSearching {

    private boolean section;
    private String sectionName;
    private MemberBuddy memberBuddy;

    public boolean isSection() {
        return section;
    }

    public void setSection(boolean section) {
        this.section = section;
    }

    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    public MemberBuddy getMemberBuddy() {
        return memberBuddy;
    }

    public void setMemberBuddy(MemberBuddy memberBuddy) {
        this.memberBuddy = memberBuddy;
    }
}
