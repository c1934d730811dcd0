/*
 * Extends Member with a buddy's relation and chat-group data, plus two conversions.
 * convertToDisplayable turns the buddy into a row of the groups list, and the teetimePlayer
 * override adds the buddy record to the player that Member builds. referenceId only has meaning
 * together with referenceType, whose codes are listed on that field.
 */
package com.normevo.larchmont.coredata;

import com.normevo.larchmont.dao.buddy.BuddyGroupsInfo;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;

/**
 * A buddy of the member.
 */
public class MemberBuddy extends Member {

    /** The buddy pair's id, or the open invitation's id, as referenceType says. */
    private int referenceId;
    /** 0 no relation, 1 buddy, 2 blocked, 3 invitation sent, 4 invitation received. */
    private int referenceType;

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

    // the buddy as the search, group and tee time rows show it
    private String name;
    private int hostId;
    private int memberType;
    private boolean externalGuest;
    /**
     * checked is plain state a screen sets and reads through the accessors below; it starts false.
     */
    private boolean checked;
    // a member can be picked unless a screen marks him otherwise (a group's participants when it is edited)
    private boolean clickable = true;
    private int participantId;
    private int participantStatus;
    private int participantMuteStatus;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setExternalGuest(boolean externalGuest) {
        this.externalGuest = externalGuest;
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


    // a buddy of the chat as a group's candidate member (utils.Mapper), and as a row of the groups list
    public BuddyGroupsInfo convertToDisplayable() {
        BuddyGroupsInfo buddyGroupsInfo = new BuddyGroupsInfo();
        // Prefers picture and uses pictureImage only when picture is null; if both are null, the
        // image is null.
        buddyGroupsInfo.setImage(getPicture() != null ? getPicture() : getPictureImage());
        // Uses Member's getFullName, not the display name or the name field, so a buddy with no
        // first or last name shows "".
        buddyGroupsInfo.setName(getFullName());
        buddyGroupsInfo.setMuteStatus(getParticipantMuteStatus());
        // Reference id and type are copied as a pair, so the row keeps the relation they describe
        // together.
        buddyGroupsInfo.setReferenceId(getReferenceId());
        buddyGroupsInfo.setReferenceType(getReferenceType());
        return buddyGroupsInfo;
    }

    // a buddy or guest placed on a tee time keeps its record (the guest form edits it from there)
    @Override
    public PlayerTeeTime teetimePlayer() {
        // Member's conversion has already set the id, names, guest type and picture, and this only
        // adds the buddy link. The player's referenceId and referenceType are the member id and
        // the member/guest code from Member, not this buddy's own relation fields.
        PlayerTeeTime player = super.teetimePlayer();
        player.setMemberBuddy(this);
        return player;
    }
}
