/*
 * Drives SharePOpsImpl against a local ClubServer while a chat socket is open as member 1001. The
 * presenter loads the groups-and-buddies list into the fake view, the test marks one buddy, and a
 * reservation is shared; the test then reads the messages the server stored. The view keeps only
 * the list and the last message the presenter shows, in volatile fields, so a write from another
 * thread is seen by the until() polling loop. tearDown takes the presenter off its bus before the
 * socket and server go down.
 */
package com.normevo.larchmont.fragments.buddy.share;

import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.fragments.buddy.ChatScreens;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.HeadResponse;
import com.normevo.larchmont.model.chat.SocketResponseObj;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.websockets.ChatSockets;
import com.normevo.websockets.WebSocketListener;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * Sharing a reservation to chat (SharePOpsImpl): Ada (101) picks her buddy Ben (102) from the list and
 * shares; the reservation goes to Ben as a chat message.
 */
@RunWith(RobolectricTestRunner.class)
public class SharePOpsImplTest {
    private ClubServer server;
    /**
     * Chat socket listener signed in as member 1001. It opens before the presenter is built and
     * closes only after the presenter has left the bus.
     */
    private WebSocketListener ada;
    private SharePOpsImpl presenter;
    private final View view = new View();

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        ada = new ChatSockets(server).connect("1001", "Lighthouse-7");
        presenter = new SharePOpsImpl(RuntimeEnvironment.getApplication(), view);
    }

    @After
    public void tearDown() throws InterruptedException {
        // The presenter leaves the bus first, so no event reaches it while the socket and server
        // are shut down.
        presenter.unRegisterBus();
        ChatScreens.drain();
        ada.disconnect();
        TestClubs.stopServer(server);
    }

    @Test
    public void aSharedReservationReachesThePickedBuddy() {
        // The list arrives later through showGroupsList, so until() polls the view's field until
        // it is set.
        presenter.getGroupsFriends();
        until(() -> view.list != null);
        // Position 0 holds a header row, which puts the first buddy at index 1. If that order
        // changes, the cast below throws ClassCastException.
        assertTrue(view.list.get(0) instanceof HeadResponse);
        BuddyResponse ben = (BuddyResponse) view.list.get(1);

        // The recipient the test later checks (102) comes only from this pick, so manageItem must
        // run before share.
        presenter.manageItem(ben);
        // The second EventChat argument, 5001, returns as reservationId inside the stored message,
        // and the 5 passed here returns as messageType.
        presenter.share(new EventChat(3031, 5001), 5);
        // The wait needs exactly one stored message, so a second one would keep the condition
        // false.
        until(() -> messages().size() == 1);

        JsonObject message = messages().get(0).getAsJsonObject();
        assertEquals(102, message.get("recipientId").getAsInt());
        assertEquals(5, message.get("messageType").getAsInt());
        // The message field is itself a JSON string, so it is parsed a second time to reach
        // reservationId.
        assertEquals(5001, new Gson().fromJson(message.get("message").getAsString(), JsonObject.class).get("reservationId").getAsInt());
        assertEquals("The reservation has been shared with selected Buddies/Group.", view.shownMessage);
    }

    /**
     * Reads under the server state's lock and returns a deep copy, so the caller gets a snapshot
     * that later server writes cannot change.
     */
    private JsonArray messages() {
        synchronized (server.state()) {
            return server.state().clubs().get(0).section("chat").getAsJsonObject().getAsJsonArray("messages").deepCopy();
        }
    }

    /** The share screen, as far as the presenter drives it. */
    private static class View implements ShareVOps {
        volatile ArrayList<SocketResponseObj> list;
        volatile String shownMessage;

        /**
         * Copies the items, so later changes to the presenter's own list do not alter what the
         * test checks.
         */
        @Override public void showGroupsList(ArrayList<SocketResponseObj> items) { list = new ArrayList<>(items); }
        @Override public void update(SocketResponseObj socketResponseObj) { }
        @Override public void showMessageWithBackPressed(String message) { shownMessage = message; }
        @Override public void getArgumentsData() { }
        @Override public void initPresenters() { }
        @Override public void showLoaders() { }
        @Override public void hideLoaders() { }
        @Override public void showMessage(String message) { shownMessage = message; }
    }
}
