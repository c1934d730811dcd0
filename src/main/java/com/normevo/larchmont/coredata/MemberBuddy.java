package com.normevo.larchmont.coredata;

/**
 * A buddy of the member.
 */
public class MemberBuddy {

    private int memberId;
    /** The buddy pair's id, or the open invitation's id, as referenceType says. */
    private int referenceId;
    /** 0 no relation, 1 buddy, 2 blocked, 3 invitation sent, 4 invitation received. */
    private int referenceType;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }
}
