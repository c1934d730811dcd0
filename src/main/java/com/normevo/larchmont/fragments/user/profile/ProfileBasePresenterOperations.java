/*
 * Presenter contract for the profile screen: fetch a member's profile settings, apply them to the
 * view, and react to tab clicks.
 */
package com.normevo.larchmont.fragments.user.profile;

import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.MemberProfileProperties;

public interface ProfileBasePresenterOperations extends BasePresenterOperations {

    void handleTabClick(int type);

    void manageProperties(MemberProfileProperties profileProperties);

    void getMemberProfileProperties(int memberId);

    void getMemberProfilePropertiesRoster(int memberprofileId);
}
