/*
 * Signs a member in straight against a ClubServer, builds MainActivity with Robolectric, and
 * checks that it loads the chat configuration and opens a connected WebSocketListener. The test
 * then posts a SEND WebSocketEvent asking for buddies. onEvent, registered on the default EventBus
 * in setUp, keeps the RECEIVED reply with action 2001 in buddies for the test thread to read.
 * setUp and tearDown both clear the static WebSocketListener.instance and the Configuration
 * singleton's member, so nothing from one test carries into the next.
 */
package com.normevo.larchmont.newdesign.activities;

import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.fragments.buddy.ChatScreens;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.signin.AppDriver;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.websockets.ChatSockets;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.WebSocketListener;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.clubserver.ClubServer;

/**
 * The signed-in main screen loads the club's chat settings and opens the member's chat socket: its URL comes from
 * member/get-web-socket-url for the session, and the socket speaks for that member.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityChatSocketTest {
    private ClubServer server;
    /**
     * Set from the EventBus delivery thread and read by the test thread inside until, hence the
     * AtomicReference.
     */
    private final AtomicReference<SocketResponse> buddies = new AtomicReference<>();

    @Subscribe
    public void onEvent(WebSocketEvent event) {
        // The test's own SEND event also reaches this subscriber on the same bus, so only RECEIVED
        // messages are parsed as socket responses.
        if (event.getMessageType() == MESSAGE_TYPES.RECEIVED) {
            SocketResponse response = new Gson().fromJson(event.getMessage(), SocketResponse.class);
            // Only action 2001, the action the test sends with its GetChatEvent, is kept, and
            // other socket traffic is ignored.
            if (response.getAction() == 2001) {
                buddies.set(response);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        // A main screen of an earlier test may have left its socket: close it and let it reset.
        if (WebSocketListener.instance != null) {
            // disconnect gets up to 5 seconds, polled every 20 ms, to clear the instance. The
            // field is then nulled anyway, so an old socket that never reset cannot be taken for
            // this test's.
            WebSocketListener.instance.disconnect();
            long until = System.currentTimeMillis() + 5_000;
            while (WebSocketListener.instance != null && System.currentTimeMillis() < until) {
                Thread.sleep(20);
            }
            WebSocketListener.instance = null;
        }
        server = TestClubs.startServer();
        JsonObject login = new JsonObject();
        login.addProperty("memberNumber", "1001");
        login.addProperty("password", "Lighthouse-7");
        // The sign-in reply's response element is mapped to a Member with Gson and set as the
        // current member before any activity exists, so the main screen starts signed in.
        Member ada = new Gson().fromJson(new ChatSockets(server).post("member/validate-member", login).get("response"), Member.class);
        Configuration.getInstance().setMember(ada);
        // Registered last, once the member is set, so onEvent handles nothing during setup.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws InterruptedException {
        EventBus.getDefault().unregister(this);
        // The test's socket is closed and the static cleared, so the next setUp finds no instance.
        if (WebSocketListener.instance != null) {
            WebSocketListener.instance.disconnect();
            WebSocketListener.instance = null;
        }
        ChatScreens.drain();
        // the main screen's home answered before its member goes
        AppDriver.idle();
        // The member is cleared only after chat screens are drained and the app is idle, and the
        // server stops last, after nothing is left pending.
        Configuration.getInstance().setMember(null);
        TestClubs.stopServer(server);
    }

    @Test
    public void theMainScreenLoadsTheChatSettingsAndConnectsTheMembersChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The socket must report connected before anything is sent on it below.
        until(() -> WebSocketListener.instance != null && WebSocketListener.instance.isConnected());
        until(() -> main.getChatConfigurations() != null);
        assertTrue(main.getChatConfigurations().isChatAvailable());
        // The club's chat settings allow chat and a message length of 500.
        assertEquals(500, main.getChatConfigurations().getMessageLength());

        // The GetChatEvent carries 123, an empty string and action 2001, the same action onEvent
        // filters for.
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, new Gson().toJson(new SocketEvents.GetChatEvent(123, "", 2001))));
        until(() -> buddies.get() != null);

        // The reply's response field is decoded by NorthstarJSON into a list of BuddyResponse. The
        // first buddy is member 102, the id HomeServer names BEN.
        ArrayList<?> list = (ArrayList<?>) NorthstarJSON.getJsonEncodedObjectGson(buddies.get().getResponse(), BuddyResponse.class);
        assertEquals(102, ((BuddyResponse) list.get(0)).getMemberId());
    }
}
