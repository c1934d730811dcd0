/*
 * Hooks a picker's host implements to show loaders and hear picks.
 */
package com.normevo.larchmont.customviews.nsbuddypicker;

public interface CallBackBuddyPicker {
        void showLoader();
        void hideLoader();
        void onBuddySelected(Object object);
        void onBuddyUnselected(Object object);
}
