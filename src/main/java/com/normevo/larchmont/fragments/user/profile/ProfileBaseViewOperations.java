/*
 * View contract the profile presenter drives: for each tab it shows, hides, selects or unselects,
 * plus the tab description and whole-screen visibility.
 */
package com.normevo.larchmont.fragments.user.profile;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.MemberProfileProperties;

public interface ProfileBaseViewOperations extends BaseViewOperations {
    void loadMemberProperties(MemberProfileProperties profileProperties);

    void manageDependants();

    void hideDependants();

    /**
     * In the presenter, showLabel is true only when at least three of dependants, addresses,
     * committees and education are enabled, and one pass passes the same flag to every show call.
     */
    void showDependants(boolean showLabel);

    void manageAddresses();

    void hideAddresses();

    void showAddresses(boolean showLabel);

    void manageCommittee();

    void hideCommittees();

    void showCommittees(boolean showLabel);

    void manageAssociates();

    void hideAssociates();

    void showAssociates(boolean showLabel);

    void manageEducation();

    void hideEducation();

    void showEducation(boolean showLabel);

    void manageProfile();

    void hideProfile();

    void showProfile(boolean showLabel);

    void unSelectDependants();

    void selectDependants();

    void unSelectAddresses();

    void selectAddresses();

    void unSelectCommittee();

    void selectCommittee();

    void unSelectAssociates();

    void selectAssociates();

    void unSelectEducation();

    void selectEduction();

    void unSelectProfile();

    void selectProfile();

    void showTabDescription();

    void hideTabDescription();

    void hideAllViews();

    void showMainView();

    /**
     * Receives the same tab number, 1 to 6, that handleTabClick got, after the select and unselect
     * calls for that tab.
     */
    void showTabClick(int type);

}
