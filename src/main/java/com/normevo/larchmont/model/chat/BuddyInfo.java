/*
 * A read-only pair of lists, the buddy's tags and the groups shared with them; either list stays
 * null until it is filled.
 */
package com.normevo.larchmont.model.chat;

import java.util.ArrayList;

/**
 * What the server tells of a buddy.
 */
public class BuddyInfo {

    private ArrayList<BuddyTags> buddyTags;
    private ArrayList<GroupResponse> commonGroups;

    public ArrayList<BuddyTags> getBuddyTags() {
        return buddyTags;
    }

    public ArrayList<GroupResponse> getCommonGroups() {
        return commonGroups;
    }
}
