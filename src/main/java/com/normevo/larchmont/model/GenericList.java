package com.normevo.larchmont.model;

import com.normevo.larchmont.coredata.Member;

import java.util.ArrayList;

/**
 * A reply that wraps a list of members (the roster).
 */
public class GenericList {
    private ArrayList<Member> memberRosterItems;

    public ArrayList<Member> getMemberRosterItems() {
        return memberRosterItems;
    }
}
