/*
 * One tag and whether it is applied. active is the only mutable field; both ids and both names
 * stay as received.
 */
package com.normevo.larchmont.model.chat;

/**
 * The tags buddies can be marked with.
 */
public class BuddyTags {

    private int id;
    private int tagId;
    private String name;
    private String tagName;
    private boolean active;

    public int getId() {
        return id;
    }

    public int getTagId() {
        return tagId;
    }

    public String getName() {
        return name;
    }

    public String getTagName() {
        return tagName;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
