/*
 * View contract for the chat profile screen, called by the presenter to show, hide and refresh
 * buddy and group sections.
 */
package com.normevo.larchmont.fragments.buddy.profile;

import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.model.chat.GroupRecipient;
import com.normevo.larchmont.model.chat.GroupResponse;

import java.util.ArrayList;

public interface ChatProfileVOps extends BaseViewOperations {
    void updateChange();

    void showEditPicture();

    void hideBottomView();


    void setBuddyEvents();

    void setGroupEvents();


    void showGroupsInfo(GroupResponse groupResponse);

    void hideGroupsInfo();

    void showTagsInfo(ArrayList<BuddyTags> buddyTags);

    void hideTags();

    void showFriendGroups(ArrayList<GroupResponse> commonGroups);

    void showGroupParticipants(ArrayList<GroupRecipient>groupRecipients);

    /**
     * Receives the index, within the participant list last shown, of a participant changed by a
     * removal reply.
     */
    void updateMembers(int updateItem);

    void showAdminControl();

    void showDeleteGroup();

    void showGroupCreatedBy(String createdBy);

    void hideDeleteGroup();

    void hideGroupMembers();

    void hideAdminGroupCheck();

    /**
     * Receives the member id from the latest admin removal request.
     */
    void removedAdmin(Integer memberId);

    void showAdminStatus(boolean adminGroup);

    void showAdminGroupCheck();

    /**
     * Called only when both values are non-null.
     */
    void showFriendInfo(MemberDetails memberDetails, MemberProfileProperties memberProperties);
    void hideContactInfo();
}
