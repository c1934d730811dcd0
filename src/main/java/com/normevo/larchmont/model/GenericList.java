/*
 * Holds one list typed as MemberBuddy, read through getMemberRosterItems. It stays null when
 * nothing has filled it, so callers get null rather than an empty list.
 */
package com.normevo.larchmont.model;

import com.normevo.larchmont.coredata.MemberBuddy;
import java.util.ArrayList;

/**
 * Wrapper the server puts around member roster results. The items are read as MemberBuddy (a
 * Member with what it is to the member asking: buddy, invited, blocked), which the chat roster's
 * callers take them as; the other rosters use them as Members.
 */
public class GenericList {
    private ArrayList<MemberBuddy> memberRosterItems;

    public ArrayList<MemberBuddy> getMemberRosterItems() {
        return memberRosterItems;
    }
}
