/*
 * Keeps the marked tab and the lists from the last socket replies, so the tab methods, search and
 * the reply handler all read the same state. A tab method marks its tab, then either asks the
 * server through the base class or shows a cached list. The reply arrives later on the main thread
 * through onMessageEvent, which parses it, splits buddies into blocked and unblocked and
 * invitations into group and buddy ones, stores the lists and shows only the one for the marked
 * tab. Replies to answered invitations and group edits start fresh requests, so the cached lists
 * change only when a list reply arrives. registerEventBus must run before any reply can be
 * received.
 */
package com.normevo.larchmont.fragments.buddy.buddies;

import android.content.Context;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.dao.ChatConstants;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.InvitationResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.File;
import java.util.ArrayList;

/**
 * Presenter of the buddies and groups screens: asks the chat socket for buddies (2001), groups (4007)
 * and invitations (1005), shows the list of the selected tab, and answers invitations.
 */
@Instrumented
public class BuddiesPOpsImpl extends ChatsAbstractOpsImpl implements GroupsPOps {
    private final BuddiesVOps vOps;
    private final ChatConfigurations chatConfigurations;
    private final int memberId;
    /**
     * Starts on BUDDY, so a buddy list reply is shown before any tab is picked; it decides which
     * cached list search, the list replies and the invitation count use.
     */
    private ChatConstants.BUDDY_OPTION option = ChatConstants.BUDDY_OPTION.BUDDY;
    /**
     * These lists are replaced as a whole, never edited in place, by handleActions when the
     * matching reply arrives; until then they are empty, so getBlocked or getGroupInvitations
     * called early show an empty list.
     */
    private ArrayList<BuddyResponse> buddies = new ArrayList<>();
    private ArrayList<BuddyResponse> blocked = new ArrayList<>();
    private ArrayList<GroupResponse> groups = new ArrayList<>();
    private ArrayList<InvitationResponse> invitations = new ArrayList<>();
    private ArrayList<InvitationResponse> groupInvitations = new ArrayList<>();

    public BuddiesPOpsImpl(Context context, BuddiesVOps vOps, ChatConfigurations chatConfigurations, int memberId) {
        super(context);
        this.vOps = vOps;
        this.chatConfigurations = chatConfigurations;
        this.memberId = memberId;
    }

    @Override
    public void registerEventBus() {
        try {
            // The check avoids registering twice, which the event bus rejects with an exception;
            // any other failure is only logged and leaves the presenter receiving no socket
            // replies.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void getBuddies() {
        // Marking first means option is already BUDDY when the 2001 reply reaches handleActions,
        // so that reply is shown.
        mark(ChatConstants.BUDDY_OPTION.BUDDY);
        super.getBuddies();
    }

    @Override
    public void getGroups() {
        mark(ChatConstants.BUDDY_OPTION.GROUPS);
        super.getGroups();
    }

    @Override
    public void getBlocked() {
        mark(ChatConstants.BUDDY_OPTION.BLOCKED);
        // No request is sent; the blocked list comes from the last 2001 reply, as split in
        // handleActions.
        vOps.showBlockedPanel();
        vOps.showBlocked(blocked);
    }

    @Override
    public void getInvitations() {
        mark(ChatConstants.BUDDY_OPTION.INVITATIONS);
        getInvitationsWithoutSelection();
    }

    @Override
    public void getInvitationsWithoutSelection() {
        // This only sends the request; the count and, on an invitation tab, the list are shown
        // when the 1005 reply reaches handleActions.
        sendEvent(new SocketEvents.GetChatEvent(123, Configuration.getInstance().getClient().getValidationCode(), 1005));
    }

    @Override
    public void configureInvitations() {
        getInvitationsWithoutSelection();
    }

    @Override
    public void getGroupInvitations() {
        mark(ChatConstants.BUDDY_OPTION.GROUP_INVITATIONS);
        getGroupInvitationsWithoutMark();
    }

    @Override
    public void getGroupInvitationsWithoutMark() {
        // Shows the group invitations cached from the last 1005 reply without asking the server
        // again.
        vOps.showInvitations(groupInvitations);
    }

    /** Filters the shown tab's list by name, ignoring case; an empty query shows it all. */
    @Override
    public void search(String query) {
        // A null query is treated like an empty one. Items with a null name are always left out.
        // Example: " Ann " becomes "ann" and matches "Joanna".
        String key = query == null ? "" : query.trim().toLowerCase();
        if (option == ChatConstants.BUDDY_OPTION.GROUPS) {
            ArrayList<GroupResponse> found = new ArrayList<>();
            for (GroupResponse group : groups) {
                if (group.getGroupName() != null && group.getGroupName().toLowerCase().contains(key)) {
                    found.add(group);
                }
            }
            vOps.showGroups(found);
        } else {
            ArrayList<BuddyResponse> found = new ArrayList<>();
            // Any tab other than GROUPS and BLOCKED, including the invitation tabs, filters the
            // unblocked buddies.
            for (BuddyResponse buddy : option == ChatConstants.BUDDY_OPTION.BLOCKED ? blocked : buddies) {
                if (buddy.getName() != null && buddy.getName().toLowerCase().contains(key)) {
                    found.add(buddy);
                }
            }
            if (option == ChatConstants.BUDDY_OPTION.BLOCKED) {
                vOps.showBlocked(found);
            } else {
                vOps.showBuddies(found);
            }
        }
    }

    /** Shows the picker of the pressed buddy or group (each long press opens it; its Cancel closes it). */
    @Override
    public void managePicker(Object object) {
        if (object instanceof BuddyResponse) {
            vOps.showFriendPicker((BuddyResponse) object);
        } else if (object instanceof GroupResponse) {
            vOps.showGroupPicker((GroupResponse) object);
        }
    }

    /** Deletes the group and closes its picker. */
    @Override
    public void deleteGroup(RecentMessage recentMessage) {
        super.deleteGroup(recentMessage);
        vOps.hideAllPickers();
    }

    @Override
    public void accept(InvitationResponse response, ChatConstants.BUDDY_OPTION buddyOption) {
        // Buddy and group invitations are accepted the same way; the 1002 reply makes
        // handleActions reload both buddies and invitations.
        answer(response, 1002);
    }

    @Override
    public void reject(InvitationResponse response, ChatConstants.BUDDY_OPTION buddyOption) {
        // Its 1003 reply makes handleActions reload invitations only.
        answer(response, 1003);
    }

    private void answer(InvitationResponse response, int action) {
        // A null invitation sends nothing, so no reply and no reload follow.
        if (response != null) {
            sendEvent(new SocketEvents.InvitationEvent(123, Configuration.getInstance().getClient().getValidationCode(), action, response.getInvitationId()));
        }
    }

    @Override
    public void changeGroupName(GroupResponse group, String groupName, String groupDescription) {
        if (group != null) {
            // The group's creator is sent as it is. The pickers close before the server answers,
            // and the list reloads when the 4002 reply triggers getGroups.
            sendEvent(new SocketEvents.UpdateGroup(123, Configuration.getInstance().getClient().getValidationCode(), 4002,
                    group.getGroupId(), groupName, groupDescription, group.getCreatedBy()));
            vOps.hideAllPickers();
        }
    }

    @Override
    public File getFile(Object path) {
        if (path instanceof File) {
            return (File) path;
        }
        // Anything that is neither a File nor a String, including null, gives null.
        return path instanceof String ? new File((String) path) : null;
    }

    private void mark(ChatConstants.BUDDY_OPTION newOption) {
        // The old tab is unmarked only when the tab changes, and the new one is always marked, so
        // picking the current tab again just marks it again.
        if (option != newOption) {
            vOps.showUnMarked(option);
        }
        option = newOption;
        vOps.showMarked(newOption);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        // Events with no message are dropped. REFRESH_SCREEN reloads buddies through the base
        // class and leaves the marked tab as it is.
        if (event == null || event.getMessage() == null) {
            return;
        }
        switch (event.getMessageType()) {
            case RECEIVED:
                handleActions(Utilities.getParsedSocketResponse(gson, event.getMessage()));
                break;
            case REFRESH_SCREEN:
                super.getBuddies();
                break;
            default:
                break;
        }
    }

    private void handleActions(SocketResponse socketResponse) {
        try {
            // Any exception ends handling of this reply and is only logged; actions not listed
            // here are ignored.
            switch (socketResponse.getAction()) {
                case 2001:
                    // Example: three buddies, one of them blocked by this member, give buddies of
                    // two and blocked of one, and saveBuddies gets all three.
                    ArrayList<BuddyResponse> all = list(socketResponse, BuddyResponse.class);
                    buddies = new ArrayList<>();
                    blocked = new ArrayList<>();
                    for (BuddyResponse buddy : all) {
                        (buddy.isYouBlockedBuddy() ? blocked : buddies).add(buddy);
                    }
                    // All buddies are saved, blocked ones included, before anything is shown.
                    saveBuddies(all);
                    // the Blocked tab shows while a buddy is blocked (a buddy list otherwise shows no tabs)
                    if (!blocked.isEmpty()) {
                        vOps.showBlockedPanel();
                    }
                    // On GROUPS or an invitation tab the lists are only cached here, for
                    // getBlocked and search.
                    if (option == ChatConstants.BUDDY_OPTION.BLOCKED) {
                        vOps.showBlocked(blocked);
                    } else if (option == ChatConstants.BUDDY_OPTION.BUDDY) {
                        vOps.showBuddies(buddies);
                    }
                    break;
                case 4007:
                    // list falls back to an empty list, so a reply that does not parse to an array
                    // clears the groups.
                    groups = list(socketResponse, GroupResponse.class);
                    saveGroups(groups);
                    if (option == ChatConstants.BUDDY_OPTION.GROUPS) {
                        vOps.showGroups(groups);
                    }
                    break;
                case 1005:
                    // Example: two buddy invitations and one group invitation show a count of 1 on
                    // the GROUPS or GROUP_INVITATIONS tab and 2 on any other tab.
                    invitations = new ArrayList<>();
                    groupInvitations = new ArrayList<>();
                    // A positive group id puts the invitation in the group list; zero or below
                    // puts it in the buddy list.
                    for (InvitationResponse invitation : list(socketResponse, InvitationResponse.class)) {
                        (invitation.getGroupId() > 0 ? groupInvitations : invitations).add(invitation);
                    }
                    // the screen's Invitations tab counts its own: the groups screen its group invitations
                    vOps.showInvitationsCount(option == ChatConstants.BUDDY_OPTION.GROUPS || option == ChatConstants.BUDDY_OPTION.GROUP_INVITATIONS
                            ? groupInvitations.size() : invitations.size());
                    // Only the two invitation tabs get the list itself.
                    if (option == ChatConstants.BUDDY_OPTION.INVITATIONS) {
                        vOps.showInvitations(invitations);
                    } else if (option == ChatConstants.BUDDY_OPTION.GROUP_INVITATIONS) {
                        vOps.showInvitations(groupInvitations);
                    }
                    break;
                // These actions reload both buddies and invitations; super.getBuddies skips mark,
                // so the tab stays as it is.
                case 1002:
                case 2002:
                case 2003:
                case 2004:
                    super.getBuddies();
                    getInvitationsWithoutSelection();
                    break;
                // These actions reload invitations only.
                case 1001:
                case 1003:
                case 1004:
                case 1007:
                    getInvitationsWithoutSelection();
                    break;
                // These actions reload groups only; the new list comes back as a 4007 reply.
                case 4001:
                case 4002:
                case 4003:
                case 4006:
                case 4008:
                    super.getGroups();
                    break;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    private static <T> ArrayList<T> list(SocketResponse socketResponse, Class<T> type) {
        Object parsed = NorthstarJSON.getJsonEncodedObjectGson(socketResponse.getResponse(), type);
        // Anything that does not parse into an ArrayList, including null, gives a new empty list,
        // so callers can loop without null checks; the cast does not check the element type.
        return parsed instanceof ArrayList ? (ArrayList<T>) parsed : new ArrayList<>();
    }
}
