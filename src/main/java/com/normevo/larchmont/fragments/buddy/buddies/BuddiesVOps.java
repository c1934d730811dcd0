/*
 * Declares what the buddies and groups view does for its presenter. It shows the buddy, blocked,
 * group and invitation lists and the invitation count. It marks and unmarks tabs by BUDDY_OPTION,
 * opens or closes the friend and group pickers, and shows or hides the search bar.
 */
package com.normevo.larchmont.fragments.buddy.buddies;

import com.normevo.larchmont.dao.ChatConstants;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.InvitationResponse;

import java.util.ArrayList;

/**
 * The buddies and groups screens as BuddiesPOpsImpl drives them.
 */
public interface BuddiesVOps extends BaseViewOperations {

    void initViews();

    void showBuddies(ArrayList<BuddyResponse> buddies);

    void showBlocked(ArrayList<BuddyResponse> buddies);

    void showBlockedPanel();

    void hideBlocked();

    void showGroups(ArrayList<GroupResponse> groups);

    void deleteGroup(int position);

    void showInvitations(ArrayList<InvitationResponse> invitations);

    /**
     * Receives only the number of buddy invitations; group invitations are not part of it.
     */
    void showInvitationsCount(int count);

    void showInvitationsCountForBuddies();

    void hideInvitations();

    /**
     * On an option change the presenter calls showUnMarked with the old option first, then
     * showMarked with the new one.
     */
    void showMarked(ChatConstants.BUDDY_OPTION option);

    void showUnMarked(ChatConstants.BUDDY_OPTION option);

    void showFriendPicker(BuddyResponse buddyResponse);

    void showGroupPicker(GroupResponse groupResponse);

    void hideFriendPicker();

    void hideGroupPicker();

    void hideAllPickers();

    void showSearchBar();

    void hideSearchBar();
}
