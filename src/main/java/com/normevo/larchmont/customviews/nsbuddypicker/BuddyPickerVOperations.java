/*
 * View side of the buddy picker: the presenter hands loaded buddies back through showBuddies, on
 * top of the base view operations.
 */
package com.normevo.larchmont.customviews.nsbuddypicker;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.chat.BuddyResponse;

import java.util.ArrayList;

public interface BuddyPickerVOperations extends BaseViewOperations {
    void showBuddies(ArrayList<BuddyResponse> buddies);
}
