/*
 * Declares the presenter calls of a buddy group screen: adding buddies to one group or to several,
 * creating and updating a group, and fetching buddies, group details and a user's groups from a
 * start position.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup;

import com.normevo.larchmont.dao.buddy.Buddy;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;

import java.util.ArrayList;

public interface BuddyGroupPOperations extends BasePresenterOperations {


    void addBuddies(int gourpID,ArrayList<Buddy> buddies);

    void addBuddiesInGroups(ArrayList<BuddyGroup> groups,ArrayList<Buddy> buddies);

    void createGroup(int userId, BuddyGroup buddyGroup);

    void getBuddies(int userID);

    void getGroupDetails(int groupId, int userId);

    void getGroups(int userId,int start);

    void updateGroup(BuddyGroup buddyGroup);
}
