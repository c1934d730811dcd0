/*
 * Declares the presenter calls of the group info screen: loading a group's info, and loading its
 * participants by group id.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup;

import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;

public interface BuddyGroupInfoPOperations extends BasePresenterOperations {

    void getGroupInfo(BuddyGroup buddyGroup);

    void getParticipants(int groupId, BuddyGroup buddyGroup);
}
