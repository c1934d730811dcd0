/*
 * Declares the group presenter calls on top of those inherited from BuddiesPOps: renaming a group,
 * getting a File from a path, and fetching groups or invitations.
 */
package com.normevo.larchmont.fragments.buddy.buddies;

import com.normevo.larchmont.model.chat.GroupResponse;

import java.io.File;

public interface GroupsPOps extends BuddiesPOps {

    void changeGroupName(GroupResponse group, String groupName, String groupDescription);

    File getFile(Object path);

    void getGroups();

    void getGroupInvitations();

    void getGroupInvitationsWithoutMark();
}
