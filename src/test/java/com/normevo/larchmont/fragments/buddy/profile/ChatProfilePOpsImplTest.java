/*
 * Tests the chat profile presenter for a buddy who shares one group with ada. setUp signs member
 * 101 in through the socket helper and stores that member with its session in Configuration. It
 * then creates the shared group by posting straight to the server, all before the presenter
 * exists. The test calls handleProfile, waits for the screen's group list, and checks it together
 * with the tags. tearDown clears the stored member and stops the server.
 */
package com.normevo.larchmont.fragments.buddy.profile;

import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.fragments.buddy.ChatScreens;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.larchmont.model.chat.GroupRecipient;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.websockets.ChatSockets;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The chat profile's presenter: Ada (101) opens the profile of her buddy Ben (102, buddy pair 1),
 * with whom she shares a group.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatProfilePOpsImplTest {
    private ClubServer server;
    private ChatProfilePOpsImpl presenter;
    private final Screen screen = new Screen();

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        ChatSockets sockets = new ChatSockets(server);
        // The member gets both an id and the session that signIn returns; Configuration holds it
        // for the test, and tearDown sets it back to null.
        Member ada = new Member();
        ada.setMemberId(101);
        ada.setMemberSession(sockets.signIn("1001", "Lighthouse-7"));
        Configuration.getInstance().setMember(ada);
        // The group is built as raw JSON, with 101 as creator and 102 as the only listed
        // participant.
        JsonObject group = new JsonObject();
        group.addProperty("displayName", "Saturday fourball");
        group.addProperty("creatorId", 101);
        JsonArray participants = new JsonArray();
        JsonObject ben = new JsonObject();
        ben.addProperty("memberId", 102);
        participants.add(ben);
        group.add("participants", participants);
        // The group is posted directly, not through a presenter, so it already exists when
        // handleProfile asks for shared groups.
        sockets.post("buddy/create-buddy-group", group);
        presenter = new ChatProfilePOpsImpl(RuntimeEnvironment.getApplication(), screen, 101, null);
    }

    @After
    public void tearDown() throws InterruptedException {
        presenter.unRegisterBus();
        ChatScreens.drain();
        Configuration.getInstance().setMember(null);
        TestClubs.stopServer(server);
    }

    @Test
    public void aBuddysProfileShowsTheTagsAndTheGroupsSharedWithHim() {
        // buddyId and memberId both come along, as in the JSON the app decodes.
        BuddyResponse ben = new Gson().fromJson("{\"buddyId\":1,\"memberId\":102,\"name\":\"Ben Okafor\"}", BuddyResponse.class);

        // The results reach the screen through showFriendGroups and showTagsInfo.
        presenter.handleProfile(ben, false);

        // The test waits only on groups and reads tags right after, so it relies on the tags
        // having arrived by then.
        until(() -> screen.groups != null);
        // Only the one group created in setUp is shared.
        assertEquals(1, screen.groups.size());
        assertEquals("Saturday fourball", screen.groups.get(0).getGroupName());
        // Two tags come back for the pair, and the first is read with its active flag.
        assertEquals(2, screen.tags.size());
        assertEquals("Golf", screen.tags.get(0).getName());
        assertFalse(screen.tags.get(0).isActive());
    }

    /** The chat profile screen, as far as the presenter drives it. */
    private static class Screen implements ChatProfileVOps {
        /**
         * volatile like groups below, because both lists are set by presenter callbacks and read
         * by the test thread.
         */
        volatile ArrayList<BuddyTags> tags;
        volatile ArrayList<GroupResponse> groups;

        @Override public void showTagsInfo(ArrayList<BuddyTags> buddyTags) { tags = buddyTags; }
        @Override public void showFriendGroups(ArrayList<GroupResponse> commonGroups) { groups = commonGroups; }
        @Override public void updateChange() { }
        @Override public void showEditPicture() { }
        @Override public void hideBottomView() { }
        @Override public void setBuddyEvents() { }
        @Override public void setGroupEvents() { }
        @Override public void showGroupsInfo(GroupResponse groupResponse) { }
        @Override public void hideGroupsInfo() { }
        @Override public void hideTags() { }
        @Override public void showGroupParticipants(ArrayList<GroupRecipient> groupRecipients) { }
        @Override public void updateMembers(int updateItem) { }
        @Override public void showAdminControl() { }
        @Override public void showDeleteGroup() { }
        @Override public void showGroupCreatedBy(String createdBy) { }
        @Override public void hideDeleteGroup() { }
        @Override public void hideGroupMembers() { }
        @Override public void hideAdminGroupCheck() { }
        @Override public void removedAdmin(Integer memberId) { }
        @Override public void showAdminStatus(boolean adminGroup) { }
        @Override public void showAdminGroupCheck() { }
        @Override public void showFriendInfo(MemberDetails memberDetails, MemberProfileProperties memberProperties) { }
        @Override public void hideContactInfo() { }
        @Override public void getArgumentsData() { }
        @Override public void initPresenters() { }
        @Override public void showLoaders() { }
        @Override public void hideLoaders() { }
        @Override public void showMessage(String message) { }
    }
}
