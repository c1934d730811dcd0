/*
 * The member is named by an int id, fetched interests arrive as a list of Interest, a single
 * Interest can be marked as used, and updates take a whole InterestGroup rather than one Interest.
 */
package com.normevo.larchmont.fragments.user.memberinterestsmvp;

import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.member.memberinterests.Interest;
import com.normevo.larchmont.model.member.memberinterests.InterestGroup;

import java.util.ArrayList;

/**
 * The interests presenter: loads the member's interests, lays them out on the screen, and saves
 * them back.
 */
public interface MemberInterestPresenterOperations extends BasePresenterOperations {
    void getMemberInterests(int memberID);

    void manageMemberInterests(ArrayList<Interest> response);

    void markInterestAsUsed(Interest interest);

    void updateMemberInterest(InterestGroup interest);
}
