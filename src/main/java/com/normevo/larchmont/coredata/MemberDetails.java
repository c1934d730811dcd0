/*
 * Extends Member with the details the server sends for one member, and exposes through getters and
 * setters the personal fields Member keeps package-private. It overrides getFullName to return the
 * server's fullName field, so every Member method that calls getFullName, such as getDisplayName
 * and getNameOfTeeSheet, uses that value instead of joining first and last name.
 */
package com.normevo.larchmont.coredata;

/**
 * The member details the server sends for a member id: the member with the profile's personal fields.
 */
public class MemberDetails extends Member {
    /**
     * Nothing here builds this from the first and last name; it is whatever the server sent,
     * possibly null.
     */
    private String fullName;
    private String memberStatus;
    private String memberSinceDate;
    private String secondaryEmail;
    /**
     * A primitive int, so a missing extension reads as 0.
     */
    private int businessPhoneExt;
    private String ghinNumber;
    /**
     * Has only a setter, so nothing in this class reads it back.
     */
    private String pictureImageBase64DataURI;


    public int getBusinessPhoneExt() {
        return businessPhoneExt;
    }

    public void setBusinessPhoneExt(int businessPhoneExt) {
        this.businessPhoneExt = businessPhoneExt;
    }





    /**
     * Reads Member's package-private field, so Member and MemberDetails share one value.
     */
    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }





    /**
     * Boxed, so null means no employer.
     */
    public Integer getEmployerId() {
        return employerId;
    }

    public void setEmployerId(Integer employerId) {
        this.employerId = employerId;
    }

    public String getEmployerName() {
        return employerName;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    public String getFaxPhone() {
        return faxPhone;
    }

    public void setFaxPhone(String faxPhone) {
        this.faxPhone = faxPhone;
    }

    /**
     * Overrides Member.getFullName. It returns null when the server sent no fullName, whereas
     * Member's version at worst gives "", so getDisplayName here can also return null when
     * displayName is blank.
     */
    public String getFullName() {
        return fullName;
    }



    public String getGhinNumber() {
        return ghinNumber;
    }

    public void setGhinNumber(String ghinNumber) {
        this.ghinNumber = ghinNumber;
    }



    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getMemberDescription() {
        return memberDescription;
    }

    public void setMemberDescription(String memberDescription) {
        this.memberDescription = memberDescription;
    }

    public String getMemberSinceDate() {
        return memberSinceDate;
    }

    public String getMemberStatus() {
        return memberStatus;
    }


    public String getOccupationName() {
        return occupationName;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    /**
     * occupation and occupationName are stored separately, and setting one does not change the
     * other.
     */
    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setPictureImageBase64DataURI(String pictureImageBase64DataURI) {
        this.pictureImageBase64DataURI = pictureImageBase64DataURI;
    }

    public String getPrefixName() {
        return prefixName;
    }

    public void setPrefixName(String prefixName) {
        this.prefixName = prefixName;
    }

    /**
     * prefix and prefixName (like suffix and suffixName) are independent fields, and each setter
     * writes only its own.
     */
    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getSecondaryEmail() {
        return secondaryEmail;
    }

    public void setSecondaryEmail(String secondaryEmail) {
        this.secondaryEmail = secondaryEmail;
    }

    public String getSuffixName() {
        return suffixName;
    }

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
