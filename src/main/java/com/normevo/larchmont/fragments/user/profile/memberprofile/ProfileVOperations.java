/*
 * View-side callbacks that the profile presenter drives from its response handlers. They toggle
 * loaders and editing, fill pickers with lookup lists, and show the member or an error message.
 * The lists passed to loadEmployers, showNewEmployerAdded and the other list loaders are the
 * presenter's own stored instances, not copies, so a later addition appears in the same list
 * object.
 */
package com.normevo.larchmont.fragments.user.profile.memberprofile;

import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.dao.lookup.MaritalStatus;
import com.normevo.larchmont.dao.teetime.TeeTimeResources;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.Employer;
import com.normevo.larchmont.model.MemberPart;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.Occupation;

import java.util.ArrayList;

public interface ProfileVOperations extends BaseViewOperations{

    void disableEditProfile();

    void enableEditProfile();

    void hideAllViews();

    void loadEmployers(ArrayList<Employer> employerList);

    void loadGenders(ArrayList<MemberPart> genderList);

    void loadMaritalStatus(ArrayList<MaritalStatus> maritalStatusList);

    void loadMaritalStatusPicker(int selectionCount);

    /**
     * ProfilePImpl calls this when a REFRESH web-socket event arrives.
     */
    void loadMemberInfo();

    void loadOccupations(ArrayList<Occupation> occupationList);

    void loadPrefixes(ArrayList<MemberPart> prefixList);

    void loadResourcePicker(int selectionIndex);

    void loadSuffixes(ArrayList<MemberPart> suffixList);

    void onResourcesLoaded(TeeTimeResources resources);

    void showEditProfile(MemberDetails member, MemberProfileProperties profileProperties);

    void showMember(MemberDetails member, MemberProfileProperties profileProperties);

    void showNewEmployerAdded(ArrayList<Employer> employerList);

    void showNewOccupationAdded(ArrayList<Occupation> occupationList);

    void showViews();

    void updateMember(MemberDetails member);

}
