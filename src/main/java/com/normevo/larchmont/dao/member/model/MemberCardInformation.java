/*
 * Read-only record of one member's id, name and scan cards.
 */
package com.normevo.larchmont.dao.member.model;

import java.util.ArrayList;

/**
 * The scan cards of one member of the family.
 */
public class MemberCardInformation {
    private int memberId;
    private String memberName;
    private ArrayList<MemberCard> scanCards;

    public int getMemberId() {
        return memberId;
    }

    public String getMemberName() {
        return memberName;
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes to it show in this object.
     */
    public ArrayList<MemberCard> getScanCards() {
        return scanCards;
    }
}
