package com.normevo.larchmont.dao.shuttledriver;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Response;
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
 * club server: the shuttles, taking one on duty, sending its location (only its driver can), the
 * locations members see, and going off duty.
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

    @SuppressWarnings("unchecked")
    private Shuttle shuttle(int index) throws InterruptedException {
        return ((List<Shuttle>) call(cb -> manager.getShuttles(ADA, cb)).getResponse()).get(index);
    }

    private static ShuttleRequest request(int memberId, Shuttle shuttle) {
        ShuttleRequest request = new ShuttleRequest();
        request.setRequestHeader(new RequestHeader(memberId));
        request.setShuttle(shuttle);
        return request;
    }

    private static ShuttleLocationRequest at(int memberId, Shuttle shuttle, double latitude, double longitude) {
        ShuttleLocationRequest request = new ShuttleLocationRequest();
        request.setRequestHeader(new RequestHeader(memberId));
        request.setShuttleLocation(new ShuttleLocation(shuttle, latitude, longitude));
        return request;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDriverTakesAShuttleSendsItsLocationAndLeavesIt() throws Exception {
        Shuttle a = shuttle(0);
        assertEquals("Available", a.getStatus());
        assertTrue(call(cb -> manager.acquireShuttle(request(ADA, a), cb)).isValid());
        Shuttle taken = shuttle(0);
        assertEquals("Reserved", taken.getStatus());
        assertEquals(Integer.valueOf(ADA), taken.getMemberId());

        Response sent = call(cb -> manager.updateShuttleLocation(at(ADA, taken, 26.1401, -81.7961), cb));
        assertEquals("Location of Shuttle A updated.", sent.getResponse());
        List<ShuttleLocation> seen = (List<ShuttleLocation>) call(cb -> manager.getShuttleLocations(102, cb)).getResponse();
        assertEquals(1, seen.size());
        assertEquals("Shuttle A", seen.get(0).getShuttle().getShuttleName());
        assertEquals(26.1401, seen.get(0).getLatitude(), 1e-9);

        assertTrue(call(cb -> manager.leaveShuttle(request(ADA, taken), cb)).isValid());
        assertEquals("Available", shuttle(0).getStatus());
        assertTrue(((List<ShuttleLocation>) call(cb -> manager.getShuttleLocations(102, cb)).getResponse()).isEmpty());
    }

    @Test
    public void onlyTheDriverMovesOrLeavesTheShuttle() throws Exception {
        Shuttle b = shuttle(1);
        call(cb -> manager.acquireShuttle(request(ADA, b), cb));
        Response moved = call(cb -> manager.updateShuttleLocation(at(102, b, 26.0, -81.0), cb));
        assertFalse(moved.isValid());
        assertEquals("You are not driving Shuttle B.", moved.getResponseMessage());
        assertFalse(call(cb -> manager.leaveShuttle(request(102, b), cb)).isValid());
        assertEquals("Reserved", shuttle(1).getStatus());
    }
}
