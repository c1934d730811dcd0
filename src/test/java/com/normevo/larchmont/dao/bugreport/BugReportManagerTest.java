package com.normevo.larchmont.dao.bugreport;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;
import standin.tickets.TicketServer;

/**
 * Reporting a bug through BugReportManager as the app calls it: the club's Client row (from the
 * stand-in club server) names the ticket service (freshdeskURL, the setting ticket.server) and its
 * API key and password; the ticket stand-in files the ticket or refuses the credential.
 */
@RunWith(RobolectricTestRunner.class)
public class BugReportManagerTest {
    private ClubServer server;
    private TicketServer tickets;

    /** Starts the ticket service with the given key and password, then the club server, and connects to the club. */
    private BugReportManager connect(String apiKey, String password) throws Exception {
        tickets = TicketServer.start(0, apiKey, password);
        server = TestClubs.startServer();
        Context context = RuntimeEnvironment.getApplication();
        return new BugReportManager(context);
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
        tickets.stop();
    }

    private static BugReport report() {
        BugReport report = new BugReport();
        report.setSubject("Statement page stays blank");
        report.setDescription("Opening the November statement shows an empty page.");
        report.setEmail("ada.lane@harborpines.example");
        return report;
    }

    @Test
    public void filesATicketWithTheClubsTicketService() throws Exception {
        BugReportManager manager = connect("hpc-desk-key", "X");
        Response response = call(cb -> manager.fileBugReport(report(), cb));
        assertNull(response.getResponse());
        assertNull(response.getResponseMessage());

        assertEquals(1, tickets.tickets().size());
        JsonObject ticket = tickets.tickets().get(0);
        assertEquals("Statement page stays blank", ticket.get("subject").getAsString());
        assertEquals("ada.lane@harborpines.example", ticket.get("email").getAsString());
        assertEquals(81023, ticket.get("group").getAsInt());
    }

    @Test
    public void aWrongCredentialFilesNothing() throws Exception {
        BugReportManager manager = connect("another-key", "X");
        Response response = call(cb -> manager.fileBugReport(report(), cb));
        assertTrue(response.getResponseMessage() != null && !response.isValid());
        assertTrue(tickets.tickets().isEmpty());
    }
}
