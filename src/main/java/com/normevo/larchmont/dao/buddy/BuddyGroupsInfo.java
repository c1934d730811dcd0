/*
 * Display summary of a buddy group built by BuddyGroup.convertToDisplayable: the group's name,
 * image and mute status, plus the reference id and type that point back to it. Fields left unset
 * keep Java defaults, 0 or null.
 */
package com.normevo.larchmont.dao.buddy;

import com.normevo.larchmont.model.image.ImageInfoNS;

public class BuddyGroupsInfo {

    private int referenceId;
    private int referenceType;
    /**
     * Filled from the group's displayName, not from a field of the same name.
     */
    private String name;
    private ImageInfoNS image;
    private int muteStatus;

    public ImageInfoNS getImage() {
        return image;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    public String getName() {
        return name;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public int getReferenceType() {
        return referenceType;
    }

    public void setImage(ImageInfoNS image) {
        this.image = image;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(int referenceType) {
        this.referenceType = referenceType;
    }
}
