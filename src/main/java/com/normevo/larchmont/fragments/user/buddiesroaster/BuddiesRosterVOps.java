/*
 * View callbacks the roster presenter drives: redrawing one buddy row, rerunning the search, and
 * showing or hiding the buddy tags.
 */
package com.normevo.larchmont.fragments.user.buddiesroaster;

import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.chat.BuddyTags;

import java.util.ArrayList;

public interface BuddiesRosterVOps extends BaseViewOperations {

    void updateBuddy(MemberBuddy memberBuddy);

    void search();

    void showTags(ArrayList<BuddyTags> buddyTags);

    void hideTags();
}
