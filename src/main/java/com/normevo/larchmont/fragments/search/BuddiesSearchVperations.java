package com.normevo.larchmont.fragments.search;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

/**
 * Defines view-side operations for the buddy and member search screen.
 * Allows the associated UI layer to display member results, toggle visible search tabs,
 * and refresh selection-related state without exposing presenter internals.
 */

public interface BuddiesSearchVperations extends BaseViewOperations {
    /**
     * Receives the whole accumulated list, not just the latest page.
     */
    void showMembers(ArrayList<Member> members);
    void showBuddies(ArrayList<Member> members);
    void showMemberTypes(String[] types);
    void clearMembers();
    void hideMemberTab();
    void hideBuddyTab();
    void hideExternalGuestTab();
    void showBuddyTab();
    void showExternalGuestTab();
    void showMembersTab();
    void refreshList();
    /**
     * Receives the ids selected by the last bulk action, or an empty list when deselecting.
     */
    void updateInvitationList(ArrayList<Integer> incomeId);
    void showExternalTabForTeeTime();

}
