package com.normevo.larchmont.fragments.buddy.recentchats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.websockets.ChatSockets;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.WebSocketListener;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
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
        server = ClubServer.start(0);
        Configuration.getInstance().setClient(new Gson().fromJson(server.state().clubs().get(0).client(), Client.class));
        Member member = new Member();
        member.setMemberId(101);
        Configuration.getInstance().setMember(member);
        ada = new ChatSockets(server).connect("1001", "Lighthouse-7");
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, new Gson().toJson(
                new SocketEvents.SendMessage(123, "", 3001, "Nine holes at four?", 102, 1, false))));
        presenter = new RecentChatsPOpsImpl(RuntimeEnvironment.getApplication(), view);
    }

    @After
    public void tearDown() throws InterruptedException {
        presenter.unRegisterBus();
        // EventBus hands MAIN-thread events to the main looper one batch at a time: let the last batch
        // run, or the bus waits for it in the next test.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        ada.disconnect();
        Configuration.getInstance().setMember(null);
        Configuration.getInstance().setClient(null);
        server.stop();
    }

    @Test
    public void showsTheChatWithTheBuddyAndItsLastMessage() {
        presenter.getRecentChats();
        await(() -> view.shown != null);

        assertEquals(1, view.shown.size());
        RecentMessage row = view.shown.get(0);
        assertEquals(102, row.getBuddy().getMemberId());
        assertEquals("Nine holes at four?", row.getMessage().getMessage());
        assertEquals(Integer.valueOf(0), view.unread);
    }

    @Test
    public void mutingAChatTurnsItsNotificationsOff() {
        RecentMessage row = firstRow();
        assertTrue(row.getBuddy().isNotify());
        view.shown = null;

        presenter.mute(row);
        await(() -> view.shown != null);

        assertFalse(view.shown.get(0).getBuddy().isNotify());
        assertTrue(view.pickersHidden);
    }

    @Test
    public void aDeletedChatLeavesTheRecentChats() {
        RecentMessage row = firstRow();
        EventBus.getDefault().register(replies);

        presenter.deleteChat(row);
        // The presenter asks again on the server's 3006; the new list has no chat left.
        await(() -> replies.lastOf(3004) != null);

        EventBus.getDefault().unregister(replies);
        assertEquals(0, ((ArrayList<?>) replies.lastOf(3004).getResponse()).size());
    }

    @Test
    public void aBlockedBuddyCannotBeWrittenTo() {
        RecentMessage row = firstRow();
        EventBus.getDefault().register(replies);

        presenter.block(row);
        await(() -> replies.lastOf(2003) != null);
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, new Gson().toJson(
                new SocketEvents.SendMessage(123, "", 3001, "Still there?", 102, 1, false))));
        await(() -> replies.lastOf(3001) != null && replies.lastOf(3001).getResponse() == null);

        EventBus.getDefault().unregister(replies);
        assertEquals("This chat is blocked.", replies.lastOf(3001).getMessage());
        assertTrue(view.pickersHidden);
    }

    private final Replies replies = new Replies();

    /** The socket replies as the presenters parse them, newest kept per action. */
    public static class Replies {
        private final java.util.Map<Integer, SocketResponse> last = new java.util.concurrent.ConcurrentHashMap<>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(WebSocketEvent event) {
            if (event.getMessageType() == MESSAGE_TYPES.RECEIVED) {
                SocketResponse response = new Gson().fromJson(event.getMessage(), SocketResponse.class);
                last.put(response.getAction(), response);
            }
        }

        SocketResponse lastOf(int action) {
            return last.get(action);
        }
    }

    private RecentMessage firstRow() {
        presenter.getRecentChats();
        await(() -> view.shown != null);
        return view.shown.get(0);
    }

    /** Runs the main looper, where the presenter takes its socket events, until the condition holds. */
    private static void await(BooleanSupplier done) {
        long until = System.currentTimeMillis() + 60_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The screen, as far as the presenter drives it. */
    private static class View implements RecentChatVOps {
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
