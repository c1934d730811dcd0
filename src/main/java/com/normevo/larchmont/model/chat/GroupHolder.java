/*
 * Pairs a group with a participant list fixed at construction. The list is held by reference, so
 * edits made through getParticipants change the holder's list, which need not match the group's
 * own groupRecipients.
 */
package com.normevo.larchmont.model.chat;

import java.util.ArrayList;

/**
 * A group with the participants a screen works on.
 */
public class GroupHolder {

    private GroupResponse groupResponse;
    private ArrayList<GroupRecipient> participants;

    public GroupHolder(GroupResponse groupResponse, ArrayList<GroupRecipient> participants) {
        this.groupResponse = groupResponse;
        this.participants = participants;
    }

    public GroupResponse getGroupResponse() {
        return groupResponse;
    }

    public ArrayList<GroupRecipient> getParticipants() {
        return participants;
    }
}
