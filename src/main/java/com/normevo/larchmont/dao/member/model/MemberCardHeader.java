/*
 * Tab state for one member's cards: the member id and name are fixed by the constructor, and only
 * the selected flag can change afterwards, through setSelected.
 */
package com.normevo.larchmont.dao.member.model;

/**
 * A tab over the membership cards: whose cards they are, and whether the tab is picked.
 */
public class MemberCardHeader {
    private int memberId;
    private String name;
    private boolean selected;

    public MemberCardHeader(int memberId, String name, boolean selected) {
        this.memberId = memberId;
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only this header; nothing here clears the flag on other headers.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
