/*
 * Presenter contract for the chat screen. It covers setting up a chat, sending a temporary and
 * then a real message, and typing signals keyed by a group id and a group flag. It also covers
 * media and document picking, status updates, paging history through a MessagesDao, deleting
 * messages for everyone or only for the member, and turning picked objects into files or video
 * paths.
 */
package com.normevo.larchmont.fragments.buddy.chat;

import com.normevo.larchmont.dao.chat.MessagesDao;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.MessageResponse;

import java.io.File;
import java.util.ArrayList;

public interface ChatPOps extends BasePresenterOperations {
    void configureChat();

    void manageChatHeader(MessageResponse response);

    void sendTempMessage(int attachmentType, MessageResponse messageResponse);

    void sendMessage(MessageResponse obj);

    void enableTyping(int groupId, boolean isGroup);

    void disableTyping(int groupId, boolean isGroup);

    void pickFromDocument();

    void pickImageFromCamera();

    void pickImageFromGallery();

    void pickVideoFromCamera();

    void pickVideoFromGallery();

    void updateMessageStatus(ArrayList<MessageResponse> messages, int memberId);

    /**
     * Overloaded with getVideoPath(File); a bare null argument resolves to the File version
     * because File is the more specific type.
     */
    void getVideoPath(Object context);

    void getVideoPath(File videoFile);

    void getMessages(Object obj);

    void getDeletedMessages();

    void handleGroupUpdate(GroupResponse groupResponse);

    void manageBuddyStatus();

    void loadMore(BuddyResponse buddyResponse);

    void holdForTyping(int flag, boolean isGroup);

    void applyDateHeaders(ArrayList<MessageResponse> obj);

    void retrieveHistory(int limit, MessagesDao dao);

    void insertSingleMessage(MessageResponse obj, MessagesDao dao);

    void handlePreview(MessageResponse response);

    void deleteMessagesForEveryOne(ArrayList<MessageResponse> messages, int flag);

    void deleteForMe(ArrayList<MessageResponse> messages, int flag);

    /**
     * Takes an Object, so the conversion of whatever is passed into a File is left to the
     * implementation.
     */
    File getFile(Object object);

    void markDeleteInLocalDb(int status, int messageId, MessagesDao dao);

    void managePicker();
}
