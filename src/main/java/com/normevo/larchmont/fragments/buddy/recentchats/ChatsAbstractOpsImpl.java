/*
 * Base implementation of the buddy and group chat actions, where each user action becomes a socket
 * request and recent chats are cached locally. Each action builds a SocketEvents object carrying
 * the client's validation code and an action code. sendEvent serializes that object to JSON with
 * Gson and posts it on the default EventBus inside a WebSocketEvent of type SEND. The constructor
 * registers the instance on the bus, so its owner must call unRegisterBus when finished with it.
 * Recent-chat lists are split into buddies and groups and saved through the preference helper.
 * deleteChat also clears the stored message history on a background thread.
 */
package com.normevo.larchmont.fragments.buddy.recentchats;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.chat.MessagesDao;
import com.normevo.larchmont.dao.sqlitedb.AppDatabase;
import com.normevo.larchmont.fragments.buddy.abstractchat.AbstractBuddiesPOps;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import java.util.ArrayList;

@Instrumented
public abstract class ChatsAbstractOpsImpl implements AbstractBuddiesPOps {
    /**
     * Obtained from the app database in the constructor and used by the background deletions in
     * deleteChat.
     */
    public final MessagesDao messagesDao;
    private final BasePreferenceHelper prefHelper;
    private final AppDatabase db;
    private static final String TAG = "ChatsAbstractOpsImpl";
    public Gson gson = new Gson();
    protected Context context;

    /**
     * The database and DAO are set before registration, so the instance is fully built when it
     * joins the bus and stays registered until unRegisterBus.
     */
    public ChatsAbstractOpsImpl(Context context) {
        this.context = context;
        this.prefHelper = new BasePreferenceHelper(context);
        db = AppDatabase.getDatabase(context);
        messagesDao = db.messagesDao();
        registerEventBus();
    }

    private void registerEventBus() {
        try {
            // The isRegistered check avoids registering twice, which EventBus rejects with an
            // exception. A class without subscriber methods also makes register throw, and that
            // case ends up in the catch.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Serialization or posting failures are logged, not rethrown, so callers never see them.
     */
    protected void sendEvent(Object response) {
        try {
            EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.SEND, getJson(response)));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    protected String getJson(Object response) {
        return gson.toJson(response);
    }

    /**
     * getBuddies and getGroups send the same GetChatEvent shape and differ only in the action
     * code, 2001 here and 4007 in getGroups.
     */
    @Override
    public void getBuddies() {
        try {
            sendEvent(new SocketEvents.GetChatEvent(123,
                    Configuration.getInstance().getClient().getValidationCode(), 2001));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void getGroups() {
        try {
            sendEvent(new SocketEvents.GetChatEvent(123,
                    Configuration.getInstance().getClient().getValidationCode(), 4007));
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void unFriend(RecentMessage rc) {
        try {
            if (rc.getBuddy() != null) {
                sendEvent(new SocketEvents.BuddyActions(123,
                        Configuration.getInstance().getClient().getValidationCode(), rc.getBuddy().getBuddyId(),
                        2002));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void block(RecentMessage rc) {
        try {
            if (rc.getBuddy() != null) {
                sendEvent(new SocketEvents.BuddyActions(123,
                        Configuration.getInstance().getClient().getValidationCode(), rc.getBuddy().getBuddyId(),
                        2003));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }

    @Override
    public void saveRecentChats(final ArrayList<RecentMessage> recentChat) {
        try {
            // A null or empty list returns early, so the previously stored buddies, groups and
            // recent chats stay untouched.
            if (recentChat == null || recentChat.isEmpty()) {
                return;
            }

            final ArrayList<BuddyResponse> buddies = new ArrayList<>();
            final ArrayList<GroupResponse> groups = new ArrayList<>();

            for (RecentMessage rc : recentChat) {
                // A row with a buddy counts only as a buddy, even if it also holds a group. For
                // example, [buddyA, groupX, buddyB] yields buddies [A, B] and groups [X].
                if (rc.getBuddy() != null) {
                    buddies.add(rc.getBuddy());
                } else if (rc.getGroup() != null) {
                    groups.add(rc.getGroup());
                }
            }
            // An empty sublist is not written, so a recent list holding only groups keeps the
            // previously stored buddies. The full recent list is still saved below.
            if (!buddies.isEmpty())
                prefHelper.putBuddies(buddies);
            if (!groups.isEmpty())
                prefHelper.putGroups(groups);
            prefHelper.putRecentChats(recentChat);

        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void saveBuddies(ArrayList<BuddyResponse> list) {
        try {
            // Unlike saveRecentChats, there is no empty check here, so the given list is stored as
            // passed.
            prefHelper.putBuddies(list);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void saveGroups(ArrayList<GroupResponse> groups) {
        try {
            prefHelper.putGroups(groups);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void getContactInfo(RecentMessage rc) {
        // Does nothing by default; subclasses may override.
    }

    /**
     * Subclasses decide how invitations are requested, since this base class supplies no request
     * for them.
     */
    public abstract void getInvitations();

    @Override
    public void unBlock(RecentMessage rc) {
        try {
            if (rc.getBuddy() != null) {
                sendEvent(new SocketEvents.BuddyActions(123,
                        Configuration.getInstance().getClient().getValidationCode(), rc.getBuddy().getBuddyId(),
                        2004));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void mute(RecentMessage rc) {
        // The group or buddy branch is chosen by the message's isGroupMsg flag, not by which
        // entity is present. If the chosen entity is missing, the method returns without sending
        // anything.
        try {
            SocketEvents.ToggleMuteGeneral event;
            if (rc.getMessage().isGroupMsg()) {
                if (rc.getGroup() == null) {
                    return;
                }
                // The flag is flipped on the local object before the event is built, so the event
                // carries the new state. For example, notify true becomes false, and false is sent
                // with group type 8.
                rc.getGroup().setNotify(!rc.getGroup().isNotify());
                event = new SocketEvents.ToggleMuteGeneral(123,
                        Configuration.getInstance().getClient().getValidationCode(), 5001, rc.getGroup().getGroupId(),
                        8, rc.getGroup().isNotify());
            } else {
                if (rc.getBuddy() == null) {
                    return;
                }
                // Same toggle for a buddy, sent with the buddy id and type 7.
                rc.getBuddy().setNotify(!rc.getBuddy().isNotify());
                event = new SocketEvents.ToggleMuteGeneral(123,
                        Configuration.getInstance().getClient().getValidationCode(), 5001, rc.getBuddy().getBuddyId(),
                        7, rc.getBuddy().isNotify());
            }
            sendEvent(event);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void leaveGroup(RecentMessage rc) {
        try {
            // leaveGroup and deleteGroup send the same GroupEvents shape with the group id and
            // differ only in the code: 4006 for leave, 4003 for delete.
            if (rc.getGroup() != null) {
                sendEvent(new SocketEvents.GroupEvents(123,
                        Configuration.getInstance().getClient().getValidationCode(), 4006, rc.getGroup().getGroupId()));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void deleteGroup(RecentMessage rc) {
        try {
            if (rc.getGroup() != null) {
                sendEvent(new SocketEvents.GroupEvents(123,
                        Configuration.getInstance().getClient().getValidationCode(), 4003, rc.getGroup().getGroupId()));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Code 3006 is sent first, then local history is deleted on a new thread so the database work
     * runs off the caller's thread. The local deletion does not wait for any reply to the socket
     * request.
     */
    @Override
    public void deleteChat(final RecentMessage rc) {
        try {
            Thread thread;
            if (rc.getMessage().isGroupMsg()) {
                if (rc.getGroup() == null) {
                    return;
                }
                sendEvent(new SocketEvents.GeneralChatEvent(123,
                        Configuration.getInstance().getClient().getValidationCode(), 3006, rc.getGroup().getGroupId(), 8));
                Runnable runnable = () -> {
                    try {
                        Utilities.log(TAG, "Deleting Group Local History from DB");
                        messagesDao.deleteGroupHistoryLocally(rc.getGroup().getGroupId());
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                };
                thread = new Thread(runnable);
            } else {
                if (rc.getBuddy() == null) {
                    return;
                }
                // The buddy branch identifies the chat by the buddy's member id, not the buddy id
                // that the other actions use.
                sendEvent(new SocketEvents.GeneralChatEvent(123,
                        Configuration.getInstance().getClient().getValidationCode(), 3006, rc.getBuddy().getMemberId(), 7));
                Runnable runnable = () -> {
                    try {
                        Utilities.log(TAG, "Deleting Local History from DB");
                        // Deletes the stored history matching the current client id, the logged-in
                        // member id, a false flag and the buddy's member id.
                        messagesDao.deleteBuddyChatHistoryLocally(Configuration.getInstance().getClient().getClientId(), Configuration.getInstance().getMember().getMemberId(), false, rc.getBuddy().getMemberId());
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                };
                thread = new Thread(runnable);
            }
            thread.start();
        } catch (Exception e) {
            Utilities.log(e);

        }
    }

    @Override
    public void unRegisterBus() {
        try {
            // The guard makes repeated calls harmless once the instance is already unregistered.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
