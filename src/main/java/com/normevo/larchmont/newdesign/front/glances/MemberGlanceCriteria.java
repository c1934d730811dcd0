/*
 * Carries a member id and, optionally, a list of that member's glances, with a getter and a setter
 * for each. The one-argument constructor leaves the list null until setMemberGlances is called.
 */
package com.normevo.larchmont.newdesign.front.glances;

import com.normevo.larchmont.model.newdesign.home.MemberGlance;

import java.util.ArrayList;

public class MemberGlanceCriteria {
    private int memberId;
    private ArrayList<MemberGlance> memberGlances;
    public MemberGlanceCriteria(int memberId) {
        this.memberId = memberId;
    }
    public MemberGlanceCriteria(int memberId,ArrayList<MemberGlance> memberGlances) {
        this.memberId = memberId;
        // The list reference is stored as given, without a copy, so later changes by the caller
        // show up here.
        this.memberGlances=memberGlances;
    }

    public ArrayList<MemberGlance> getMemberGlances() {
        return memberGlances;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberGlances(ArrayList<MemberGlance> memberGlances) {
        this.memberGlances = memberGlances;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }
}
