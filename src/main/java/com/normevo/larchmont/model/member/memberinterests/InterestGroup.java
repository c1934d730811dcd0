/*
 * Fixed at construction and without getters. It holds the caller's interest list itself, so edits
 * to that list before sending change the request.
 */
package com.normevo.larchmont.model.member.memberinterests;

import java.util.ArrayList;

/**
 * Request body for saving the member's interests.
 */
public class InterestGroup {
    private int memberId;
    private ArrayList<Interest> interests;

    public InterestGroup(int memberId, ArrayList<Interest> interests) {
        this.memberId = memberId;
        this.interests = interests;
    }
}
