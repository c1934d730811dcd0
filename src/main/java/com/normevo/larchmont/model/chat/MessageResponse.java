/*
 * Serves both as the wire form of a chat message and as a Room entity whose columns are all fields
 * not marked @Ignore. The two transient @Ignore fields carry screen state only, selection and
 * typing text, which is neither stored nor serialized. Room builds rows through the no-argument
 * constructor and the setters, so every stored field needs a getter and setter pair.
 */
package com.normevo.larchmont.model.chat;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One chat message, as the socket server sends it and as the device stores it (table
 * MessageResponse). friendId, clientId and loginMemberId key the stored copy to its chat.
 */
@Entity
public class MessageResponse {

    @PrimaryKey
    private int messageId;
    private int senderId;
    private int recipientId;
    private boolean isGroupMsg;
    private String message;
    private String sharedMsg;
    private int messageType;
    private int status;
    /**
     * Room cannot store a Date directly, so these two columns depend on a type converter
     * registered with the database.
     */
    private Date sentDate;
    private Date readDate;
    private String groupMsgSenderName;
    private int friendId;
    private int clientId;
    private int loginMemberId;
    /**
     * A column separate from messageId; nothing here ties the two values together.
     */
    private int id;
    @Ignore
    private transient boolean selected;
    /**
     * Starts as an empty string rather than null for every object built through a constructor, so
     * unset typing text needs no null check.
     */
    @Ignore
    private transient String typing = "";

    public MessageResponse() {
    }

    @Ignore
    public MessageResponse(boolean isGroupMsg) {
        this.isGroupMsg = isGroupMsg;
    }

    public int getMessageId() {
        return messageId;
    }

    /**
     * Changing the key of an already stored object changes which row it maps to on the next insert
     * or update.
     */
    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getSenderId() {
        return senderId;
    }

    public void setSenderId(int senderId) {
        this.senderId = senderId;
    }

    public int getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(int recipientId) {
        this.recipientId = recipientId;
    }

    public boolean isGroupMsg() {
        return isGroupMsg;
    }

    public void setGroupMsg(boolean groupMsg) {
        isGroupMsg = groupMsg;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSharedMsg() {
        return sharedMsg;
    }

    public void setSharedMsg(String sharedMsg) {
        this.sharedMsg = sharedMsg;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getSentDate() {
        return sentDate;
    }

    public void setSentDate(Date sentDate) {
        this.sentDate = sentDate;
    }

    public Date getReadDate() {
        return readDate;
    }

    public void setReadDate(Date readDate) {
        this.readDate = readDate;
    }

    public String getGroupMsgSenderName() {
        return groupMsgSenderName;
    }

    public void setGroupMsgSenderName(String groupMsgSenderName) {
        this.groupMsgSenderName = groupMsgSenderName;
    }

    public int getFriendId() {
        return friendId;
    }

    public void setFriendId(int friendId) {
        this.friendId = friendId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public int getLoginMemberId() {
        return loginMemberId;
    }

    public void setLoginMemberId(int loginMemberId) {
        this.loginMemberId = loginMemberId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTyping() {
        return typing;
    }

    public void setTyping(String typing) {
        this.typing = typing;
    }
}
