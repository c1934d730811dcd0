/*
 * Wraps a Member, with or without a RequestHeader, as the body of a request.
 */
package com.normevo.larchmont.dao.member.model;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.dining.model.RequestHeader;

/**
 * Request body for saving a member or the member's picture.
 */
public class MemberRequest {
    private Member member;
    private RequestHeader requestHeader;

    /**
     * Leaves requestHeader null; use the two-argument constructor when a header must go with the
     * member.
     */
    public MemberRequest(Member member) {
        this.member = member;
    }

    public MemberRequest(Member member, RequestHeader requestHeader) {
        this.member = member;
        this.requestHeader = requestHeader;
    }
}
