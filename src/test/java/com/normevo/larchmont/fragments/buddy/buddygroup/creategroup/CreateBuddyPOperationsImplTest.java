package com.normevo.larchmont.fragments.buddy.buddygroup.creategroup;

import static com.normevo.larchmont.fragments.buddy.ChatScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.buddy.Buddy;
import com.normevo.larchmont.dao.buddy.BuddyGroup;
import com.normevo.larchmont.fragments.buddy.ChatScreens;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.chat.GroupSearching;
import com.normevo.websockets.ChatSockets;
import com.normevo.websockets.WebSocketListener;

import java.util.ArrayList;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The create-group screen's presenter over the chat socket: Ada (101) picks her buddy Ben (102) and
 * creates a group, which Ben's phone (a plain socket of his own) hears of.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateBuddyPOperationsImplTest {
    private ClubServer server;
    private WebSocketListener ada;
    private WebSocket ben;
    private final BlockingQueue<JsonObject> toBen = new LinkedBlockingQueue<>();
    private final CountDownLatch benOpen = new CountDownLatch(1);
    private CreateBuddyPOperationsImpl presenter;
    private final Screen screen = new Screen();

    @Before
    public void setUp() throws Exception {
        server = ClubServer.start(0);
        Configuration.getInstance().setClient(new Gson().fromJson(server.state().clubs().get(0).client(), Client.class));
        Member member = new Member();
        member.setMemberId(101);
        Configuration.getInstance().setMember(member);
        ChatSockets sockets = new ChatSockets(server);
        ada = sockets.connect("1001", "Lighthouse-7");
        ben = new OkHttpClient().newWebSocket(new Request.Builder().url(sockets.socketUrl(sockets.signIn("1002", "Seaside-42"))).build(),
                new okhttp3.WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket webSocket, okhttp3.Response response) {
                        benOpen.countDown();
                    }

                    @Override
                    public void onMessage(WebSocket webSocket, String text) {
                        toBen.add(JsonParser.parseString(text).getAsJsonObject());
                    }
                });
        assertTrue("Ben's socket did not open", benOpen.await(60, TimeUnit.SECONDS));
        presenter = new CreateBuddyPOperationsImpl(RuntimeEnvironment.getApplication(), screen);
    }

    @After
    public void tearDown() throws InterruptedException {
        presenter.unRegisterBus();
        ChatScreens.drain();
        ben.close(1000, null);
        ada.disconnect();
        Configuration.getInstance().setMember(null);
        Configuration.getInstance().setClient(null);
        server.stop();
    }

    @Test
    public void aGroupCreatedWithAPickedBuddyReachesHim() throws InterruptedException {
        MemberBuddy benAsBuddy = new MemberBuddy();
        benAsBuddy.setMemberId(102);
        presenter.manageMember(benAsBuddy);
        assertEquals(1, screen.added.size());

        presenter.createBuddyGroup("Saturday fourball", "Weekend golf");

        await(() -> screen.message != null);
        assertEquals("Group Saturday fourball created.", screen.message);
        JsonObject group = awaitAction(4001).getAsJsonObject("response");
        assertEquals("Saturday fourball", group.get("groupName").getAsString());
        assertEquals(101, group.get("createdBy").getAsInt());
    }

    private JsonObject awaitAction(int action) throws InterruptedException {
        long until = System.currentTimeMillis() + 60_000;
        while (System.currentTimeMillis() < until) {
            JsonObject reply = toBen.poll(100, TimeUnit.MILLISECONDS);
            if (reply != null && reply.get("action").getAsInt() == action) {
                return reply;
            }
        }
        throw new AssertionError("Ben got no " + action);
    }

    /** The create-group screen, as far as the presenter drives it. */
    private static class Screen implements CreateBuddyGroupVOperations {
        final ArrayList<MemberBuddy> added = new ArrayList<>();
        volatile String message;

        @Override public void addGroupMember(MemberBuddy model) { added.add(model); }
        @Override public void showMessage(String text) { message = text; }
        @Override public void showMemberSelected(Buddy buddy) { }
        @Override public void removeMemberFromPanel(int position) { }
        @Override public void hideSelectedPanel() { }
        @Override public void propertiesLoaded(MemberProfileProperties properties) { }
        @Override public void showMemberBuddies(ArrayList<GroupSearching> grpSearchResponse) { }
        @Override public void hideKeyBoard() { }
        @Override public void showGroup(BuddyGroup group) { }
        @Override public void disableEditGroupName() { }
        @Override public void showGroupName(String text) { }
        @Override public void showGroupPicture(String grpPic) { }
        @Override public void showGroupCheckStatus(boolean isAdminGroup) { }
        @Override public void disableGroupClick() { }
        @Override public void refreshUi() { }
        @Override public void allowOnlyNotSelected() { }
        @Override public void showSelectedPanel() { }
        @Override public void showSuccessMessage(String text) { }
        @Override public void showCameraForGallery() { }
        @Override public void showCameraForImage() { }
        @Override public void getArgumentsData() { }
        @Override public void initPresenters() { }
        @Override public void showLoaders() { }
        @Override public void hideLoaders() { }
    }
}
