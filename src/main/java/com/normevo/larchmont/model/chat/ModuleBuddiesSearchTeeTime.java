/*
 * The same three-list shape as ModuleBuddiesSearch, but each entry is a MemberBuddy rather than a
 * Member, so code typed on one result cannot take the other. Each list is null until filled.
 */
package com.normevo.larchmont.model.chat;

import com.normevo.larchmont.coredata.MemberBuddy;

import java.util.List;

/**
 * The buddies found for a tee time booking: those matching the module and the member type, those matching
 * the module only, and the others.
 */
public class ModuleBuddiesSearchTeeTime {

    private List<MemberBuddy> moduleAndTypeMatchingBuddies;
    private List<MemberBuddy> moduleMatchingBuddies;
    private List<MemberBuddy> otherBuddies;

    public List<MemberBuddy> getModuleAndTypeMatchingBuddies() {
        return moduleAndTypeMatchingBuddies;
    }

    public List<MemberBuddy> getModuleMatchingBuddies() {
        return moduleMatchingBuddies;
    }

    public List<MemberBuddy> getOtherBuddies() {
        return otherBuddies;
    }
}
