package com.normevo.larchmont.coredata;

/**
 * The signed-in member as the club's server sends it.
 */
public class Member {
    private Integer memberId;
    private String memberSession;
    private String deviceUniqueId;
    private String firstName;
    private String lastName;
    private String pictureImage;
    private String memberUK;
    private String memberNumber;
    private String password;
    private int clientId;
    private int companyId;
    private int siteId;
    private String primaryEmail;
    private String encryptedMemberId;
    private boolean useNewService;

    /** The row kept on the device for this member. */
    public MemberCD getMemberCd() {
        MemberCD memberCD = new MemberCD();
        memberCD.setMemberCDUK(memberUK);
        memberCD.setMemberNumber(memberNumber);
        memberCD.setPassword(password);
        memberCD.setClientId(clientId);
        memberCD.setPrimaryEmail(primaryEmail);
        memberCD.setEncryptedMemberId(encryptedMemberId);
        return memberCD;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getMemberUK() {
        return memberUK;
    }

    public void setMemberUK(String memberUK) {
        this.memberUK = memberUK;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getPrimaryEmail() {
        return primaryEmail;
    }

    public void setPrimaryEmail(String primaryEmail) {
        this.primaryEmail = primaryEmail;
    }

    public String getEncryptedMemberId() {
        return encryptedMemberId;
    }

    public void setEncryptedMemberId(String encryptedMemberId) {
        this.encryptedMemberId = encryptedMemberId;
    }

    public boolean isUseNewService() {
        return useNewService;
    }

    public void setUseNewService(boolean useNewService) {
        this.useNewService = useNewService;
    }

    /** The session the server opened at sign-in (header memberSession). */
    public String getMemberSession() {
        return memberSession;
    }

    public void setMemberSession(String memberSession) {
        this.memberSession = memberSession;
    }

    /** The device the member last signed in on (the single-device prompt compares it). */
    public String getDeviceUniqueId() {
        return deviceUniqueId;
    }

    public void setDeviceUniqueId(String deviceUniqueId) {
        this.deviceUniqueId = deviceUniqueId;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPictureImage() {
        return pictureImage;
    }

    // statementsui
    private String displayName;

    /** The name the club gives the member, else first and last name. */
    public String getDisplayName() {
        return displayName != null && !displayName.trim().isEmpty() ? displayName
                : ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }
}
