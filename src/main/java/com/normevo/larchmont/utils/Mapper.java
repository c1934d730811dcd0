/*
 * Holds static copies between chat and event models, with no shared state. A buddy becomes a
 * MemberBuddy with its member id, name and picture; a server message's fields are written over the
 * message object the chat already shows, so that same object reflects the saved state; an
 * announcement becomes an EventExtended banner. Null input gives null, or for copyMessage no
 * change at all.
 */
package com.normevo.larchmont.utils;

import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.event.ClubAnnouncement;
import com.normevo.larchmont.model.event.EventExtended;

/**
 * Copies between the chat's models: a buddy as a member a group can take, and a sent message's
 * server copy over the one the chat shows.
 */
public class Mapper {

    /** The buddy as a group candidate: its member id, name and picture; null for no buddy. */
    public static MemberBuddy from(BuddyResponse buddy) {
        if (buddy == null) {
            return null;
        }
        // A new object each call; the buddy itself is left untouched.
        MemberBuddy member = new MemberBuddy();
        member.setMemberId(buddy.getMemberId());
        member.setName(buddy.getName());
        member.setPicture(buddy.getPicture());
        return member;
    }

    /** The server's fields of a message (its ids, state and dates) onto the message on screen. */
    public static void copyMessage(MessageResponse target, MessageResponse source) {
        // Either side missing leaves the target as it was rather than failing.
        if (target == null || source == null) {
            return;
        }
        // Only the fields set below move across; any field of the target not named here keeps its
        // own value.
        target.setMessageId(source.getMessageId());
        target.setId(source.getId());
        target.setSenderId(source.getSenderId());
        target.setRecipientId(source.getRecipientId());
        target.setGroupMsg(source.isGroupMsg());
        target.setMessage(source.getMessage());
        target.setSharedMsg(source.getSharedMsg());
        target.setMessageType(source.getMessageType());
        target.setStatus(source.getStatus());
        target.setSentDate(source.getSentDate());
        target.setReadDate(source.getReadDate());
        target.setGroupMsgSenderName(source.getGroupMsgSenderName());
        target.setFriendId(source.getFriendId());
        target.setClientId(source.getClientId());
        target.setLoginMemberId(source.getLoginMemberId());
    }

    /** The announcement as a banner of the old home: type 2, its own type as the event type; null for none. */
    public static EventExtended from(ClubAnnouncement announcement) {
        if (announcement == null) {
            return null;
        }
        EventExtended event = new EventExtended(announcement.getAnnouncementId());
        event.setType(2);
        // The kind field is fixed at 2 while the announcement's own type goes into eventTypeId, so
        // the two values stay apart on the event.
        event.setEventTypeId(announcement.getAnnouncementType());
        event.setName(announcement.getName());
        event.setDescription(announcement.getDescription());
        event.setImageUrl(announcement.getImageUrl());
        event.setConnectPageInURL(announcement.isConnectPageInURL());
        return event;
    }
}
