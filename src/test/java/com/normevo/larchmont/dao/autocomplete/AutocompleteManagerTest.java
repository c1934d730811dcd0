/*
 * Checks member autocomplete from end to end. Each test starts a ClubServer, builds an
 * AutocompleteManager from the Robolectric application, and sends requests through TestClubs.call,
 * which gives the manager a callback and returns the Response that callback receives. Every
 * request built here asks for company 1, at most two records and a sorted list, so the expected
 * results depend on both that cap and that order.
 */
package com.normevo.larchmont.dao.autocomplete;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * Member autocomplete through AutocompleteManager as the app builds it (a new Client that
 * dao.Operations points at the central server): the active members of the company whose name
 * holds the typed text, sorted and capped as asked.
 */
@RunWith(RobolectricTestRunner.class)
public class AutocompleteManagerTest {
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = ClubServer.start(0);
    }

    @After
    public void tearDown() {
        // @After runs even when a test fails, so the server is always stopped before the next test
        // starts its own.
        server.stop();
    }

    private static AutocompleteRequest request(String query) {
        AutocompleteRequest request = new AutocompleteRequest();
        request.setCompanyId(1);
        request.setQuery(query);
        // With a cap of two, the size check below tests the cap, and the index checks test the
        // sort order of the matches.
        request.setMaxRecords(2);
        request.setSortedList(true);
        return request;
    }

    @Test
    public void suggestsTheActiveMembersWhoseNameHoldsTheText() throws Exception {
        AutocompleteManager manager = new AutocompleteManager(RuntimeEnvironment.getApplication());
        // The response is read as a raw list of maps, and each suggestion's text sits under the
        // "displayValue" key.
        List<?> found = (List<?>) call(cb -> manager.loadMembers(request("lane"), cb)).getResponse();
        assertEquals(2, found.size());
        assertEquals("Ada Lane", ((Map<?, ?>) found.get(0)).get("displayValue"));
        assertEquals("June Lane", ((Map<?, ?>) found.get(1)).get("displayValue"));
        // A query that matches only an inactive member is expected to return an empty list, not an
        // invalid response.
        assertTrue(((List<?>) call(cb -> manager.loadMembers(request("diaz"), cb)).getResponse()).isEmpty());
        // A blank query is expected to be refused: the Response is not valid, rather than valid
        // with an empty list.
        assertFalse(call(cb -> manager.loadMembers(request(" "), cb)).isValid());
    }
}
