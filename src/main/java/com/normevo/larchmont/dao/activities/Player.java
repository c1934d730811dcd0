/*
 * Identifies a reservation player by id and display name, and checks that id against the member
 * held by the Configuration singleton.
 */
package com.normevo.larchmont.dao.activities;

import com.normevo.larchmont.dao.Configuration;

/**
 * A player of a reservation on the sheet: who (referenceId, the member id) and the name shown.
 */
public class Player {

    private int referenceId;
    private String displayName;

    public Player() {
    }

    public Player(int referenceId, String displayName) {
        this.referenceId = referenceId;
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getReferenceId() {
        return referenceId;
    }

    /** Whether this player is the signed-in member. */
    public boolean itsMe() {
        // Each null check guards the next call and the unboxing. The member's id object is unboxed
        // for the == against the int, so values are compared: member id 42 matches referenceId 42.
        return Configuration.getInstance().getMember() != null
                && Configuration.getInstance().getMember().getMemberId() != null
                && Configuration.getInstance().getMember().getMemberId() == referenceId;
    }
}
