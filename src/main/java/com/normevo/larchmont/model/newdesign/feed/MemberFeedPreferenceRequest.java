/*
 * Carries one member's action on one feed post; the four ints are set once by the constructor, and
 * nothing in the class reads them back or changes them.
 */
package com.normevo.larchmont.model.newdesign.feed;

/**
 * The member's action on a post: 1 like, 2 unlike, 3 hide, 4 unhide, 7 share.
 */
public class MemberFeedPreferenceRequest {
    private int memberId;
    private int feedId;
    private int feedType;
    private int action;

    public MemberFeedPreferenceRequest(int memberId, int feedId, int feedType, int action) {
        this.memberId = memberId;
        this.feedId = feedId;
        this.feedType = feedType;
        this.action = action;
    }
}
