/*
 * Tests the admin presenter against a running club server, reading results both from a view stub
 * and from the server's stored chat section. Each test first builds a two-member group through
 * BuddyManager. It then fetches the group back over the socket as a GroupResponse, so the
 * presenter gets the shape the app would hand it. The test class subscribes to the EventBus to
 * catch the group-list reply (4007) that createGroup waits for. After each presenter call the test
 * waits for the view callback, then checks the server's group: admin flags, createdBy and
 * participants.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.makeAdmin;

import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.fragments.buddy.ChatScreens;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.dao.buddy.BuddyManager;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.SocketEvents;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.websockets.ChatSockets;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.WebSocketListener;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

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
 * A group's admin screen (MakeAdminPOperationsImpl) over the chat socket. Ada (101) creates a group with
 * Ben (102) through BuddyManager, then makes Ben an admin, hands the group to him, or leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class MakeAdminPOperationsImplTest {
    private ClubServer server;
    private WebSocketListener ada;
    private MakeAdminPOperationsImpl presenter;
    private final View view = new View();
    /**
     * Holds the newest 4007 reply. JUnit builds a fresh test instance per test, so it starts empty
     * and is filled only once createGroup asks for the list.
     */
    private final AtomicReference<SocketResponse> groups = new AtomicReference<>();

    @Subscribe
    public void onEvent(WebSocketEvent event) {
        // Only received messages count; the SEND event that createGroup posts passes through this
        // same bus and is ignored here.
        if (event.getMessageType() == MESSAGE_TYPES.RECEIVED) {
            SocketResponse response = new Gson().fromJson(event.getMessage(), SocketResponse.class);
            // Replies to other actions on the socket are skipped, so groups only ever holds a
            // group list.
            if (response.getAction() == 4007) {
                groups.set(response);
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        ada = new ChatSockets(server).connect("1001", "Lighthouse-7");
        presenter = new MakeAdminPOperationsImpl(RuntimeEnvironment.getApplication(), view);
        // Registering on the default bus is what lets onEvent see the replies createGroup waits
        // for; tearDown unregisters it first.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws InterruptedException {
        EventBus.getDefault().unregister(this);
        presenter.unRegisterBus();
        ChatScreens.drain();
        ada.disconnect();
        TestClubs.stopServer(server);
    }

    @Test
    public void makingBenAnAdmin() {
        GroupResponse group = createGroup(101, 102);

        presenter.addAdmin(group, 102);
        // adminAdded signals that the call has finished; the server state is read only after it.
        until(() -> !view.admins.isEmpty());

        assertEquals(Integer.valueOf(102), view.admins.get(0));
        // participant reads a copy of the server's stored group, so this checks what the server
        // kept, not what the presenter believes.
        assertTrue(participant(102).get("admin").getAsBoolean());
    }

    @Test
    public void handingTheGroupToBen() {
        GroupResponse group = createGroup(101, 102);

        presenter.updateGroupCreator(group, 102);
        until(() -> view.creatorUpdates > 0);

        // Handing the group over changes both createdBy and ben's admin flag in the server's
        // group.
        assertEquals(102, group(0).get("createdBy").getAsInt());
        assertTrue(participant(102).get("admin").getAsBoolean());
    }

    @Test
    public void leavingTheGroup() {
        GroupResponse group = createGroup(101, 102);

        presenter.leaveGroup(group.getGroupId());
        // participant returns null once 101 is gone from the stored list, and that ends the wait.
        until(() -> participant(101) == null);

        // The group outlives ada leaving it, and ben stays as its one participant.
        assertEquals(1, group(0).getAsJsonArray("participants").size());
    }

    @Test
    public void onlyAnAdminMakesAdmins() {
        // Roles are reversed here: 102 creates the group, and 101, whose socket is the one in use,
        // is only a participant.
        GroupResponse group = createGroup(102, 101);

        presenter.addAdmin(group, 101);
        // The presenter still calls adminAdded, so the wait ends, but the server leaves 101's
        // admin flag false because the caller is no admin.
        until(() -> !view.admins.isEmpty());

        assertFalse(participant(101).get("admin").getAsBoolean());
    }

    /** The group made through BuddyManager, as the socket's group list (4007) gives it back. */
    private GroupResponse createGroup(int creatorId, int otherId) {
        BuddyGroup group = new BuddyGroup();
        group.setDisplayName("Saturday fourball");
        group.setCreatorId(creatorId);
        MemberBuddy other = new MemberBuddy();
        other.setMemberId(otherId);
        ArrayList<MemberBuddy> participants = new ArrayList<>();
        participants.add(other);
        group.setParticipants(participants);
        AtomicReference<Response> created = new AtomicReference<>();
        // createBuddyGroup reports through a callback. The AtomicReference carries the Response to
        // the waiting test whichever thread the callback runs on.
        new BuddyManager(RuntimeEnvironment.getApplication()).createBuddyGroup(group, created::set);
        until(() -> created.get() != null);
        // A refused create fails here, with the server's response message as the assertion text.
        assertTrue(created.get().getResponseMessage(), created.get().isValid());

        // Asks for the group list by posting a SEND event on the bus; the reply comes back through
        // onEvent as action 4007.
        EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.SEND, new Gson().toJson(new SocketEvents.GetChatEvent(123, "", 4007))));
        until(() -> groups.get() != null);
        // The reply is decoded as a list of GroupResponse. The first entry is the group just made,
        // since each test creates only one.
        List<?> list = (List<?>) NorthstarJSON.getJsonEncodedObjectGson(groups.get().getResponse(), GroupResponse.class);
        return (GroupResponse) list.get(0);
    }

    private JsonObject group(int index) {
        // Locks on the server's state while reading and returns a deep copy, so later server
        // updates can't change the object the test checks.
        synchronized (server.state()) {
            return server.state().clubs().get(0).section("chat").getAsJsonObject().getAsJsonArray("groups").get(index).getAsJsonObject().deepCopy();
        }
    }

    private JsonObject participant(int memberId) {
        // Always looks in the first group, since a test only ever has one.
        for (JsonElement e : group(0).getAsJsonArray("participants")) {
            if (e.getAsJsonObject().get("memberId").getAsInt() == memberId) {
                return e.getAsJsonObject();
            }
        }
        // null means the member is no longer a participant; leavingTheGroup waits for exactly
        // this.
        return null;
    }

    /** The admin screen, as far as the presenter drives it. */
    private static class View implements MakeAdminVOps {
        /**
         * A CopyOnWriteArrayList, because adminAdded may add from another thread while until reads
         * the list.
         */
        final List<Integer> admins = new CopyOnWriteArrayList<>();
        /**
         * volatile so until sees the count raised by groupCreatorUpdate.
         */
        volatile int creatorUpdates;

        @Override public void adminAdded(Integer recipientId) { admins.add(recipientId); }
        @Override public void groupCreatorUpdate() { creatorUpdates++; }
        @Override public void getArgumentsData() { }
        @Override public void initPresenters() { }
        @Override public void showLoaders() { }
        @Override public void hideLoaders() { }
        @Override public void showMessage(String message) { }
    }
}
