/*
 * Keeps the recent-chats list in step with socket traffic and drives the view through
 * recentChatVOps. Incoming WebSocketEvents are parsed into SocketResponses and dispatched by
 * action code: some codes trigger a fresh list request, and that reply replaces the cached
 * recentMessages, refreshes the view and updates the unread badge. Chat actions such as block,
 * mute and delete pass to the base class and then close the pickers. search filters the cached
 * list without going to the socket, and managePicker opens or closes the group and friend pickers
 * through one shared flag.
 */
package com.normevo.larchmont.fragments.buddy.recentchats;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.content.Context;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

@Instrumented
public class RecentChatsPOpsImpl extends ChatsAbstractOpsImpl implements RecentChatPOps {

    /**
     * One Gson instance serves both for parsing incoming messages and for serialising the event
     * that getInvitations posts.
     */
    Gson gson = new Gson();
    /**
     * Cache of the last list received with action 3004; search reads it. If parsing yields null,
     * it becomes null, and then search and checkForUnReadMessage skip it while showRecentChats is
     * passed null.
     */
    private ArrayList<RecentMessage> recentMessages = new ArrayList<>();
    private Context context;
    private RecentChatVOps recentChatVOps;
    /**
     * One flag for both the group and friend pickers; only managePicker and setShowingPicker
     * change it.
     */
    private boolean showingPicker = false;

    public RecentChatsPOpsImpl(Context context, RecentChatVOps recentChatVOps) {
        super(context);
        this.context = context;
        this.recentChatVOps = recentChatVOps;
    }

    /**
     * Adds up only positive unread counts, so counts 2, 0 and 3 give 5. A null list leaves the
     * badge untouched.
     */
    private void checkForUnReadMessage(ArrayList<RecentMessage> messages) {
        try {
            if (messages != null) {
                int unreadMessagesCount = 0;
                for (RecentMessage recentMessage : messages) {
                    if (recentMessage.getUnreadMsgCount() > 0) {
                        unreadMessagesCount += recentMessage.getUnreadMsgCount();
                    }
                }
                // A zero count (no chat left, or none unread) hides the badge.
                recentChatVOps.showRecentCountImage(unreadMessagesCount);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Dispatches on the response action: 1004 requests invitations, 3004 carries the list, 5004
     * forwards typing to the view, a group of other codes refetches the list, and unlisted codes
     * are ignored. Any exception, such as a failed parse, is logged and not rethrown.
     */
    private void handleRecentChatCases(SocketResponse socketResponse) {
        if (socketResponse != null) {
            try {
                int action = socketResponse.getAction();
                // action codes of the chat socket protocol
                switch (action) {
                    case 1004:
                        getInvitations();
                        break;
                    case 3004:
                        // recent chats list received
                        if (recentMessages != null)
                            recentMessages.clear();
                        // The old list is emptied before this assignment; if parsing or the cast
                        // throws, recentMessages stays as that emptied list.
                        recentMessages = (ArrayList<RecentMessage>) NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), RecentMessage.class);
                        // An empty result clears the shown entries (the last chat deleted or left).
                        recentChatVOps.showRecentChats(recentMessages);
                        checkForUnReadMessage(recentMessages);
                        break;
                    case 3003:
                    case 3006:
                    case 2002:
                    case 2003:
                    case 2004:
                    case 5001:
                    case 5002:
                    case 5003:
                    case 4002:
                    case 4003:
                        // Refetches the whole list rather than patching it: getRecentChats sends
                        // action 3004, and when that reply arrives it is handled by the 3004 case
                        // above.
                        getRecentChats();
                        break;
                    case 5004:
                        recentChatVOps.showTyping(socketResponse);
                        break;
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    private void handleTyping(SocketResponse socketResponse) {

    }

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber is
     * registered twice.
     */
    private void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void unRegisterEventBus() {
    }

    @Override
    public void block(RecentMessage recentMessage) {
        // If the base call throws, the exception is logged and the pickers stay open, since
        // hideAllPickers is skipped; deleteChat, mute, unBlock and unFriend work the same way.
        try {
            super.block(recentMessage);
            recentChatVOps.hideAllPickers();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void cancel(RecentMessage recentMessage) {
        try {
            recentChatVOps.hideAllPickers();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void changeGroupName(GroupResponse group, String groupName, String description) {
        if (group != null) {
            try {
                // Action 4002 is also one of the codes that handleRecentChatCases answers with a
                // list refetch.
                SocketEvents.UpdateGroup event = new SocketEvents.UpdateGroup(123, Configuration.getInstance().getClient().getValidationCode(), 4002,
                        group.getGroupId(), groupName, description, group.getCreatedBy());
                sendEvent(event);
                recentChatVOps.hideAllPickers();
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    @Override
    public void deleteChat(RecentMessage recentMessage) {
        try {
            super.deleteChat(recentMessage);
            recentChatVOps.hideAllPickers();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void deleteGroup(RecentMessage recentMessage) {
        // Unlike the other actions, deleteGroup and leaveGroup have no try block, so a failure in
        // the base call reaches the caller.
        super.deleteGroup(recentMessage);
        recentChatVOps.hideAllPickers();
    }

    @Override
    public void getContactInfo(RecentMessage recentMessage) {

    }

    @Override
    public void getInvitations() {
        try {
            SocketEvents.GetChatEvent getGroupEvent = new SocketEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1005);
            // Posts the serialised request straight onto EventBus as a SEND event rather than
            // calling sendEvent as getRecentChats does.
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.SEND, gson.toJson(getGroupEvent)));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void getRecentChats() {
        try {
            SocketEvents.GetChatEvent getGroupEvent = new SocketEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 3004);
            sendEvent(getGroupEvent);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public boolean isShowingPicker() {
        return showingPicker;
    }

    @Override
    public void leaveGroup(RecentMessage recentMessage) {
        super.leaveGroup(recentMessage);
        recentChatVOps.hideAllPickers();
    }

    @Override
    public void managePicker(RecentMessage pickerRecentMessage) {
        // Picks the picker type from isGroupMsg and then flips the shared flag: with the flag
        // false it shows the picker and sets true, and the next call hides it and sets false. A
        // null message throws, is logged, and leaves the flag unchanged.
        try {
            if (pickerRecentMessage.getMessage().isGroupMsg()) {
                if (isShowingPicker()) {
                    recentChatVOps.hideGroupPicker();
                } else {
                    recentChatVOps.showGroupPicker(pickerRecentMessage);
                }
            } else {
                if (isShowingPicker()) {
                    recentChatVOps.hideFriendPicker();
                } else {
                    recentChatVOps.showFriendPicker(pickerRecentMessage);
                }
            }
            setShowingPicker(!isShowingPicker());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void manageRecentChats() {

    }

    @Override
    public void mute(RecentMessage recentMessage) {
        try {
            super.mute(recentMessage);
            recentChatVOps.hideAllPickers();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * ThreadMode.MAIN delivers events on the main thread, so the view calls below touch the UI
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        if (event != null && event.getMessage() != null) {
            Utilities.log(RecentChatsPOpsImpl.class.getSimpleName(), event.getMessage());
        }
        // A null message hides the list. RECEIVED is parsed and dispatched, REFRESH_SCREEN
        // refetches, and other types are ignored.
        if (event.getMessage() != null) {
            switch (event.getMessageType()) {
                case RECEIVED:
                    SocketResponse socketResponse = Utilities.getParsedSocketResponse(gson, event.getMessage());
                    handleRecentChatCases(socketResponse);

                    break;
                case REFRESH_SCREEN:
                    getRecentChats();
                    break;
            }
        } else {
            recentChatVOps.hideRecentChats();
        }
    }

    @Override
    public void search(String searhKey) {
        // A null key does nothing, and an empty key shows the full cache again. Any other key is
        // matched as a lowercase substring against the buddy name when a buddy with a name exists,
        // and otherwise against the group name. For example, "An" matches buddy "Dana".
        if (searhKey != null) {
            try {
                ArrayList<RecentMessage> arrayList;
                if (searhKey.isEmpty()) {
                    arrayList = recentMessages;
                } else {
                    if (recentMessages == null || recentMessages.isEmpty()) {
                        // With an empty cache the view is not updated, so whatever it last showed
                        // stays visible.
                        return;
                    }
                    String lowerSearchKey = searhKey.toLowerCase();
                    arrayList = new ArrayList<>();
                    for (RecentMessage recentMessage : recentMessages) {
                        if (recentMessage != null)
                            if ((recentMessage.getBuddy() != null && recentMessage.getBuddy().getName() != null) ? recentMessage.getBuddy().getName().toLowerCase().contains(lowerSearchKey) : (recentMessage.getGroup() != null && recentMessage.getGroup().getGroupName() != null && recentMessage.getGroup().getGroupName().toLowerCase().contains(lowerSearchKey)))
                                arrayList.add(recentMessage);
                    }
                }
                recentChatVOps.showRecentChats(arrayList);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    public void setShowingPicker(boolean showingPicker) {
        this.showingPicker = showingPicker;
    }

    @Override
    public void unBlock(RecentMessage recentMessage) {
        try {
            super.unBlock(recentMessage);
            recentChatVOps.hideAllPickers();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void unFriend(RecentMessage recentMessage) {
        try {
            super.unFriend(recentMessage);
            recentChatVOps.hideAllPickers();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
