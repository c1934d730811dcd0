/*
 * Drives one conversation, a buddy's or a group's, chosen by getMessages, whose first call with a
 * chat also asks once for its history. Sent messages go to the socket, and the screen shows a row
 * for each before the server answers. Replies come back on the main thread through onMessageEvent,
 * which checks them against the rows the ChatFragment shows, so history is not repeated and the
 * server's copy fills the pending row with id 0. isThisChat filters each incoming history and
 * message by the current buddy or group. Deleted rows leave the screen first and their ids are
 * sent after.
 */
package com.normevo.larchmont.fragments.buddy.chat;

import android.content.Context;

import com.kbeanie.imagechooser.api.ChosenFile;
import com.kbeanie.multipicker.api.entity.ChosenVideo;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.chat.MessagesDao;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.Constants;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The chat screen's presenter: one buddy's or one group's conversation over the chat socket. The
 * history comes with 3002 (the chat's id and its reference type, 7 a buddy, 8 a group), a message
 * goes out with 3001 and the server's copy of it replaces the one shown while it was on its way,
 * a message to this chat from another member arrives as 3003, and a deleted message goes out with 3005.
 */
public class ChatPOpsImpl extends ChatsAbstractOpsImpl implements ChatPOps {
    /**
     * Which reference type is sent depends only on whether buddy is set, so a buddy chat takes
     * precedence when both are set.
     */
    private static final int REFERENCE_BUDDY = 7;
    private static final int REFERENCE_GROUP = 8;

    final ChatVOperations chatVOperations;
    private final int memberId;
    private final int clientId;
    private final String nskey;
    private final ChatConfigurations chatConfigurations;

    /**
     * Set by getMessages, and group also by handleGroupUpdate; while both are null, chatId is 0
     * and no history is asked for.
     */
    private BuddyResponse buddy;
    private GroupResponse group;
    /**
     * Set when the first history request goes out and never cleared, so getMessages asks for
     * history at most once per presenter.
     */
    private boolean historyAsked;

    /** The picked media being readied for sending (ChatPOpsImplCallback). */
    String currentFilePath;
    /**
     * sourceMedia is set when a multipicker video is picked; currentFilePath is read by
     * compressFile.
     */
    Object sourceMedia;
    int compressionSettings;

    public ChatPOpsImpl(Context context, ChatVOperations chatVOperations, int memberId, int clientId, String nskey, ChatConfigurations chatConfigurations) {
        super(context);
        this.chatVOperations = chatVOperations;
        this.memberId = memberId;
        this.clientId = clientId;
        this.nskey = nskey;
        this.chatConfigurations = chatConfigurations;
    }

    private String token() {
        // Read on each call, so every request carries the client's current validation code.
        return Configuration.getInstance().getClient().getValidationCode();
    }

    private int chatId() {
        // A buddy's member id takes precedence over a group's id; 0 means neither is set.
        return buddy != null ? buddy.getMemberId() : group != null ? group.getGroupId() : 0;
    }

    /** Sending is open while the club's chat is available. */
    @Override
    public void configureChat() {
        // With no configuration at all, sending stays enabled.
        if (chatConfigurations != null && !chatConfigurations.isChatAvailable()) {
            chatVOperations.disableSendMessage();
        } else {
            chatVOperations.enableSendMessageButton();
        }
    }

    @Override
    public void manageChatHeader(MessageResponse response) {
        chatVOperations.showHeader(response);
    }

    /** A message shown at once at its row (the end of the chat), until the server's copy replaces it. */
    @Override
    public void sendTempMessage(int attachmentType, MessageResponse messageResponse) {
        // The row shown here keeps id 0 until the 3001 reply, when rowOf(0) finds it so the
        // server's copy can replace it.
        if (messageResponse == null) {
            return;
        }
        chatVOperations.showSingleMessage(messageResponse);
        chatVOperations.notifyAtLast();
    }

    @Override
    public void sendMessage(MessageResponse obj) {
        // A null message or empty text sends nothing and leaves the chat box as it is.
        if (obj == null || Utilities.isNullOrEmpty(obj.getMessage())) {
            return;
        }
        // A type of 0 is sent as 1; any other type is kept.
        if (obj.getMessageType() == 0) {
            obj.setMessageType(1);
        }
        // These setters fill only the local object; the socket event carries just the text,
        // recipient, type and group flag.
        obj.setSenderId(memberId);
        obj.setClientId(clientId);
        obj.setLoginMemberId(memberId);
        obj.setFriendId(obj.getRecipientId());
        obj.setStatus(1);
        if (obj.getSentDate() == null) {
            obj.setSentDate(new Date());
        }
        sendEvent(new SocketEvents.SendMessage(123, token(), 3001, obj.getMessage(), obj.getRecipientId(), obj.getMessageType(), obj.isGroupMsg()));
        // The box clears once the event has been handed to sendEvent, not when the server answers.
        chatVOperations.clearChatBox();
    }

    @Override
    public void enableTyping(int groupId, boolean isGroup) {
    }

    @Override
    public void disableTyping(int groupId, boolean isGroup) {
    }

    @Override
    public void holdForTyping(int flag, boolean isGroup) {
    }

    @Override
    public void pickFromDocument() {
        chatVOperations.hidePicker();
        chatVOperations.showDocumentPicker();
    }

    @Override
    public void pickImageFromCamera() {
        chatVOperations.hidePicker();
        chatVOperations.showCameraDialog();
    }

    @Override
    public void pickImageFromGallery() {
        chatVOperations.hidePicker();
        chatVOperations.showGallery();
    }

    @Override
    public void pickVideoFromCamera() {
        chatVOperations.hidePicker();
        chatVOperations.showVideoFromCamera();
    }

    @Override
    public void pickVideoFromGallery() {
        chatVOperations.hidePicker();
        chatVOperations.showVideoGallery();
    }

    /** The option sheet of attachments opens, or closes when it is open. */
    private boolean pickerShown;

    @Override
    public void managePicker() {
        // Each call flips the flag, so the first call shows the sheet and the next one hides it.
        pickerShown = !pickerShown;
        if (pickerShown) {
            chatVOperations.showPicker();
        } else {
            chatVOperations.hidePicker();
        }
    }

    @Override
    public void updateMessageStatus(ArrayList<MessageResponse> messages, int memberId) {
        for (MessageResponse message : messages) {
            // Only messages sent by the member id passed in, not the memberId field, get their
            // status updated.
            if (message.getSenderId() == memberId) {
                chatVOperations.updateStatus(message);
            }
        }
    }

    /** A picked video (the multipicker's) as the file to send. */
    @Override
    public void getVideoPath(Object context) {
        if (context instanceof ChosenVideo) {
            ChosenVideo video = (ChosenVideo) context;
            // The original file is handed to the screen as the finished video, with no compression
            // step.
            sourceMedia = video;
            chatVOperations.onVideoCompressed(new File(video.getOriginalPath()), video);
        }
    }

    @Override
    public void getVideoPath(File videoFile) {
        if (videoFile != null) {
            chatVOperations.onVideoCompressed(videoFile);
        }
    }

    /** The chat's history: the first call asks the server for it; later calls have nothing more to load. */
    @Override
    public void getMessages(Object obj) {
        // A buddy or group argument becomes the current chat; any other object, including null,
        // keeps the current one and only the history check runs.
        if (obj instanceof BuddyResponse) {
            buddy = (BuddyResponse) obj;
            manageBuddyStatus();
        } else if (obj instanceof GroupResponse) {
            group = (GroupResponse) obj;
        }
        // Example: the first call with buddy 42 sends 3002 with 42 and 7, and a later call with
        // any buddy sends nothing.
        if (historyAsked || chatId() == 0) {
            return;
        }
        historyAsked = true;
        sendEvent(new SocketEvents.GeneralChatEvent(123, token(), 3002, chatId(), buddy != null ? REFERENCE_BUDDY : REFERENCE_GROUP));
    }

    @Override
    public void getDeletedMessages() {
    }

    @Override
    public void handleGroupUpdate(GroupResponse groupResponse) {
        if (groupResponse != null) {
            // The new group replaces the old one, so isThisChat matches against its id from now
            // on.
            group = groupResponse;
            chatVOperations.enableGroupChat();
        }
    }

    @Override
    public void manageBuddyStatus() {
        if (buddy == null) {
            return;
        }
        if (buddy.isOnline()) {
            chatVOperations.showOnline();
        } else {
            chatVOperations.showOffline();
        }
    }

    @Override
    public void loadMore(BuddyResponse buddyResponse) {
        // Because history is asked for only once, any call after the first only updates the buddy
        // and shows its online status.
        getMessages(buddyResponse);
    }

    @Override
    public void applyDateHeaders(ArrayList<MessageResponse> obj) {
        chatVOperations.clearHeaders(obj);
    }

    @Override
    public void retrieveHistory(int limit, MessagesDao dao) {
    }

    @Override
    public void insertSingleMessage(MessageResponse obj, MessagesDao dao) {
    }

    /**
     * Opens an attachment: a picture (2), a video (3) or a document (4) by its local copy; a shared
     * reservation as its booking: a tee time (21), an event place (23, its event), a dining table (32),
     * a court or class (210).
     */
    @Override
    public void handlePreview(MessageResponse response) {
        // Types below 2 have no preview. The message must be JSON, or the parse throws and the
        // failure is only logged.
        if (response == null || response.getMessageType() < 2) {
            return;
        }
        try {
            JSONObject message = new JSONObject(response.getMessage());
            String name = message.optString("filename");
            // The file path and the reservation are built for every type; each case uses the one
            // it needs.
            File file = Utilities.getChatFile(context, Utilities.chatKey(Constants.CHAT_FILE_ROOT_DATA, name));
            // optInt gives 0 when reservationId, or eventId below, is missing.
            ConciergeReservation shared = new ConciergeReservation(message.optInt("reservationId"));
            switch (response.getMessageType()) {
                case 21:
                    chatVOperations.navigateToTeeTimeDetails(shared);
                    break;
                case 23:
                    chatVOperations.navigateToEvents(message.optInt("eventId"));
                    break;
                case 32:
                    chatVOperations.navigateToDiningDetails(shared);
                    break;
                case 210:
                    chatVOperations.navigateToActivitiesDetails(shared);
                    break;
                case 2:
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setImageUrl(file.getAbsolutePath());
                    imageInfo.setTitle(name);
                    chatVOperations.showPicture(imageInfo);
                    break;
                case 3:
                    chatVOperations.playVideo(file.getAbsolutePath());
                    break;
                case 4:
                    chatVOperations.showDocument(file.getAbsolutePath());
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void deleteMessagesForEveryOne(ArrayList<MessageResponse> messages, int flag) {
        // Rows leave the screen before the request goes out, so they disappear whatever the server
        // answers; both delete methods differ only in the flag the screen passes.
        for (MessageResponse message : messages) {
            chatVOperations.deleteMessage(message);
        }
        sendDelete(messages, flag);
    }

    @Override
    public void deleteForMe(ArrayList<MessageResponse> messages, int flag) {
        for (MessageResponse message : messages) {
            chatVOperations.deleteMessage(message);
        }
        sendDelete(messages, flag);
    }

    /** 3005: the messages deleted on the server with the status the screen gives them (3 for me, 7 for everyone). */
    private void sendDelete(ArrayList<MessageResponse> messages, int status) {
        // The ids go out in the order given, with the status passed in unchanged.
        ArrayList<Integer> ids = new ArrayList<>();
        for (MessageResponse message : messages) {
            ids.add(message.getMessageId());
        }
        sendEvent(new SocketEvents.DeleteMessages(123, token(), 3005, ids, status));
    }

    /** The picked document's file. */
    @Override
    public File getFile(Object object) {
        if (object instanceof ChosenFile) {
            // A ChosenFile gives its path, a File passes through, and anything else, including
            // null, gives null.
            return new File(((ChosenFile) object).getFilePath());
        }
        return object instanceof File ? (File) object : null;
    }

    @Override
    public void markDeleteInLocalDb(int status, int messageId, MessagesDao dao) {
    }

    @Override
    public void getInvitations() {
    }

    /** Unselects every selected message. */
    public void clearSelection(ArrayList<MessageResponse> chats) {
        if (chats == null) {
            return;
        }
        // An index loop lets each changed row be refreshed by its position; the popup closes even
        // when nothing was selected, as long as the list is not null.
        for (int i = 0; i < chats.size(); i++) {
            if (chats.get(i).isSelected()) {
                chats.get(i).setSelected(false);
                chatVOperations.notifyChatUpdate(i);
            }
        }
        chatVOperations.dismissPopUp();
    }

    /** The picked media file to send, as it is (the chat sends files as they were picked). */
    File compressFile(Object sourceMedia, int compressionSettings) {
        // Gives null while currentFilePath is null.
        return currentFilePath == null ? null : new File(currentFilePath);
    }

    void handleCompressedFile(File compressedFile) {
        if (compressedFile != null) {
            chatVOperations.onVideoCompressed(compressedFile);
        }
    }

    /**
     * The messages the chat screen shows. The screen keeps them while a screen over it (the caption
     * screen) is open; the presenter it makes on coming back finds them there.
     */
    private ArrayList<MessageResponse> shown() {
        // Any other view gives an empty list, so rowOf finds nothing and every history message
        // counts as new.
        return chatVOperations instanceof ChatFragment ? ((ChatFragment) chatVOperations).getChats() : new ArrayList<>();
    }

    /** The row of the shown message with the id (0: the first one still on its way), or -1. */
    private int rowOf(int messageId) {
        ArrayList<MessageResponse> shown = shown();
        // The scan runs from the top, so with several pending rows of id 0 the first one is
        // returned and replies fill them in order.
        for (int row = 0; row < shown.size(); row++) {
            if (shown.get(row).getMessageId() == messageId) {
                return row;
            }
        }
        return -1;
    }

    private boolean isThisChat(MessageResponse message) {
        if (group != null) {
            // A group chat accepts only group messages sent to that group; a buddy chat accepts
            // direct messages to or from that buddy, and with no chat set nothing matches.
            return message.isGroupMsg() && message.getRecipientId() == group.getGroupId();
        }
        return buddy != null && !message.isGroupMsg()
                && (message.getSenderId() == buddy.getMemberId() || message.getRecipientId() == buddy.getMemberId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        // Only RECEIVED events are handled; refresh and every other type are ignored here.
        if (event == null || event.getMessage() == null || event.getMessageType() != com.normevo.websockets.utils.Constants.MESSAGE_TYPES.RECEIVED) {
            return;
        }
        try {
            SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, event.getMessage());
            if (socketResponse == null) {
                return;
            }
            switch (socketResponse.getAction()) {
                case 3002:
                    Object parsed = NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), MessageResponse.class);
                    ArrayList<MessageResponse> history = new ArrayList<>();
                    if (parsed instanceof ArrayList) {
                        for (Object message : (ArrayList<?>) parsed) {
                            // A message is kept only if it belongs to this chat and has no row
                            // yet, so a repeated 3002 adds only new ones. Example: shown ids 5 and
                            // 6 and a reply of 5, 6, 7 add only 7.
                            if (isThisChat((MessageResponse) message) && rowOf(((MessageResponse) message).getMessageId()) < 0) {
                                history.add((MessageResponse) message);
                            }
                        }
                    }
                    if (!history.isEmpty()) {
                        chatVOperations.showChat(history);
                        chatVOperations.notifyAtLast();
                    } else if (shown().isEmpty()) {
                        chatVOperations.showEmptyChat();
                    }
                    break;
                case 3001:
                    // A reply with no payload shows the server's message text and changes no row.
                    if (socketResponse.getResponse() == null) {
                        chatVOperations.showMessage(socketResponse.getMessage());
                        break;
                    }
                    // Turning the payload into JSON and back converts it into a MessageResponse.
                    MessageResponse sent = gson.fromJson(gson.toJson(socketResponse.getResponse()), MessageResponse.class);
                    chatVOperations.hideLoaders();
                    // Example: a pending row at index 12 is replaced and refreshed in place; with
                    // no pending row, a copy for this chat is added at the end and one for another
                    // chat is dropped.
                    int row = rowOf(0);
                    if (row >= 0) {
                        chatVOperations.updateTempMessage(row, sent);
                        chatVOperations.notifyChatUpdate(row);
                    } else if (isThisChat(sent)) {
                        chatVOperations.showSingleMessage(sent);
                        chatVOperations.notifyAtLast();
                    }
                    break;
                case 3003:
                    // Messages for any other chat are ignored here.
                    MessageResponse received = gson.fromJson(gson.toJson(socketResponse.getResponse()), MessageResponse.class);
                    if (received != null && isThisChat(received)) {
                        chatVOperations.showSingleMessage(received);
                        chatVOperations.notifyAtLast();
                        // read here: the history asked again marks it read (its rows are shown already)
                        sendEvent(new SocketEvents.GeneralChatEvent(123, token(), 3002, chatId(), buddy != null ? REFERENCE_BUDDY : REFERENCE_GROUP));
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any failure is only logged, and the event is dropped.
            Utilities.log(e);
        }
    }
}
