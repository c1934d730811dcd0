package com.normevo.larchmont.model;

import com.normevo.larchmont.coredata.Member;
import java.util.ArrayList;

/**
 * Wrapper the server puts around member roster results.
 */
public class GenericList {
    private ArrayList<Member> memberRosterItems;

    public ArrayList<Member> getMemberRosterItems() {
        return memberRosterItems;
    }
}
