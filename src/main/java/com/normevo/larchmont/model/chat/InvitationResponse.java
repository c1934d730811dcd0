/*
 * A read-only invitation whose invitationId is what an InvitationEvent names. The group fields
 * read 0 and null when they are not filled.
 */
package com.normevo.larchmont.model.chat;

import com.normevo.larchmont.model.image.ImageInfoNS;

/**
 * An open buddy or group invitation.
 */
public class InvitationResponse {

    private int invitationId;
    private String senderName;
    private ImageInfoNS senderPicture;
    private int groupId;
    private String groupName;

    public int getInvitationId() {
        return invitationId;
    }

    public String getSenderName() {
        return senderName;
    }

    public ImageInfoNS getSenderPicture() {
        return senderPicture;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }
}
