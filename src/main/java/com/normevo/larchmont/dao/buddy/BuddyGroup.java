/*
 * Describes a buddy group parsed from replies: its participants, creator, reference pair, name,
 * image and mute state. convertToDisplayable reduces it to a BuddyGroupsInfo holding only the
 * name, image, mute state and reference pair. BuddyNetworkOperationsNorthstarJSON parses an entry
 * into this class whenever the entry's JSON contains creatorId.
 */
package com.normevo.larchmont.dao.buddy;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.model.image.ImageInfoNS;

import java.util.ArrayList;

/**
 * Jackson ignores properties with these names in both directions, so input carrying them is not
 * rejected as unknown; Gson, which parses this class in BuddyNetworkOperationsNorthstarJSON, does
 * not read this annotation.
 */
@JsonIgnoreProperties(value = {
        "convertToDisplayable",
        "BuddyGroupsInfo"
})
public class BuddyGroup implements IBuddyGroup {

    private ArrayList<MemberBuddy> participants;
    // Kept as the raw string from the reply; nothing here parses it.
    private String createdDate;
    // The presence of this key is what marks an entry as a group when the mixed buddy list is
    // split.
    private int creatorId;
    private int referenceId;
    private int referenceType;
    private int groupId;
    private String displayName;
    private ImageInfoNS image;
    private String imageBase64;
    private int muteStatus;

    // Copies displayName into name along with the image, mute status and reference pair.
    // Participants, creator, group id, date and imageBase64 are dropped, and the image object is
    // shared with this group, not copied.
    public BuddyGroupsInfo convertToDisplayable() {
        BuddyGroupsInfo buddyGroupsInfo = new BuddyGroupsInfo();
        buddyGroupsInfo.setImage(this.getImage());
        buddyGroupsInfo.setName(this.getDisplayName());
        buddyGroupsInfo.setMuteStatus(this.getMuteStatus());
        buddyGroupsInfo.setReferenceId(this.getReferenceId());
        buddyGroupsInfo.setReferenceType(this.getReferenceType());
        return buddyGroupsInfo;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getCreatorId() {
        return creatorId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getGroupId() {
        return groupId;
    }

    public ImageInfoNS getImage() {
        return image;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    public ArrayList<MemberBuddy> getParticipants() {
        return participants;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public void setCreatorId(int creatorId) {
        this.creatorId = creatorId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setImage(ImageInfoNS image) {
        this.image = image;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public void setParticipants(ArrayList<MemberBuddy> participants) {
        this.participants = participants;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }
}
