/*
 * Gives subclasses a shared selection flag for list state.
 */
package com.normevo.larchmont.model.chat;

/**
 * Base of the buddies and groups the socket server returns; selected marks a row picked in a list.
 */
public class SocketResponseObj {

    /**
     * This is transient, so serialization skips it and it starts false after reading.
     */
    private transient boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
