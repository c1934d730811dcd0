/*
 * Holds one player row's identity, booking choices and screen flags, and copies them from row to
 * row. updatePlayerFromMember copies identity only, while updatePlayer calls it first and then
 * copies booking values and part of the flags. updatePlayer leaves the show flags, hidden,
 * caddyEditable, commentEditable, allowWholeDeletePlayer, reservationPart, tempName,
 * vaccinationStatus and playerId untouched on the target. Copies are shallow: resource,
 * billReservee, member and memberBuddy end up shared by both rows.
 */
package com.normevo.larchmont.dao.teetime;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.model.image.ImageInfoNS;

/**
 * One player of a tee time reservation: who plays (a member, a guest or a TBD place), the holes
 * and resource, and what the screen lets the viewer change on the row. referenceType 1 is a
 * member, 2 a guest, 3 an additional guest billed to a reservee.
 */
public class PlayerTeeTime {

    private int referenceId;
    private int referenceType;
    private int memberId;
    private String displayName;
    private String firstName;
    private String lastName;
    private String fieldName;
    /**
     * Copied by neither update method, so it stays with the row it was set on.
     */
    private String tempName;
    private String email;
    private String pictureImage;
    private int holes;
    private ResourceTeeTime resource;
    private String statusText;
    private String caddieComment;
    private boolean caddieRequired;
    /**
     * Has no setter and is copied by neither update method; it holds what the object was filled
     * with.
     */
    private int vaccinationStatus;
    /**
     * Points at another row's object; updatePlayer passes the reference along rather than a copy.
     */
    private PlayerTeeTime billReservee;
    private Member member;
    private MemberBuddy memberBuddy;
    private boolean toBeDecided;
    private boolean myGuest;
    /**
     * Starts true from the constructor and is not copied by updatePlayer.
     */
    private boolean reservationPart;
    private boolean selected;
    private boolean hidden;
    private boolean editable;
    private boolean deletable;
    private boolean holesEditable;
    private boolean resourceEditable;
    private boolean caddyEditable;
    private boolean commentEditable;
    private boolean enablePlayerClick;
    private boolean allowWholeDeletePlayer;
    private boolean showOpenArrow;
    private boolean showCaddy;
    private boolean showIndividualHoles;
    private boolean showPlayerCross;
    private boolean showResource;
    private boolean showTbd;

    /**
     * A new row is an editable, deletable empty place.
     */
    public PlayerTeeTime() {
        // Only displayName starts as an empty string; the other texts stay null, and
        // caddyEditable, commentEditable and all show flags start false.
        displayName = "";
        editable = true;
        deletable = true;
        holesEditable = true;
        resourceEditable = true;
        enablePlayerClick = true;
        reservationPart = true;
    }

    /**
     * Takes over who plays and how the row behaves from the given player; used to reset a row to
     * an empty place.
     */
    public void updatePlayer(PlayerTeeTime player) {
        // Identity goes through updatePlayerFromMember, so both copy paths share a single list of
        // identity fields.
        updatePlayerFromMember(player);
        this.holes = player.holes;
        // resource is copied by reference, so both rows share one ResourceTeeTime and a change to
        // it shows in both.
        this.resource = player.resource;
        this.statusText = player.statusText;
        this.caddieComment = player.caddieComment;
        this.caddieRequired = player.caddieRequired;
        this.billReservee = player.billReservee;
        this.toBeDecided = player.toBeDecided;
        this.myGuest = player.myGuest;
        this.selected = player.selected;
        // The row permissions follow the source, but caddyEditable and commentEditable are not
        // copied and keep this row's values.
        this.editable = player.editable;
        this.deletable = player.deletable;
        this.holesEditable = player.holesEditable;
        this.resourceEditable = player.resourceEditable;
        this.enablePlayerClick = player.enablePlayerClick;
    }

    /**
     * Takes over only who plays (ids, names, the name its field shows, contact, picture) from the given player.
     */
    public void updatePlayerFromMember(PlayerTeeTime player) {
        this.referenceId = player.referenceId;
        this.referenceType = player.referenceType;
        this.memberId = player.memberId;
        // Copied as is: a source whose displayName is null leaves this row's null too, despite the
        // constructor's empty start.
        this.displayName = player.displayName;
        this.fieldName = player.fieldName;
        this.firstName = player.firstName;
        this.lastName = player.lastName;
        this.email = player.email;
        this.pictureImage = player.pictureImage;
        // member and memberBuddy are shared references, not copies.
        this.member = player.member;
        this.memberBuddy = player.memberBuddy;
    }

    public boolean isAllowWholeDeletePlayer() {
        return allowWholeDeletePlayer;
    }

    public String getCaddieComment() {
        return caddieComment;
    }

    public boolean isCommentEditable() {
        return commentEditable;
    }

    public boolean isDeletable() {
        return deletable;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isEnablePlayerClick() {
        return enablePlayerClick;
    }

    public String getFieldName() {
        return fieldName;
    }

    public boolean isHidden() {
        return hidden;
    }

    public int getHoles() {
        return holes;
    }

    public boolean isHolesEditable() {
        return holesEditable;
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    public MemberBuddy getMemberBuddy() {
        return memberBuddy;
    }

    public void setMemberBuddy(MemberBuddy memberBuddy) {
        this.memberBuddy = memberBuddy;
    }

    public boolean isMyGuest() {
        return myGuest;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public boolean isReservationPart() {
        return reservationPart;
    }

    public ResourceTeeTime getResource() {
        return resource;
    }

    public boolean isResourceEditable() {
        return resourceEditable;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowCaddy() {
        return showCaddy;
    }

    public boolean isShowIndividualHoles() {
        return showIndividualHoles;
    }

    public boolean isShowOpenArrow() {
        return showOpenArrow;
    }

    public boolean isShowPlayerCross() {
        return showPlayerCross;
    }

    public boolean isShowResource() {
        return showResource;
    }

    public boolean isShowTbd() {
        return showTbd;
    }

    public String getTempName() {
        return tempName;
    }

    public boolean isToBeDecided() {
        return toBeDecided;
    }

    public int getVaccinationStatus() {
        return vaccinationStatus;
    }

    public void setAllowWholeDeletePlayer(boolean allowWholeDeletePlayer) {
        this.allowWholeDeletePlayer = allowWholeDeletePlayer;
    }

    public void setBillReservee(PlayerTeeTime billReservee) {
        this.billReservee = billReservee;
    }

    public void setCaddieComment(String caddieComment) {
        this.caddieComment = caddieComment;
    }

    public void setCaddieRequired(boolean caddieRequired) {
        this.caddieRequired = caddieRequired;
    }

    public void setCaddyEditable(boolean caddyEditable) {
        this.caddyEditable = caddyEditable;
    }

    public void setCommentEditable(boolean commentEditable) {
        this.commentEditable = commentEditable;
    }

    public void setDeletable(boolean deletable) {
        this.deletable = deletable;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnablePlayerClick(boolean enablePlayerClick) {
        this.enablePlayerClick = enablePlayerClick;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    public void setHolesEditable(boolean holesEditable) {
        this.holesEditable = holesEditable;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setMyGuest(boolean myGuest) {
        this.myGuest = myGuest;
    }

    /**
     * A bare null argument does not compile for setPictureImage, as neither overload is more
     * specific; a caller must cast null to String or ImageInfoNS.
     */
    public void setPictureImage(String pictureImage) {
        this.pictureImage = pictureImage;
    }

    /** The member's picture as the sheet shows it: its image address. */
    public void setPictureImage(ImageInfoNS pictureImage) {
        // A null ImageInfoNS clears the picture instead of failing; otherwise only the string from
        // getImageInfo is kept, not the object.
        this.pictureImage = pictureImage == null ? null : pictureImage.getImageInfo();
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }

    public void setReservationPart(boolean reservationPart) {
        this.reservationPart = reservationPart;
    }

    public void setResource(ResourceTeeTime resource) {
        this.resource = resource;
    }

    public void setResourceEditable(boolean resourceEditable) {
        this.resourceEditable = resourceEditable;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setShowCaddy(boolean showCaddy) {
        this.showCaddy = showCaddy;
    }

    public void setShowIndividualHoles(boolean showIndividualHoles) {
        this.showIndividualHoles = showIndividualHoles;
    }

    public void setShowOpenArrow(boolean showOpenArrow) {
        this.showOpenArrow = showOpenArrow;
    }

    public void setShowPlayerCross(boolean showPlayerCross) {
        this.showPlayerCross = showPlayerCross;
    }

    public void setShowResource(boolean showResource) {
        this.showResource = showResource;
    }

    public void setShowTbd(boolean showTbd) {
        this.showTbd = showTbd;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTempName(String tempName) {
        this.tempName = tempName;
    }

    public void setToBeDecided(boolean toBeDecided) {
        this.toBeDecided = toBeDecided;
    }

    /** The player's id on the reservation; null or 0 for an open place. */
    private Integer playerId;

    public Integer getPlayerId() {
        return playerId;
    }
}
