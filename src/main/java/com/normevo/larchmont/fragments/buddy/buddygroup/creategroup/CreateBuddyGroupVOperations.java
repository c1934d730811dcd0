/*
 * Declares the callbacks the presenter uses to drive the create-group screen: showing and removing
 * selected members in the panel, filling the search list, passing on roster properties, and
 * switching the screen into edit mode for an existing group. The presenter calls them both from
 * its direct methods and from asynchronous server replies.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.creategroup;

import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.buddy.Buddy;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.chat.GroupSearching;

import java.util.ArrayList;

public interface CreateBuddyGroupVOperations extends BaseViewOperations {

    void showMemberSelected(Buddy buddy);

    /**
     * position is the child index within the horizontal selected-member layout, as found by
     * handleSelectedMembers.
     */
    void removeMemberFromPanel(int position);

    void hideSelectedPanel();

    void propertiesLoaded(MemberProfileProperties properties);

    /**
     * The presenter passes its own groupSearchings list, so rows it appends later are added to
     * this same list instance.
     */
    void showMemberBuddies(ArrayList<GroupSearching> grpSearchResponse);

    void hideKeyBoard();

    void showGroup(BuddyGroup group);

    void disableEditGroupName();

    void showGroupName(String text);

    void showGroupPicture(String grpPic);

    void showGroupCheckStatus(boolean isAdminGroup);

    void disableGroupClick();

    void refreshUi();

    void allowOnlyNotSelected();

    void showSelectedPanel();

    void addGroupMember(MemberBuddy model);

    void showSuccessMessage(String message);

    void showCameraForGallery();

    void showCameraForImage();
}
