/*
 * Presenter contract for the member profile screen, implemented by ProfilePImpl. The view calls it
 * to load a member, fetch lookup lists for the edit form, add employers or occupations, and save
 * the profile. Results come back asynchronously through ProfileVOperations rather than as return
 * values, so every method returns void.
 */
package com.normevo.larchmont.fragments.user.profile.memberprofile;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.Employer;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.Occupation;

public interface ProfilePOperations extends BasePresenterOperations {

    void addNewEmployer(Employer employer);

    void addNewOccupation(Occupation occupation);

    void getEditProfile(MemberDetails member, MemberProfileProperties profileProperties);

    void getEmployers(int clubID);

    void getGenders();

    void getMaritalStatus();

    void getMemberInfo(int memberID);

    void getMemberInfo(MemberDetails memberDetail, MemberProfileProperties profileProperties);

    void getMemberInfo(String memberID);

    void getOccupations();

    void getPrefixes();

    void getSuffixes();

    void getSupportedResources(int clubId);

    void getTeeTimeResources();

    void updateMemberProfile(Member member);

}
