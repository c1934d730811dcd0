package com.normevo.larchmont.coredata;

/**
 * The member details the server sends for a member id: the profile's personal fields.
 */
public class MemberDetails {
    private int memberId;
    private String encryptedMemberId;
    private int billToMemberId;
    private String memberNumber;
    private String fullName;
    private String onlineName;
    private String memberTypeName;
    private String memberStatus;
    private String memberSinceDate;
    private String memberDescription;
    private String email;
    private String primaryEmail;
    private String secondaryEmail;
    private String cellPhone;
    private String homePhone;
    private String businessPhone;
    private int businessPhoneExt;
    private String faxPhone;
    private String dateOfBirth;
    private String gender;
    private String maritalStatus;
    private String prefix;
    private String prefixName;
    private String suffix;
    private String suffixName;
    private Integer employerId;
    private String employerName;
    private String occupation;
    private String occupationName;
    private String ghinNumber;
    private String defaultTeeTimeResource;
    private String pictureImageBase64DataURI;

    public int getBillToMemberId() {
        return billToMemberId;
    }

    public int getBusinessPhoneExt() {
        return businessPhoneExt;
    }

    public void setBusinessPhoneExt(int businessPhoneExt) {
        this.businessPhoneExt = businessPhoneExt;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public String getDefaultTeeTimeResource() {
        return defaultTeeTimeResource;
    }

    public void setDefaultTeeTimeResource(String defaultTeeTimeResource) {
        this.defaultTeeTimeResource = defaultTeeTimeResource;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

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

    public String getEncryptedMemberId() {
        return encryptedMemberId;
    }

    public String getFaxPhone() {
        return faxPhone;
    }

    public void setFaxPhone(String faxPhone) {
        this.faxPhone = faxPhone;
    }

    public String getFullName() {
        return fullName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getGhinNumber() {
        return ghinNumber;
    }

    public void setGhinNumber(String ghinNumber) {
        this.ghinNumber = ghinNumber;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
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

    public int getMemberId() {
        return memberId;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public String getMemberSinceDate() {
        return memberSinceDate;
    }

    public String getMemberStatus() {
        return memberStatus;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public String getOccupationName() {
        return occupationName;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
    }

    public String getOccupation() {
        return occupation;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public String getOnlineName() {
        return onlineName;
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

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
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

    // coreui
    private com.normevo.larchmont.model.image.ImageInfoNS pictureImage;

    public com.normevo.larchmont.model.image.ImageInfoNS getPictureImage() {
        return pictureImage;
    }
}
