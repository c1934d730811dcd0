/*
 * Holds one interest parsed from the server. The screen edits the values of its attributes and can
 * set beingUsed before the list goes back in an InterestGroup.
 */
package com.normevo.larchmont.model.member.memberinterests;

import java.util.ArrayList;

/**
 * One interest of the member, with the attributes the member fills in.
 */
public class Interest {
    private ArrayList<InterestAttribute> attributes;
    /**
     * Write-only: it is set through setBeingUsed and has no getter.
     */
    private boolean beingUsed;
    private boolean editable;
    private String interestName;

    public ArrayList<InterestAttribute> getAttributes() {
        return attributes;
    }

    public void setBeingUsed(boolean beingUsed) {
        this.beingUsed = beingUsed;
    }

    public boolean isEditable() {
        return editable;
    }

    public String getInterestName() {
        return interestName;
    }
}
