package com.normevo.larchmont.coredata;

/**
 * A buddy of the member.
 */
public class MemberBuddy {

    private int memberId;
    /** The buddy pair's id, or the open invitation's id, as referenceType says. */
    private int referenceId;
    /** 0 no relation, 1 buddy, 2 blocked, 3 invitation sent, 4 invitation received. */
    private int referenceType;

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }

    // coreui: the buddy as the search, group and tee time rows show it
    private String name;
    private String firstName;
    private String lastName;
    private String displayName;
    private String onlineName;
    private String email;
    private String phone;
    private String gender;
    private com.normevo.larchmont.model.image.ImageInfoNS picture;
    private com.normevo.larchmont.model.image.ImageInfoNS pictureImage;
    private int isGuest;
    private int hostId;
    private int memberType;
    private int memberTypeId;
    private boolean externalGuest;
    private boolean selected;
    private boolean checked;
    private boolean clickable;
    private boolean deleteAble;
    private int showInviteButton;
    private int participantId;
    private int participantStatus;
    private int participantMuteStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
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

    public void setGender(String gender) {
        this.gender = gender;
    }

    public com.normevo.larchmont.model.image.ImageInfoNS getPicture() {
        return picture;
    }

    public com.normevo.larchmont.model.image.ImageInfoNS getPictureImage() {
        return pictureImage;
    }

    public void setIsGuest(int isGuest) {
        this.isGuest = isGuest;
    }

    /** The member whose guest this is; 0 for a member. */
    public int getHostId() {
        return hostId;
    }

    public void setHostId(int hostId) {
        this.hostId = hostId;
    }

    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    public int getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public void setExternalGuest(boolean externalGuest) {
        this.externalGuest = externalGuest;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public boolean isDeleteAble() {
        return deleteAble;
    }

    /** 0 none, 1 invite, 3 invited. */
    public int getShowInviteButton() {
        return showInviteButton;
    }

    public void setShowInviteButton(int showInviteButton) {
        this.showInviteButton = showInviteButton;
    }

    public int getParticipantId() {
        return participantId;
    }

    public void setParticipantId(int participantId) {
        this.participantId = participantId;
    }

    public int getParticipantStatus() {
        return participantStatus;
    }

    public int getParticipantMuteStatus() {
        return participantMuteStatus;
    }

    public String getFullName() {
        return ((firstName == null ? "" : firstName) + " " + (lastName == null ? "" : lastName)).trim();
    }

    /** The buddy as a player of a tee time: a guest (referenceType 2) or a member (1). */
    public com.normevo.larchmont.dao.teetime.PlayerTeeTime teetimePlayer() {
        com.normevo.larchmont.dao.teetime.PlayerTeeTime player = new com.normevo.larchmont.dao.teetime.PlayerTeeTime();
        player.setMemberId(memberId);
        player.setReferenceId(memberId);
        player.setReferenceType(isGuest == 1 ? 2 : 1);
        player.setFirstName(firstName);
        player.setLastName(lastName);
        String shown = displayName != null && !displayName.trim().isEmpty() ? displayName : getFullName();
        player.setDisplayName(shown);
        player.setFieldName(shown);
        player.setEmail(email);
        player.setPictureImage(pictureImage == null ? null : pictureImage.getImageInfo());
        return player;
    }

    // chat: a buddy of the chat as a group's candidate member (utils.Mapper), and as a row of the groups list
    public void setPicture(com.normevo.larchmont.model.image.ImageInfoNS picture) {
        this.picture = picture;
    }

    public com.normevo.larchmont.dao.buddy.BuddyGroupsInfo convertToDisplayable() {
        com.normevo.larchmont.dao.buddy.BuddyGroupsInfo buddyGroupsInfo = new com.normevo.larchmont.dao.buddy.BuddyGroupsInfo();
        buddyGroupsInfo.setImage(getPicture() != null ? getPicture() : getPictureImage());
        buddyGroupsInfo.setName(getFullName());
        buddyGroupsInfo.setMuteStatus(getParticipantMuteStatus());
        buddyGroupsInfo.setReferenceId(getReferenceId());
        buddyGroupsInfo.setReferenceType(getReferenceType());
        return buddyGroupsInfo;
    }
}
