/*
 * One recent-chat row with setters for buddy, group and the last message, so the row can be
 * updated in place as messages arrive. A row about a buddy leaves group null and the reverse,
 * while unreadMsgCount has no setter and stays as received.
 */
package com.normevo.larchmont.model.chat;

/**
 * One row of the recent chats: the buddy or the group, its last message and how many are unread.
 */
public class RecentMessage {

    private BuddyResponse buddy;
    private GroupResponse group;
    private MessageResponse message;
    private int unreadMsgCount;

    public BuddyResponse getBuddy() {
        return buddy;
    }

    public void setBuddy(BuddyResponse buddy) {
        this.buddy = buddy;
    }

    public GroupResponse getGroup() {
        return group;
    }

    public void setGroup(GroupResponse group) {
        this.group = group;
    }

    public MessageResponse getMessage() {
        return message;
    }

    public void setMessage(MessageResponse message) {
        this.message = message;
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }
}
