/*
 * A buddy entry carried in socket responses. Most fields are read-only, but buddyId, notify and
 * youBlockedBuddy have setters, so those three can be changed in place on a held copy, for example
 * after a local mute or block.
 */
package com.normevo.larchmont.model.chat;

import com.normevo.larchmont.model.image.ImageInfoNS;

/**
 * A buddy as the socket server sends it: the buddy pair's id and the other member.
 */
public class BuddyResponse extends SocketResponseObj {

    /**
     * The id of the buddy relation, kept apart from memberId; the two are different numbers and
     * must not be swapped.
     */
    private int buddyId;
    private int memberId;
    private String name;
    private ImageInfoNS picture;
    private boolean online;
    private boolean notify;
    /**
     * The two block flags are independent, so both can be true at once. Only youBlockedBuddy can
     * be changed from the app side.
     */
    private boolean buddyBlockedYou;
    private boolean youBlockedBuddy;

    public int getBuddyId() {
        return buddyId;
    }

    public void setBuddyId(int buddyId) {
        this.buddyId = buddyId;
    }

    public int getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public ImageInfoNS getPicture() {
        return picture;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isBuddyBlockedYou() {
        return buddyBlockedYou;
    }

    public boolean isYouBlockedBuddy() {
        return youBlockedBuddy;
    }

    public void setYouBlockedBuddy(boolean youBlockedBuddy) {
        this.youBlockedBuddy = youBlockedBuddy;
    }
}
