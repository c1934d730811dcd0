/*
 * Presenter contract for the make-admin screen: grant admin to a member, change a group's creator,
 * or leave a group.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.makeAdmin;

import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.chat.GroupResponse;

public interface MakeAdminPOperations extends BasePresenterOperations {
    void addAdmin(GroupResponse groupResponse, int userId);

    void leaveGroup(int groupId);

    void updateGroupCreator(GroupResponse groupResponse, int newCreatorId);

}
