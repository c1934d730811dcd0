/*
 * Tests the create-group presenter against a running club server. setUp starts the server, selects
 * member 101, opens ada's socket and a separate phone for ben from one ChatSockets, then builds
 * the presenter on a stub screen. The test picks ben, creates the group, and checks two things:
 * the message shown on ada's screen and the group as ben's phone receives it. tearDown undoes
 * setUp in reverse and clears the stored member so it doesn't carry into the next test.
 */
package com.normevo.larchmont.fragments.buddy.buddygroup.creategroup;

import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.normevo.larchmont.TestClubs;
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
    private ChatScreens.Phone ben;
    private CreateBuddyPOperationsImpl presenter;
    private final Screen screen = new Screen();

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        // Member 101 is chosen before the presenter is built; the later check that the group's
        // createdBy is 101 matches this member and ada's socket.
        TestClubs.useMember(101);
        ChatSockets sockets = new ChatSockets(server);
        // Both sockets come from the same ChatSockets bound to this server, so ben's phone
        // receives what is sent from ada's side.
        ada = sockets.connect("1001", "Lighthouse-7");
        ben = new ChatScreens.Phone(sockets, "1002", "Seaside-42");
        presenter = new CreateBuddyPOperationsImpl(RuntimeEnvironment.getApplication(), screen);
    }

    @After
    public void tearDown() throws InterruptedException {
        // Teardown runs in reverse of setUp: the presenter leaves the bus first, then ben's and
        // ada's sockets close, and the server stops last.
        presenter.unRegisterBus();
        ChatScreens.drain();
        ben.hangUp();
        ada.disconnect();
        // The member chosen by useMember is cleared so the next test starts with none.
        Configuration.getInstance().setMember(null);
        TestClubs.stopServer(server);
    }

    @Test
    public void aGroupCreatedWithAPickedBuddyReachesHim() throws InterruptedException {
        MemberBuddy benAsBuddy = new MemberBuddy();
        benAsBuddy.setMemberId(102);
        // added is read with no wait, so the pick reaches addGroupMember before manageMember
        // returns.
        presenter.manageMember(benAsBuddy);
        assertEquals(1, screen.added.size());

        presenter.createBuddyGroup("Saturday fourball", "Weekend golf");

        // The create reply arrives later, so the test waits until showMessage has set the text;
        // that text carries the group name passed above.
        until(() -> screen.message != null);
        assertEquals("Group Saturday fourball created.", screen.message);
        // awaitAction waits on ben's own socket for action 4001. Its response object holds the
        // group as the server stored it, with 101 as creator.
        JsonObject group = ben.awaitAction(4001).getAsJsonObject("response");
        assertEquals("Saturday fourball", group.get("groupName").getAsString());
        assertEquals(101, group.get("createdBy").getAsInt());
    }

    /** The create-group screen, as far as the presenter drives it. */
    private static class Screen implements CreateBuddyGroupVOperations {
        /**
         * Filled by addGroupMember; it is a plain list because it is read only right after the
         * manageMember call returns.
         */
        final ArrayList<MemberBuddy> added = new ArrayList<>();
        /**
         * volatile so the text written by the presenter's callback is seen by the test's until
         * check.
         */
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
