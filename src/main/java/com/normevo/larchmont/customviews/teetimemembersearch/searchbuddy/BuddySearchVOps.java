/*
 * View contract the buddy-search presenter drives: it receives buddy, member and guest lists,
 * member type names (null when there are none), clears, and refreshes of the whole list or of one
 * entry.
 */
package com.normevo.larchmont.customviews.teetimemembersearch.searchbuddy;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface BuddySearchVOps extends BaseViewOperations {
    void showBuddies(ArrayList<Member> members);
    @Deprecated
    void showMembers(ArrayList<Member> members);
    void showMemberTypes(String memberTypes[]);
    void clearMembers();
    void showMembersSearched(ArrayList<MemberBuddy> members);
    void clearMemberSearched();
    void showBuddiesSearched(ArrayList<MemberBuddy> members);
    void showGuestSearched(ArrayList<MemberBuddy> members);
    void refreshList();
    void refreshList(final int memberbuddyIndex);


}
