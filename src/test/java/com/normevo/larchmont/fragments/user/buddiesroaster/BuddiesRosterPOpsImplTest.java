/*
 * Tests drive the member roster's presenter through buddy actions against a started club server
 * and chat sockets, and watch two things: a recording View and the counts of the server's stored
 * chat lists. Each test begins with only Ada's listener registered on the default EventBus, so her
 * presenter's requests go out on her socket. received swaps the registrations so that Ben's
 * presenter speaks on his socket instead. Helpers block in until() for the view to record a
 * referenceType or a search() call, then read list sizes while holding the server state's monitor.
 */
package com.normevo.larchmont.fragments.user.buddiesroaster;

import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.fragments.buddy.ChatScreens;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.model.chat.BuddyTags;
import com.normevo.websockets.ChatSockets;
import com.normevo.websockets.WebSocketListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The member roster's buddy button (BuddiesRosterPOpsImpl.manageBuddy) over the chat socket: invite,
 * cancel, accept, decline and remove. Ada (101) and Ben (102) start as buddies; Cora is 103.
 */
@RunWith(RobolectricTestRunner.class)
public class BuddiesRosterPOpsImplTest {
    private ClubServer server;
    private WebSocketListener ada;
    private WebSocketListener ben;
    private final View adaView = new View();
    private final View benView = new View();
    private BuddiesRosterPOpsImpl adaRoster;
    private BuddiesRosterPOpsImpl benRoster;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh server, so Ada and Ben are buddies and no invitations are pending
        // at the start.
        server = TestClubs.startServer();
        ChatSockets sockets = new ChatSockets(server);
        ada = sockets.connect("1001", "Lighthouse-7");
        ben = sockets.connect("1002", "Seaside-42");
        // One phone's events go out on one socket: Ada's listener takes the SEND events until Ben acts.
        EventBus.getDefault().unregister(ben);
        adaRoster = new BuddiesRosterPOpsImpl(RuntimeEnvironment.getApplication(), adaView);
    }

    @After
    public void tearDown() throws InterruptedException {
        adaRoster.unRegisterBus();
        // benRoster is only created by received, so tests that never switch to Ben's phone leave
        // it null.
        if (benRoster != null) {
            benRoster.unRegisterBus();
        }
        ChatScreens.drain();
        ada.disconnect();
        ben.disconnect();
        TestClubs.stopServer(server);
    }

    @Test
    public void cancellingTheInvitationEndsIt() {
        MemberBuddy cora = invite(103);

        // Cora is at referenceType 3 after invite, and manageBuddy on the same object cancels the
        // invitation; the view then records 0.
        adaRoster.manageBuddy(cora, 0, 0);
        until(() -> adaView.types.contains(0));

        assertEquals(0, cora.getReferenceType());
        assertEquals(0, chatList("invitations"));
    }

    @Test
    public void removingABuddyAndInvitingAgainUntilBenAccepts() {
        // The result is Ada's pending invitation to Ben, with no buddy pair left on the server.
        int invitationId = reinviteBen();

        MemberBuddy fromAda = received(101, invitationId);
        // With referenceType 4 on the inviter, manageBuddy accepts, and the view records 1.
        benRoster.manageBuddy(fromAda, 0, 0);
        until(() -> benView.types.contains(1));

        assertEquals(1, fromAda.getReferenceType());
        // The accepted invitation restores the single buddy pair that the removal took away.
        assertEquals(1, buddyPairs());
    }

    @Test
    public void benDecliningLeavesThemNoBuddies() {
        int invitationId = reinviteBen();

        MemberBuddy fromAda = received(101, invitationId);
        // A decline reports through search(), not updateBuddy, so the wait is on the search count.
        benRoster.rejectRequest(fromAda);
        until(() -> benView.searches > 0);

        assertEquals(0, chatList("invitations"));
        assertEquals(0, buddyPairs());
    }

    @Test
    public void eachReplyUpdatesTheBuddyItNamesNotTheLastTouched() {
        MemberBuddy cora = new MemberBuddy();
        cora.setMemberId(103);
        MemberBuddy benBuddy = new MemberBuddy();
        benBuddy.setMemberId(102);
        benBuddy.setReferenceId(1);
        benBuddy.setReferenceType(1);
        // Ada invites Cora and removes Ben before the invitation's reply (1001) comes
        adaRoster.manageBuddy(cora, 0, 0);
        adaRoster.manageBuddy(benBuddy, 0, 0);
        // both replies heard: the removal's (its search) and the invitation's (Cora no longer waiting, 10)
        until(() -> adaView.searches > 0 && cora.getReferenceType() != 10);

        // Cora ends at 3, the invited state, while Ben ends at 0 with his referenceId still 1, so
        // each reply landed on its own buddy.
        assertEquals(3, cora.getReferenceType());
        assertEquals(0, benBuddy.getReferenceType());
        assertEquals(1, benBuddy.getReferenceId());
    }

    @Test
    public void theRosterShowsTheClubsBuddyTags() {
        // The view's showTags stores the list, so a non-null tags field means the reply arrived.
        adaRoster.getBuddyTags();
        until(() -> adaView.tags != null);

        assertEquals(2, adaView.tags.size());
        assertEquals("Golf", adaView.tags.get(0).getTagName());
    }

    /**
     * The wait ends on referenceType 3, which these tests take as invited; the same object is
     * returned so callers can read the referenceId set by the reply.
     */
    private MemberBuddy invite(int memberId) {
        MemberBuddy member = new MemberBuddy();
        member.setMemberId(memberId);
        adaRoster.manageBuddy(member, 0, 0);
        until(() -> adaView.types.contains(3));
        return member;
    }

    /** Ada removes Ben (a buddy: referenceType 1 with the pair's id) and invites him again. */
    private int reinviteBen() {
        MemberBuddy benBuddy = new MemberBuddy();
        benBuddy.setMemberId(102);
        benBuddy.setReferenceId(1);
        benBuddy.setReferenceType(1);
        adaRoster.manageBuddy(benBuddy, 0, 0);
        // A removal's reply shows as a search() call on the view, not as an updateBuddy.
        until(() -> adaView.searches > 0);
        assertEquals(0, buddyPairs());
        return invite(102).getReferenceId();
    }

    /** Ben's phone from here on: his listener takes the SEND events. */
    private MemberBuddy received(int from, int invitationId) {
        // Ada is unregistered before Ben registers, so from here only his listener takes the SEND
        // events.
        EventBus.getDefault().unregister(ada);
        EventBus.getDefault().register(ben);
        benRoster = new BuddiesRosterPOpsImpl(RuntimeEnvironment.getApplication(), benView);
        MemberBuddy inviter = new MemberBuddy();
        inviter.setMemberId(from);
        inviter.setReferenceId(invitationId);
        // These tests give a received invitation referenceType 4, and manageBuddy on it accepts.
        inviter.setReferenceType(4);
        return inviter;
    }

    private int buddyPairs() {
        return chatList("buddies");
    }

    private int chatList(String name) {
        // The read holds the state's monitor, so it is ordered with any code that locks the same
        // object.
        synchronized (server.state()) {
            // Counts the named array in the first club's chat section; for example, "buddies"
            // holds 1 entry while Ada and Ben are a pair.
            return server.state().clubs().get(0).section("chat").getAsJsonObject().getAsJsonArray(name).size();
        }
    }

    /** The roster screen, as far as the presenter drives it: the buddy's state after each reply. */
    private static class View implements BuddiesRosterVOps {
        /**
         * The presenter's callbacks write these and until() polls them, so the list is
         * copy-on-write and the fields are volatile.
         */
        final List<Integer> types = new CopyOnWriteArrayList<>();
        volatile int searches;
        volatile ArrayList<BuddyTags> tags;

        @Override public void updateBuddy(MemberBuddy memberBuddy) { types.add(memberBuddy.getReferenceType()); }
        @Override public void search() { searches++; }
        @Override public void showTags(ArrayList<BuddyTags> buddyTags) { tags = buddyTags; }
        @Override public void hideTags() { }
        @Override public void getArgumentsData() { }
        @Override public void initPresenters() { }
        @Override public void showLoaders() { }
        @Override public void hideLoaders() { }
        @Override public void showMessage(String message) { }
    }
}
