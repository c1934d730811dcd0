/*
 * One member's place in a chat group, read-only except for the admin flag, which can be flipped in
 * place when admin rights change.
 */
package com.normevo.larchmont.model.chat;

import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.model.image.ImageInfoNS;

/**
 * One participant of a chat group.
 */
public class GroupRecipient {

    private int groupRecipientId;
    private int recipientId;
    private String recipientName;
    private ImageInfoNS recipientPicture;
    private boolean admin;
    /**
     * May hold the full MemberDetails beside the plain name and picture. Like every field here it
     * is null until filled, so check it before use.
     */
    private MemberDetails member;

    public int getGroupRecipientId() {
        return groupRecipientId;
    }

    public int getRecipientId() {
        return recipientId;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public ImageInfoNS getRecipientPicture() {
        return recipientPicture;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public MemberDetails getMember() {
        return member;
    }
}
