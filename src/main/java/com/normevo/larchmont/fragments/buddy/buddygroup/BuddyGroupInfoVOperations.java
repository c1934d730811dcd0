/*
 * Declares the callbacks a group info view offers its presenter, for showing the exit label, the
 * participant count, the info text and the participant members.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup;

import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface BuddyGroupInfoVOperations extends BaseViewOperations {

    void initViews();

    void removeBuddy();

    void showExitLabel(boolean status);

    void showGroupCount(String count);

    void showGroupInfo(String info);

    void showParticipants(ArrayList<MemberBuddy> memberBuddies);
}
