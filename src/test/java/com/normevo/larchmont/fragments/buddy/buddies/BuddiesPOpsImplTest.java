/*
 * Drives BuddiesPOpsImpl, the buddies screen's presenter, with Ada signed in on the chat socket. A
 * recording View keeps the last list or value each show method received. Lists from the server
 * arrive later, so tests wait with TestClubs.until for a View field to be set before asserting on
 * it. setUp opens Ada's socket before it builds the presenter. tearDown takes the presenter off
 * the event bus, drains ChatScreens, disconnects the socket and stops the server, in that order.
 */
package com.normevo.larchmont.fragments.buddy.buddies;

import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.ChatConstants;
import com.normevo.larchmont.fragments.buddy.ChatScreens;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.InvitationResponse;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.websockets.ChatSockets;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.WebSocketListener;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The buddies screen's presenter over the chat socket, for Ada (101), whose buddy is Ben (102).
 */
@RunWith(RobolectricTestRunner.class)
public class BuddiesPOpsImplTest {
    private ClubServer server;
    private WebSocketListener ada;
    private BuddiesPOpsImpl presenter;
    private final View view = new View();

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        // Ada's socket must be connected before the presenter exists, since the presenter's
        // requests travel over it.
        ada = new ChatSockets(server).connect("1001", "Lighthouse-7");
        presenter = new BuddiesPOpsImpl(RuntimeEnvironment.getApplication(), view, null, 101);
    }

    @After
    public void tearDown() throws InterruptedException {
        // The presenter leaves the bus first, so it is gone before the socket it listens through
        // is closed.
        presenter.unRegisterBus();
        ChatScreens.drain();
        ada.disconnect();
        TestClubs.stopServer(server);
    }

    @Test
    public void listsAndSearchesTheBuddies() {
        presenter.getBuddies();
        until(() -> view.buddies != null);
        assertEquals(1, view.buddies.size());
        assertEquals("Ben Okafor", view.buddies.get(0).getName());

        // search is asserted without waiting, so it filters the already loaded buddies on the
        // calling thread. "oka" matches inside "Okafor" despite the case difference, while "cora"
        // matches no buddy.
        presenter.search("oka");
        assertEquals(1, view.buddies.size());
        presenter.search("cora");
        assertEquals(0, view.buddies.size());
    }

    @Test
    public void aBlockedBuddyMovesToTheBlockedList() {
        presenter.getBuddies();
        until(() -> view.buddies != null);
        RecentMessage row = new RecentMessage();
        row.setMessage(new MessageResponse(false));
        row.setBuddy(view.buddies.get(0));
        // Cleared so the until below waits for the list sent after the block, not the one already
        // held.
        view.buddies = null;

        presenter.block(row);
        until(() -> view.buddies != null);
        assertEquals(0, view.buddies.size());
        // getBlocked is asserted without waiting, so the blocked list and the BLOCKED mark must
        // already be held after the block's refresh.
        presenter.getBlocked();

        assertEquals(ChatConstants.BUDDY_OPTION.BLOCKED, view.marked);
        assertEquals(102, view.blocked.get(0).getMemberId());
    }

    @Test
    public void theInvitationsWaitingForHerAnswerShowInTheInvitations() throws Exception {
        // Ada invites Cora; Ben, no longer her buddy, invites Ada from his phone
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, new Gson().toJson(
                new SocketEvents.InviteBuddy(123, "", 2006, 103, new ArrayList<>(), 0, 0))));
        // Ben uses his own connection. Each send waits for its reply action before the next goes
        // out, so his invitation to 101 follows the answer to his first request.
        ChatScreens.Phone ben = new ChatScreens.Phone(new ChatSockets(server), "1002", "Seaside-42");
        ben.send("{\"module\":123,\"token\":\"\",\"action\":2002,\"buddyId\":1}");
        ben.awaitAction(2002);
        ben.send("{\"module\":123,\"token\":\"\",\"action\":2006,\"memberId\":101}");
        ben.awaitAction(1001);

        presenter.getInvitations();
        // The wait is for a non-empty list, not merely a set one.
        until(() -> view.invitations != null && !view.invitations.isEmpty());
        // Hung up before the asserts, so his connection closes even when an assert fails.
        ben.hangUp();

        // Ben's, not her own to Cora
        assertEquals(Integer.valueOf(1), view.invitationCount);
        assertEquals("Ben Okafor", view.invitations.get(0).getSenderName());
    }

    /** The buddies screen, as far as the presenter drives it. */
    private static class View implements BuddiesVOps {
        /**
         * volatile, so the test thread polling in until sees values written by presenter callbacks
         * running on other threads.
         */
        volatile ArrayList<BuddyResponse> buddies;
        volatile ArrayList<BuddyResponse> blocked;
        volatile ArrayList<InvitationResponse> invitations;
        volatile Integer invitationCount;
        volatile ChatConstants.BUDDY_OPTION marked;

        @Override public void showBuddies(ArrayList<BuddyResponse> list) { buddies = list; }
        @Override public void showBlocked(ArrayList<BuddyResponse> list) { blocked = list; }
        @Override public void showInvitations(ArrayList<InvitationResponse> list) { invitations = list; }
        @Override public void showInvitationsCount(int count) { invitationCount = count; }
        @Override public void showMarked(ChatConstants.BUDDY_OPTION option) { marked = option; }
        /**
         * The remaining screen methods are deliberately empty. The tests only observe the five
         * recorded above.
         */
        @Override public void initViews() { }
        @Override public void showBlockedPanel() { }
        @Override public void hideBlocked() { }
        @Override public void showGroups(ArrayList<GroupResponse> groups) { }
        @Override public void deleteGroup(int position) { }
        @Override public void showInvitationsCountForBuddies() { }
        @Override public void hideInvitations() { }
        @Override public void showUnMarked(ChatConstants.BUDDY_OPTION option) { }
        @Override public void showFriendPicker(BuddyResponse buddyResponse) { }
        @Override public void showGroupPicker(GroupResponse groupResponse) { }
        @Override public void hideFriendPicker() { }
        @Override public void hideGroupPicker() { }
        @Override public void hideAllPickers() { }
        @Override public void showSearchBar() { }
        @Override public void hideSearchBar() { }
        @Override public void getArgumentsData() { }
        @Override public void initPresenters() { }
        @Override public void showLoaders() { }
        @Override public void hideLoaders() { }
        @Override public void showMessage(String message) { }
    }
}
