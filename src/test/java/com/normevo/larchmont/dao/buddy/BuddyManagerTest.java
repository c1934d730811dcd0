/*
 * Checks buddy listing and buddy group creation against a running ClubServer. setUp parses the
 * first seeded club's client JSON into a Client and puts it in the Configuration singleton before
 * it creates BuddyManager. tearDown clears that singleton again. Every manager call stores its
 * Response in an AtomicReference, and await pumps the main looper until that reference is set.
 * Then the test reads the payload with an unchecked cast to the list type it expects.
 */
package com.normevo.larchmont.dao.buddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * Buddies and buddy groups through BuddyManager, as the group screens call it, against the stand-in
 * server (seeded: members 101 and 102 are buddies).
 */
@RunWith(RobolectricTestRunner.class)
public class BuddyManagerTest {
    private ClubServer server;
    private BuddyManager buddyManager;

    @Before
    public void setUp() throws Exception {
        server = ClubServer.start(0);
        // The Client comes from the running server's own state, so it matches the server that was
        // just started.
        Configuration.getInstance().setClient(new Gson().fromJson(server.state().clubs().get(0).client(), Client.class));
        buddyManager = new BuddyManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // Configuration is shared for the whole process, so it is reset here so that no later test
        // reuses this server's client.
        Configuration.getInstance().setClient(null);
        server.stop();
    }

    @Test
    public void listsTheMembersBuddiesAndGroups() throws Exception {
        ArrayList<Object> items = buddiesAndGroups(101);

        // Member 101 starts with one buddy and no groups, so the combined list holds exactly one
        // MemberBuddy.
        assertEquals(1, items.size());
        assertTrue(items.get(0) instanceof MemberBuddy);
    }

    @Test
    public void aCreatedGroupIsListedAfterwards() throws Exception {
        BuddyGroup group = new BuddyGroup();
        group.setDisplayName("Saturday fourball");
        group.setCreatorId(101);
        AtomicReference<Response> reply = new AtomicReference<>();
        buddyManager.createBuddyGroup(group, reply::set);
        await(reply);

        assertTrue(reply.get().isValid());
        // The create reply carries the new group inside a list, and its first element is the group
        // just made.
        ArrayList<BuddyGroup> created = (ArrayList<BuddyGroup>) reply.get().getResponse();
        assertEquals("Saturday fourball", created.get(0).getDisplayName());
        ArrayList<Object> items = buddiesAndGroups(101);
        // After creation the combined list holds the buddy first and the new group second, which
        // is why index 1 is cast to BuddyGroup.
        assertEquals(2, items.size());
        BuddyGroup listed = (BuddyGroup) items.get(1);
        assertEquals("Saturday fourball", listed.getDisplayName());
        assertEquals(101, listed.getCreatorId());
        // The listed group is expected to have exactly one participant, although it was created
        // with none set.
        assertEquals(1, listed.getParticipants().size());
    }

    private ArrayList<Object> buddiesAndGroups(int memberId) throws InterruptedException {
        AtomicReference<Response> reply = new AtomicReference<>();
        buddyManager.getBuddyAndGroups(memberId, reply::set);
        await(reply);
        // The response message is used as the assertion text, so a refusal from the server shows
        // its reason in the failure.
        assertTrue(reply.get().getResponseMessage(), reply.get().isValid());
        return (ArrayList<Object>) reply.get().getResponse();
    }

    /** Runs the main looper (where Retrofit delivers) until the callback has the reply. */
    private static void await(AtomicReference<Response> reply) throws InterruptedException {
        // The wait is capped at 60 seconds, so a callback that never fires fails with "no reply"
        // instead of hanging the run.
        long until = System.currentTimeMillis() + 60_000;
        while (reply.get() == null && System.currentTimeMillis() < until) {
            // idle() runs the tasks queued on the main looper, where the callback is delivered.
            // The short sleep gives the network thread time between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no reply", reply.get() != null);
    }
}
