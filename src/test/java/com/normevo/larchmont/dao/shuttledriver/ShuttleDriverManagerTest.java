/*
 * Takes a shuttle on duty through ShuttleDriverManager, leaves it, and checks that it shows as
 * available again. The list of shuttles is fetched fresh for each read, so the final status
 * reflects the server after both calls. A new server per test means every test starts from the
 * same seeded shuttles.
 */
package com.normevo.larchmont.dao.shuttledriver;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.dining.model.RequestHeader;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The driver shuttle jobs through ShuttleDriverManager as the app calls it, against the stand-in
 * club server: going off duty (taking one on duty and sending its location:
 * LocationUpdateServiceTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ShuttleDriverManagerTest {
    private static final int ADA = 101;

    private ClubServer server;
    private ShuttleDriverManager manager;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        Context context = RuntimeEnvironment.getApplication();
        manager = new ShuttleDriverManager(context);
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    /**
     * Fetches the whole list on each call and picks one entry, so a later call sees the current
     * status rather than a stale object.
     */
    @SuppressWarnings("unchecked")
    private Shuttle shuttle(int index) throws InterruptedException {
        return ((List<Shuttle>) call(cb -> manager.getShuttles(ADA, cb)).getResponse()).get(index);
    }

    /**
     * Pairs a member id, carried in the RequestHeader, with the shuttle it acts on. Acquire and
     * leave take the same shape.
     */
    private static ShuttleRequest request(int memberId, Shuttle shuttle) {
        ShuttleRequest request = new ShuttleRequest();
        request.setRequestHeader(new RequestHeader(memberId));
        request.setShuttle(shuttle);
        return request;
    }

    @Test
    public void aDriverLeavesTheShuttleHeTook() throws Exception {
        Shuttle a = shuttle(0);
        // Leaving is only meaningful once the shuttle has been acquired, so the acquire must
        // succeed first.
        assertTrue(call(cb -> manager.acquireShuttle(request(ADA, a), cb)).isValid());
        assertTrue(call(cb -> manager.leaveShuttle(request(ADA, a), cb)).isValid());
        // The status is re-read from a fresh list, and after leaving it reads "Available".
        assertEquals("Available", shuttle(0).getStatus());
    }
}
