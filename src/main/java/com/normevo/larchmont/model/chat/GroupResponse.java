/*
 * A chat group as received, with its settings and member list. Only the name, picture and notify
 * have setters, so a held group can be updated in place after a rename, a new picture or a mute
 * toggle, while the ids, creator and statuses stay as received.
 */
package com.normevo.larchmont.model.chat;

import java.util.ArrayList;
import java.util.Date;

/**
 * A chat group as the socket server sends it, with its participants.
 */
public class GroupResponse extends SocketResponseObj {

    private int groupId;
    private String groupName;
    private String description;
    private String groupPicture;
    private int createdBy;
    private Date createdDate;
    /**
     * status describes the group and recipientStatus this member's standing in it; both are raw
     * codes, and this class defines no constants for them.
     */
    private int status;
    private int recipientStatus;
    private boolean notify;
    private boolean adminGroup;
    private ArrayList<GroupRecipient> groupRecipients;

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupPicture() {
        return groupPicture;
    }

    public void setGroupPicture(String groupPicture) {
        this.groupPicture = groupPicture;
    }

    public int getCreatedBy() {
        return createdBy;
    }

    public Date getCreatedDate() {
        return createdDate;
    }

    public int getStatus() {
        return status;
    }

    public int getRecipientStatus() {
        return recipientStatus;
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }

    public boolean isAdminGroup() {
        return adminGroup;
    }

    /**
     * Returns the live list, so callers that add or remove recipients change this group directly.
     */
    public ArrayList<GroupRecipient> getGroupRecipients() {
        return groupRecipients;
    }
}
