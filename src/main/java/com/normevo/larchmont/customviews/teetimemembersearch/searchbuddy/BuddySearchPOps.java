/*
 * Presenter contract for buddy search in a tee-time reservation: load buddies for a member, course
 * and sheet, filter them locally by query, run a member search, list member type names and delete
 * a guest.
 */
package com.normevo.larchmont.customviews.teetimemembersearch.searchbuddy;

import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.chat.BuddyTags;

import java.util.ArrayList;

public interface BuddySearchPOps extends BasePresenterOperations {
    public void getMemberTypes(ArrayList<BuddyTags> memberTags);
    public void manageMemberSearch(Object memberSearch,String query);
    public void getLocalBuddySearch(String query);
    public void deleteGuest(MemberBuddy memberBuddy);
    void getBuddies(int memberId,int courseId,int sheetId);
}
