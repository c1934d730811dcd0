/*
 * A flag holder: each setting is a field with its own getter, and only editDependents has a
 * setter. Boolean settings left unfilled read false, and showPhone left unfilled reads 0, which
 * matches none of the three phone codes.
 */
package com.normevo.larchmont.model;

/**
 * The club's settings for the member profile: which fields and tabs are shown and which can be
 * edited, the labels of the dependents and associates tabs, and which phone the roster shows
 * (1 home, 2 cell, 3 business).
 */
public class MemberProfileProperties {
    /**
     * The tab titles are plain strings, and each stays null when the club sends none.
     */
    private String associateLabel;
    private String dependentLabel;
    /**
     * A single code rather than a set of bits, so exactly one phone is chosen, and 0, the value
     * when unset, chooses none.
     */
    private int showPhone;
    /**
     * The edit permissions are separate from the show flags, so a field can be shown without being
     * editable.
     */
    private boolean editAddress;
    private boolean editDependents;
    private boolean editProfile;
    /**
     * Editing the image is granted apart from editProfile, so either one can be allowed without
     * the other.
     */
    private boolean editProfileImage;
    private boolean showAddress;
    /**
     * The associates and dependents flags pair with the two label strings above, and each tab is
     * switched on its own.
     */
    private boolean showAssociates;
    /**
     * These per-number flags sit beside the showPhone code, so the profile and the roster can each
     * differ in which phones they show.
     */
    private boolean showBusinessPhone;
    private boolean showCellPhone;
    /**
     * The full date of birth and the year alone are separate flags, so either, both or neither can
     * be on.
     */
    private boolean showDateOfBirth;
    private boolean showDependents;
    private boolean showEmail;
    private boolean showEmployer;
    private boolean showFax;
    private boolean showGender;
    private boolean showGhinNumber;
    private boolean showHomePhone;
    private boolean showMaritalStatus;
    /**
     * The committee and education flags switch the profile's committees and educations tabs
     * separately.
     */
    private boolean showMemberCommittee;
    private boolean showMemberDescription;
    private boolean showMemberEducation;
    private boolean showMemberNumber;
    private boolean showMemberStatus;
    private boolean showMemberType;
    private boolean showName;
    private boolean showOccupation;
    private boolean showPicture;
    /**
     * The prefix has two independent flags, one for its own field and one for showing it with the
     * name; the suffix has the same pair below.
     */
    private boolean showPrefix;
    private boolean showPrefixWithName;
    private boolean showSecondaryEmail;
    private boolean showSinceDate;
    private boolean showSuffix;
    private boolean showSuffixWithName;
    private boolean showTeeTimeResource;
    private boolean showType;
    /**
     * Read on its own, with no tie to showDateOfBirth here.
     */
    private boolean showYearDOB;

    public String getAssociateLabel() {
        return associateLabel;
    }

    public String getDependentLabel() {
        return dependentLabel;
    }

    public boolean isEditAddress() {
        return editAddress;
    }

    public boolean isEditDependents() {
        return editDependents;
    }

    /**
     * Lets a caller turn dependent editing off or on after loading without touching any other
     * flag.
     */
    public void setEditDependents(boolean editDependents) {
        this.editDependents = editDependents;
    }

    public boolean isEditProfileImage() {
        return editProfileImage;
    }

    public boolean isEditProfile() {
        return editProfile;
    }

    public boolean isShowAddress() {
        return showAddress;
    }

    public boolean isShowAssociates() {
        return showAssociates;
    }

    public boolean isShowBusinessPhone() {
        return showBusinessPhone;
    }

    public boolean isShowCellPhone() {
        return showCellPhone;
    }

    public boolean isShowDateOfBirth() {
        return showDateOfBirth;
    }

    public boolean isShowDependents() {
        return showDependents;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public boolean isShowEmployer() {
        return showEmployer;
    }

    public boolean isShowFax() {
        return showFax;
    }

    public boolean isShowGender() {
        return showGender;
    }

    public boolean isShowGhinNumber() {
        return showGhinNumber;
    }

    public boolean isShowHomePhone() {
        return showHomePhone;
    }

    public boolean isShowMaritalStatus() {
        return showMaritalStatus;
    }

    public boolean isShowMemberCommittee() {
        return showMemberCommittee;
    }

    public boolean isShowMemberDescription() {
        return showMemberDescription;
    }

    public boolean isShowMemberEducation() {
        return showMemberEducation;
    }

    public boolean isShowMemberNumber() {
        return showMemberNumber;
    }

    public boolean isShowMemberStatus() {
        return showMemberStatus;
    }

    public boolean isShowMemberType() {
        return showMemberType;
    }

    public boolean isShowName() {
        return showName;
    }

    public boolean isShowOccupation() {
        return showOccupation;
    }

    /**
     * Returned as stored and unchecked, so a value outside 1 to 3 reaches callers as it is.
     */
    public int getShowPhone() {
        return showPhone;
    }

    public boolean isShowPicture() {
        return showPicture;
    }

    public boolean isShowPrefixWithName() {
        return showPrefixWithName;
    }

    public boolean isShowPrefix() {
        return showPrefix;
    }

    public boolean isShowSecondaryEmail() {
        return showSecondaryEmail;
    }

    public boolean isShowSinceDate() {
        return showSinceDate;
    }

    public boolean isShowSuffixWithName() {
        return showSuffixWithName;
    }

    public boolean isShowSuffix() {
        return showSuffix;
    }

    public boolean isShowTeeTimeResource() {
        return showTeeTimeResource;
    }

    public boolean isShowType() {
        return showType;
    }

    public boolean isShowYearDOB() {
        return showYearDOB;
    }
}
