package com.normevo.larchmont.coredata;

/**
 * The member details the server sends for a member id: the profile's personal fields.
 */
public class MemberDetails {
    private int memberId;
    private String encryptedMemberId;
    private String fullName;
    private String onlineName;
    private String email;
    private String cellPhone;
    private String homePhone;
    private String businessPhone;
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
    private String defaultTeeTimeResource;
    private String pictureImageBase64DataURI;

    public String getBusinessPhone() {
        return businessPhone;
    }

    public String getCellPhone() {
        return cellPhone;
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

    public Integer getEmployerId() {
        return employerId;
    }

    public void setEmployerId(Integer employerId) {
        this.employerId = employerId;
    }

    public void setEmployerName(String employerName) {
        this.employerName = employerName;
    }

    public String getEncryptedMemberId() {
        return encryptedMemberId;
    }

    public void setFaxPhone(String faxPhone) {
        this.faxPhone = faxPhone;
    }

    public String getFullName() {
        return fullName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setOccupationName(String occupationName) {
        this.occupationName = occupationName;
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

    public void setSuffixName(String suffixName) {
        this.suffixName = suffixName;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
