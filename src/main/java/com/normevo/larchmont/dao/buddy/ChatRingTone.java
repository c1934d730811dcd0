/*
 * Holds a chat tone's name and whether the member has it selected, exposed through getters only.
 */
package com.normevo.larchmont.dao.buddy;

/**
 * A chat tone the member can pick.
 */
public class ChatRingTone {

    private String name;
    private boolean selected;

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }
}
