package com.normevo.larchmont.coredata;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.dao.member.model.MemberSite;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.event.Attendee;
import com.normevo.larchmont.model.image.ImageInfoNS;
import java.util.ArrayList;
import java.util.regex.Matcher;

/**
 * The signed-in member as the club's server sends it.
 */
public class Member {
    private Integer memberId;
    private String memberSession;
    private String deviceUniqueId;
    private String firstName;
    private String lastName;
    private ImageInfoNS pictureImage;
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

    public ImageInfoNS getPictureImage() {
        return pictureImage;
    }

    /** This member as a player of an activity reservation: its id and name only, not its password or session. */
    public PlayerActivity activityPlayer() {
        Member player = new Member();
        player.memberId = memberId;
        player.firstName = firstName;
        player.lastName = lastName;
        return new PlayerActivity(player);
    }

    // the member as the screens show it, and as a tee time player or an event attendee
    private String displayName;
    private String onlineName;
    private String email;
    private String phone;
    private String homePhone;
    private String cellPhone;
    private String businessPhone;
    private String gender;
    /** 1 a member, 2 a dependant. */
    private int type;
    /** 1 when this is a guest of the member. */
    private int isGuest;
    private boolean isEmployee;
    private Integer memberTypeId;
    private String memberTypeName;
    private int billToMemberId;
    private String rosterFullName;
    private String defaultTeeTimeResource;
    private ImageInfoNS picture;
    private boolean selected;
    private boolean deleteAble;
    private int showInviteButton;
    // the profile's personal fields (MemberDetails' getters), kept when a saved member is read back as a Member
    String memberDescription;
    String faxPhone;
    String dateOfBirth;
    String maritalStatus;
    String prefix;
    String prefixName;
    String suffix;
    String suffixName;
    Integer employerId;
    String employerName;
    String occupation;
    String occupationName;

    public void setPictureImage(ImageInfoNS pictureImage) {
        this.pictureImage = pictureImage;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /** First and last name. */
    public String getFullName() {
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }

    /** The name the club gives the member, else the full name. */
    public String getDisplayName() {
        return displayName != null && !displayName.trim().isEmpty() ? displayName : getFullName();
    }

    public String getOnlineName() {
        return onlineName;
    }

    public void setOnlineName(String onlineName) {
        this.onlineName = onlineName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHomePhone() {
        return homePhone;
    }

    public void setHomePhone(String homePhone) {
        this.homePhone = homePhone;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIsGuest() {
        return isGuest;
    }

    public boolean isEmployee() {
        return isEmployee;
    }

    public Integer getMemberTypeId() {
        return memberTypeId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public int getBillToMemberId() {
        return billToMemberId;
    }

    public String getRosterFullName() {
        return rosterFullName;
    }

    public String getDefaultTeeTimeResource() {
        return defaultTeeTimeResource;
    }

    public void setDefaultTeeTimeResource(String defaultTeeTimeResource) {
        this.defaultTeeTimeResource = defaultTeeTimeResource;
    }

    public ImageInfoNS getPicture() {
        return picture;
    }

    public void setPicture(ImageInfoNS picture) {
        this.picture = picture;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDeleteAble() {
        return deleteAble;
    }

    public void setDeleteAble(boolean deleteAble) {
        this.deleteAble = deleteAble;
    }

    /** 0 none, 1 invite, 3 invited (the buddy search rows). */
    public void setShowInviteButton(int showInviteButton) {
        this.showInviteButton = showInviteButton;
    }

    /**
     * The member's name as the tee sheet writes it: the club's pattern (teetimeFormattedMemberName)
     * with FirstName, LastName, MemberNumber and DisplayName put in; the display name without a pattern.
     */
    public String getNameOfTeeSheet(TeeTimeProperties properties) {
        String pattern = properties == null ? null : properties.getTeetimeFormattedMemberName();
        if (pattern == null || pattern.trim().isEmpty()) {
            return getDisplayName();
        }
        return pattern.replaceAll("[{\\[]?(?i)firstname[}\\]]?", Matcher.quoteReplacement(firstName == null ? "" : firstName))
                .replaceAll("[{\\[]?(?i)lastname[}\\]]?", Matcher.quoteReplacement(lastName == null ? "" : lastName))
                .replaceAll("[{\\[]?(?i)membernumber[}\\]]?", Matcher.quoteReplacement(memberNumber == null ? "" : memberNumber))
                .replaceAll("[{\\[]?(?i)displayname[}\\]]?", Matcher.quoteReplacement(getDisplayName()))
                .trim();
    }

    /** The signed-in member's own row on a new tee time: the same pattern. */
    public String getNameOfTeeSheetForPrimaryMember(TeeTimeProperties properties) {
        return getNameOfTeeSheet(properties);
    }

    /** The member as a player of a tee time (referenceType 1 a member, 2 a guest). */
    public PlayerTeeTime teetimePlayer() {
        PlayerTeeTime player = new PlayerTeeTime();
        int id = memberId == null ? 0 : memberId;
        player.setMemberId(id);
        player.setReferenceId(id);
        player.setReferenceType(isGuest == 1 ? 2 : 1);
        player.setFirstName(firstName);
        player.setLastName(lastName);
        player.setDisplayName(getDisplayName());
        player.setFieldName(getDisplayName());
        player.setEmail(email);
        player.setPictureImage(pictureImage == null ? null : pictureImage.getImageInfo());
        player.setMember(this);
        return player;
    }

    /** The member as an event attendee: ids, names, type and picture carried over. */
    public Attendee eventAttendeeNew() {
        Gson gson = new Gson();
        JsonObject json = gson.toJsonTree(this).getAsJsonObject();
        json.remove("isGuest");
        json.addProperty("displayName", getDisplayName());
        Attendee attendee = gson.fromJson(json, Attendee.class);
        attendee.setIsGuest(isGuest == 1);
        return attendee;
    }

    private String dependentTypeString;
    private MemberProfileProperties memberProfileProperties;

    /** What a dependant is to the primary member (Son, Daughter, …). */
    public String getDependentTypeString() {
        return dependentTypeString;
    }

    /** What the roster shows of this member, when the server sends it with the member. */
    public MemberProfileProperties getMemberProfileProperties() {
        return memberProfileProperties;
    }

    // a buddy's names, guest flag, type and invite state as the buddy search sets them
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    public void setMemberTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    /** 0 none, 1 invite, 3 invited. */
    public int getShowInviteButton() {
        return showInviteButton;
    }

    // the club's sites the member may use (the club settings list them under the default club)
    private ArrayList<MemberSite> allowedSites;

    public ArrayList<MemberSite> getAllowedSites() {
        return allowedSites;
    }

    // the device's push token, sent to the club's server (member/update-device-token)
    private String deviceToken;

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }
}
