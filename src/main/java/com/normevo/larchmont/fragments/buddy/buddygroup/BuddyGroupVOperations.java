/*
 * Declares the view callbacks a buddy group presenter can call: loading and showing buddies and
 * groups, showing group details, and showing the mixed object list that showGroups receives.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup;

import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface BuddyGroupVOperations extends BaseViewOperations {

    void initViews();

    void loadBuddies(ArrayList<BuddyGroup> buddies);


    void loadGroups(ArrayList<BuddyGroup> buddyGroups);
    void showBuddies(ArrayList<BuddyGroup> buddies);
    void showGroupDetails(BuddyGroup buddyGroup);

    void showGroups(ArrayList<Object> objects);
}
