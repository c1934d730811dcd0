/*
 * Three read-only lists of members, from the closest match to the rest. Each stays null until it
 * is filled, so callers check before iterating.
 */
package com.normevo.larchmont.model.chat;

import com.normevo.larchmont.coredata.Member;

import java.util.List;

/**
 * The buddies found for a booking: those matching the module and the member type, those matching
 * the module only, and the others.
 */
public class ModuleBuddiesSearch {

    private List<Member> moduleAndTypeMatchingBuddies;
    private List<Member> moduleMatchingBuddies;
    private List<Member> otherBuddies;

    public List<Member> getModuleAndTypeMatchingBuddies() {
        return moduleAndTypeMatchingBuddies;
    }

    public List<Member> getModuleMatchingBuddies() {
        return moduleMatchingBuddies;
    }

    public List<Member> getOtherBuddies() {
        return otherBuddies;
    }
}
