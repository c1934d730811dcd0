/*
 * Checks the lists a concierge request is built from, the request areas and the request types. It
 * starts a server, builds ConciergeRequestManager from the Robolectric application, and reads each
 * list through TestClubs.call with an unchecked cast to the list type expected.
 */
package com.normevo.larchmont.dao.conciergerequests;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.normevo.larchmont.TestClubs;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The concierge request jobs through ConciergeRequestManager as the app calls it, against the
 * stand-in club server: the areas and types to choose from (a request with a photo, listed:
 * ConciergeRequestsTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ConciergeRequestManagerTest {
    private static final int ADA = 101;

    private ClubServer server;
    private ConciergeRequestManager manager;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        Context context = RuntimeEnvironment.getApplication();
        manager = new ConciergeRequestManager(context);
    }

    @After
    public void tearDown() {
        // The server is stopped in @After, so it goes even when an assertion fails.
        TestClubs.stopServer(server);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void offersTheAreasAndTheMemberPortalTypes() throws Exception {
        List<RequestArea> areas = (List<RequestArea>) call(cb -> manager.getRequestAreas(cb)).getResponse();
        // Index 1 is asserted, so the areas are expected in the server's order.
        assertEquals("Pool", areas.get(1).getAreaName());
        // The criteria carry member 101 and 0, and exactly two types come back, with the second
        // checked by name.
        List<RequestType> types = (List<RequestType>) call(cb -> manager.getRequestTypes(new RequestTypeCriteria(ADA, 0), cb)).getResponse();
        assertEquals(2, types.size());
        assertEquals("Housekeeping", types.get(1).getName());
    }
}
