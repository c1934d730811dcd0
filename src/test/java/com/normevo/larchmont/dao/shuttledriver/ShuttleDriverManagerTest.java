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
 * club server: going off duty, and only the driver moves or leaves the shuttle (taking one on duty
 * and sending its location: LocationUpdateServiceTest).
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
    public void aDriverLeavesTheShuttleHeTook() throws Exception {
        Shuttle a = shuttle(0);
        assertTrue(call(cb -> manager.acquireShuttle(request(ADA, a), cb)).isValid());
        assertTrue(call(cb -> manager.leaveShuttle(request(ADA, a), cb)).isValid());
        assertEquals("Available", shuttle(0).getStatus());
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
