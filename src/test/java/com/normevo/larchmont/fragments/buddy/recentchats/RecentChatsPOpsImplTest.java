/*
 * Tests the recent-chats presenter against a running club server after ada has already sent ben
 * one message. setUp selects member 101, connects ada's socket and posts that message as a SEND
 * event on the EventBus, all before the presenter is built. Each test loads the list with
 * getRecentChats, then mutes, deletes or blocks the first row. It then waits for the screen or for
 * a socket reply. Replies records the socket's answers, newest per action, and is put on the bus
 * only around the action under test.
 */
package com.normevo.larchmont.fragments.buddy.recentchats;

import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.fragments.buddy.ChatScreens;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.websockets.ChatSockets;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.WebSocketListener;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The recent chats screen's presenter over the chat socket: Ada (101) has written to her buddy Ben
 * (102); the presenter asks for the recent chats and acts on a row.
 */
@RunWith(RobolectricTestRunner.class)
public class RecentChatsPOpsImplTest {
    private ClubServer server;
    private WebSocketListener ada;
    private RecentChatsPOpsImpl presenter;
    private final View view = new View();

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        TestClubs.useMember(101);
        ada = new ChatSockets(server).connect("1001", "Lighthouse-7");
        // The message goes out as a raw SEND event, so the chat exists on the server, with one
        // last message, before the presenter is created.
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, new Gson().toJson(
                new SocketEvents.SendMessage(123, "", 3001, "Nine holes at four?", 102, 1, false))));
        presenter = new RecentChatsPOpsImpl(RuntimeEnvironment.getApplication(), view);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Teardown runs in reverse of setUp; the member chosen by useMember is cleared before the
        // server stops.
        presenter.unRegisterBus();
        ChatScreens.drain();
        ada.disconnect();
        Configuration.getInstance().setMember(null);
        TestClubs.stopServer(server);
    }

    @Test
    public void showsTheChatWithTheBuddyAndItsLastMessage() {
        presenter.getRecentChats();
        until(() -> view.shown != null);

        assertEquals(1, view.shown.size());
        RecentMessage row = view.shown.get(0);
        assertEquals(102, row.getBuddy().getMemberId());
        assertEquals("Nine holes at four?", row.getMessage().getMessage());
        // The unread count comes through showRecentCountImage; ada wrote the only message, and the
        // count is 0.
        assertEquals(Integer.valueOf(0), view.unread);
    }

    @Test
    public void mutingAChatTurnsItsNotificationsOff() {
        RecentMessage row = firstRow();
        assertTrue(row.getBuddy().isNotify());
        // Cleared so the wait below ends only on the list shown after the mute, not on the one
        // firstRow already got.
        view.shown = null;

        presenter.mute(row);
        until(() -> view.shown != null);

        assertFalse(view.shown.get(0).getBuddy().isNotify());
        // Muting also closes the pickers.
        assertTrue(view.pickersHidden);
    }

    @Test
    public void aDeletedChatLeavesTheRecentChats() {
        RecentMessage row = firstRow();
        // Registered only after firstRow, so replies from before the delete aren't kept and lastOf
        // reflects only what followed it.
        EventBus.getDefault().register(replies);

        presenter.deleteChat(row);
        // The presenter asks again on the server's 3006; the new list has no chat left.
        until(() -> replies.lastOf(3004) != null);

        EventBus.getDefault().unregister(replies);
        // The 3004 reply's response is the new list, and an empty list means the only chat is
        // gone.
        assertEquals(0, ((ArrayList<?>) replies.lastOf(3004).getResponse()).size());
    }

    @Test
    public void aBlockedBuddyCannotBeWrittenTo() {
        RecentMessage row = firstRow();
        EventBus.getDefault().register(replies);

        presenter.block(row);
        // Waits for the 2003 answer to the block before writing to ben again.
        until(() -> replies.lastOf(2003) != null);
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, new Gson().toJson(
                new SocketEvents.SendMessage(123, "", 3001, "Still there?", 102, 1, false))));
        // The wait ends only on a 3001 reply whose response is null, the form the refusal takes.
        until(() -> replies.lastOf(3001) != null && replies.lastOf(3001).getResponse() == null);

        EventBus.getDefault().unregister(replies);
        // The reason for the refusal is in the reply's message.
        assertEquals("This chat is blocked.", replies.lastOf(3001).getMessage());
        // The pickers are also closed after a block.
        assertTrue(view.pickersHidden);
    }

    /**
     * Used by the delete and block tests; each test instance has its own.
     */
    private final Replies replies = new Replies();

    /** The socket replies as the presenters parse them, newest kept per action. */
    public static class Replies {
        /**
         * A ConcurrentHashMap, because onEvent writes from whatever thread posts the event while
         * the test reads with lastOf. A later reply for the same action replaces the earlier one.
         */
        private final Map<Integer, SocketResponse> last = new ConcurrentHashMap<>();

        @Subscribe
        public void onEvent(WebSocketEvent event) {
            // Only received messages are kept; SEND events posted by the tests pass through the
            // same bus.
            if (event.getMessageType() == MESSAGE_TYPES.RECEIVED) {
                SocketResponse response = new Gson().fromJson(event.getMessage(), SocketResponse.class);
                last.put(response.getAction(), response);
            }
        }

        SocketResponse lastOf(int action) {
            return last.get(action);
        }
    }

    /**
     * Loads the list and returns its first row, which in these tests is the chat with ben made in
     * setUp.
     */
    private RecentMessage firstRow() {
        presenter.getRecentChats();
        until(() -> view.shown != null);
        return view.shown.get(0);
    }

    /** The screen, as far as the presenter drives it. */
    private static class View implements RecentChatVOps {
        /**
         * volatile like the two fields below, so values set by presenter callbacks are seen by the
         * waiting test.
         */
        volatile ArrayList<RecentMessage> shown;
        volatile Integer unread;
        volatile boolean pickersHidden;

        @Override public void showRecentChats(ArrayList<RecentMessage> recentChat) { shown = recentChat; }
        @Override public void showRecentCountImage(int size) { unread = size; }
        @Override public void hideAllPickers() { pickersHidden = true; }
        @Override public void showSearchBar() { }
        @Override public void hideSearchBar() { }
        @Override public void hideRecentChats() { }
        @Override public void initViews() { }
        @Override public void showTyping(SocketResponse response) { }
        @Override public void showFriendPicker(RecentMessage rc) { }
        @Override public void showGroupPicker(RecentMessage rc) { }
        @Override public void hideFriendPicker() { }
        @Override public void hideGroupPicker() { }
        @Override public void getArgumentsData() { }
        @Override public void initPresenters() { }
        @Override public void showLoaders() { }
        @Override public void hideLoaders() { }
        @Override public void showMessage(String message) { }
    }
}
