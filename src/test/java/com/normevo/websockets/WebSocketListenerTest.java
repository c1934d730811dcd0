/*
 * Runs members' WebSocketListeners against a ClubServer that each test starts on a free port, and
 * watches what the listeners post on the default EventBus. The test registers itself as a
 * subscriber, so every WebSocketEvent lands in one queue. awaitAction drains that queue and parses
 * RECEIVED replies as JSON. It returns the first reply with the wanted action number and keeps the
 * others for later waits. Messages go out either as a SEND event on the bus, which a registered
 * listener picks up, or straight through sendMessage. tearDown unregisters the test, clears the
 * listener's static instance and stops the server.
 */
package com.normevo.websockets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.larchmont.model.chat.MessageResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.clubserver.ClubServer;

/**
 * The chat socket against the stand-in server's websocket end: members signed in on the server get their
 * socket URL from member/get-web-socket-url, and a WebSocketListener per member carries the app's
 * SocketEvents and posts what arrives as WebSocketEvent on EventBus.
 */
@RunWith(RobolectricTestRunner.class)
// A plain Application: the test needs none of what BaseApplication opens at the start (the device's club and member database).
@Config(application = Application.class)
public class WebSocketListenerTest {

    private ClubServer server;
    /**
     * Events from every listener arrive here in posting order. onEvent runs on whichever thread
     * posts, so the queue has to be thread-safe.
     */
    private final BlockingQueue<WebSocketEvent> events = new LinkedBlockingQueue<>();
    private final Gson gson = new Gson();
    /**
     * Parsed RECEIVED replies seen while waiting for a different action, kept so that a later
     * awaitAction can still find them.
     */
    private final List<JsonObject> replies = new ArrayList<>();

    @Subscribe
    public void onEvent(WebSocketEvent event) {
        // Takes every WebSocketEvent alike, including the SEND events this test posts itself;
        // awaitAction and the refusal test filter them by type.
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is why ChatSockets reads servicesRoot
        // from the server's state instead of using a fixed address.
        server = ClubServer.start(0);
        // Registration comes before any listener connects, so no early event is lost.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // WebSocketListener keeps a static instance; clearing it means the next test starts with
        // none.
        if (WebSocketListener.instance != null) {
            WebSocketListener.instance = null;
        }
        // Each test starts its own server in setUp, so this stops the one this test started.
        server.stop();
    }

    @Test
    public void aChatMessageReachesTheBuddyThroughTheServer() throws Exception {
        // Both members connect before anything is sent, so Ben is already listening when the
        // message goes through.
        WebSocketListener ada = connect("1001", "Lighthouse-7");
        WebSocketListener ben = connect("1002", "Seaside-42");
        // Ben's phone has its own EventBus: only Ada's listener takes this test's SEND events.
        EventBus.getDefault().unregister(ben);

        // Posted as SEND on the default bus, which Ada's still-registered listener sends over her
        // socket with action 3001; 102 is Ben's id, as the recipient check below shows.
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND,
                gson.toJson(new SocketEvents.SendMessage(123, "", 3001, "Nine holes at four?", 102, 1, false))));

        // Ben's side reads it as the chat screens do: SocketResponse, then its payload as MessageResponse.
        MessageResponse message = (MessageResponse) NorthstarJSON.getJsonEncodedObjectGson(
                gson.fromJson(awaitAction(3003).toString(), SocketResponse.class).getResponse(), MessageResponse.class);
        // Action 3003 is the copy Ben's socket receives. The ids show that the message went from
        // Ada to Ben, and the server filled in the sent date.
        assertEquals("Nine holes at four?", message.getMessage());
        assertEquals(101, message.getSenderId());
        assertEquals(102, message.getRecipientId());
        assertNotNull(message.getSentDate());

        // The sender's copy comes back as 3001, and Ada's recent chats now list Ben with it.
        assertEquals(message.getMessageId(), awaitAction(3001).getAsJsonObject("response").get("messageId").getAsInt());
        // Action 3004 asks for Ada's recent chats, again sent through her listener by way of the
        // bus.
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, gson.toJson(new SocketEvents.GetChatEvent(123, "", 3004))));
        ArrayList<RecentMessage> recent = (ArrayList<RecentMessage>) NorthstarJSON.getJsonEncodedObjectGson(
                gson.fromJson(awaitAction(3004).toString(), SocketResponse.class).getResponse(), RecentMessage.class);
        // The first recent entry is the conversation just started, with Ben as the buddy.
        assertEquals(102, recent.get(0).getBuddy().getMemberId());
        assertEquals("Nine holes at four?", recent.get(0).getMessage().getMessage());
        // Both sockets are closed before tearDown stops the server.
        ada.disconnect();
        ben.disconnect();
    }

    @Test
    public void aMessageToAMemberWhoIsNoBuddyIsRefused() throws Exception {
        WebSocketListener ada = connect("1001", "Lighthouse-7");

        // Sent directly on Ada's socket instead of through EventBus; 103 is a member who is not
        // her buddy.
        ada.sendMessage(gson.toJson(new SocketEvents.SendMessage(123, "", 3001, "Hello Cora", 103, 1, false)));

        JsonObject reply = awaitAction(3001);
        // A refusal still answers with action 3001, but with a null response and the reason in
        // message.
        assertTrue(reply.get("response").isJsonNull());
        assertEquals("You can only chat with your buddies.", reply.get("message").getAsString());
        ada.disconnect();
    }

    @Test
    public void aSocketUrlWithoutALiveSessionIsRefused() throws Exception {
        ChatSockets sockets = new ChatSockets(server);
        // The URL is fetched while the session is live; the logout that follows ends the session
        // the URL was issued for.
        String url = sockets.socketUrl(sockets.signIn("1002", "Seaside-42"));
        // No session header is sent; the member id 102 is in the path.
        sockets.post("member/logout/102", null);

        // The listener is not kept, because its failure shows up only as an ERROR event on the
        // bus.
        new WebSocketListener(url);

        WebSocketEvent event;
        // Other events may come first, so the loop skips events until an ERROR arrives, and each
        // poll waits at most 10 seconds.
        do {
            event = events.poll(10, TimeUnit.SECONDS);
            assertNotNull("no error event", event);
        } while (event.getMessageType() != MESSAGE_TYPES.ERROR);
        assertTrue(event.getMessage(), event.getMessage().startsWith("Unable to connect"));
    }

    private WebSocketListener connect(String memberNumber, String password) throws Exception {
        // Builds a fresh helper on each call; it holds nothing but the server.
        return new ChatSockets(server).connect(memberNumber, password);
    }

    /** The first received SocketResponse of the action (earlier ones of other actions are kept). */
    private JsonObject awaitAction(int action) throws InterruptedException {
        // The same 60-second limit that connect uses.
        long until = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < until) {
            // Replies kept from earlier polls are checked first, so an answer that arrived during
            // another wait is still found.
            for (JsonObject reply : replies) {
                if (reply.get("action").getAsInt() == action) {
                    // Removing the match means a second wait for the same action needs a second
                    // reply. Returning straight after the removal stops the for-each loop before
                    // it can run over the changed list.
                    replies.remove(reply);
                    return reply;
                }
            }
            // Short polls let the loop check the deadline and the kept replies again about every
            // 100 ms.
            WebSocketEvent event = events.poll(100, TimeUnit.MILLISECONDS);
            // ERROR events and the test's own SEND events are dropped here; only RECEIVED messages
            // are parsed and kept.
            if (event != null && event.getMessageType() == MESSAGE_TYPES.RECEIVED) {
                replies.add(JsonParser.parseString(event.getMessage()).getAsJsonObject());
            }
        }
        throw new AssertionError("no reply " + action);
    }
}
