/*
 * Presenter actions for the buddy roster: changing a member buddy's relationship through invite,
 * accept, reject or cancel requests, and loading buddy tags, alongside the shared chat operations.
 */
package com.normevo.larchmont.fragments.user.buddiesroaster;

import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.fragments.abstracts.BasePresenterChatOperations;

public interface BuddiesRosterPOps extends BasePresenterChatOperations {
    void manageBuddy(MemberBuddy memberBuddy, int start, int end);

    void addBuddy(MemberBuddy memberBuddy, int start, int end);

    void rejectRequest(MemberBuddy memberBuddy);

    void acceptRequest(MemberBuddy memberBuddy);

    void cancelBuddyRequest(MemberBuddy memberBuddy);

    void getBuddyTags();
}
