/*
 * Id, name and viewer status have only getters, so they hold whatever the object was filled with;
 * a status never filled reads 0.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * A block of slots held for a group; viewerMemberGroupStatus 1 means the viewer belongs to it.
 */
public class GroupBlock {

    private int groupId;
    private int viewerMemberGroupStatus;

    public int getGroupId() {
        return groupId;
    }

    public int getViewerMemberGroupStatus() {
        return viewerMemberGroupStatus;
    }

    private String groupName;

    public String getGroupName() {
        return groupName;
    }
}
