/*
 * Lets a group type produce the BuddyGroupsInfo summary used for display.
 */
package com.normevo.larchmont.dao.buddy;

public interface IBuddyGroup {

    BuddyGroupsInfo convertToDisplayable();

}
