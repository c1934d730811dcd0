/*
 * Presenter calls BuddyPickerView makes: load a member's buddies, record picks and unpicks.
 */
package com.normevo.larchmont.customviews.nsbuddypicker;

public interface BuddyPickerPOperations {
    void getBuddies(int id);
    void manageBuddySelected(Object object);
    void manageBuddyUnSelected(Object object);
}
