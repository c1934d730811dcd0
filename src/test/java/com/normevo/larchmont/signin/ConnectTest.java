/*
 * Exercises the launcher's connect step against a local club server and checks both the saved
 * configuration and the server's request log. A known club id reaches the sign-in screen with the
 * client set, saved and themed. An unknown id shows a dialog and leaves no client. A blank field
 * starts nothing, and an address typed into the field is refused, both without a request. The last
 * test saves a club whose unique id is an address, so launching reads server, port and application
 * name from it and asks that server directly.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.client.ClientManager;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * Connect to a club from the launcher: a club id looked up on the central server, an unknown id,
 * an empty field, and a club stored by its address, which is parsed on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void clubIdLeadsToTheSignInScreenWithTheClubSavedAndItsTheme() throws Exception {
        AppDriver.follow(AppDriver.connect("hpc"), LoginActivityNewDesign.class);
        assertEquals(4711, Configuration.getInstance().getClient().getClientId());
        // Polled rather than read once, because the saved club list fills in after the
        // configuration's client is already set.
        AppDriver.waitUntil(() -> BaseApplication.clientDao.getAllClients().size() == 1);
        assertEquals("HPC", BaseApplication.clientDao.getAllClients().get(0).getUniqueId());
        // A non-empty font list shows the club's theme was loaded along with the club.
        assertTrue(BaseApplication.theme.getTypography().getFontFamily().getFontList().size() > 0);
    }

    @Test
    public void unknownClubIdShowsTheInvalidClubMessage() throws Exception {
        Activity connect = AppDriver.connect("NOPE");
        assertEquals("You have entered an invalid Club ID, please contact your club to get the correct ID", AppDriver.awaitDialog(connect));
        assertNull(Configuration.getInstance().getClient());
    }

    @Test
    public void emptyFieldAsksNothingAndAnAddressIsRefused() throws Exception {
        Activity connect = AppDriver.connect("   ");
        // Lets pending work run, so that the absence of a started activity below means nothing was
        // started rather than not yet started.
        AppDriver.idle();
        assertNull(shadowOf(connect).getNextStartedActivity());
        assertTrue(server.state().requests().isEmpty());

        // A new connect screen takes an address in place of an id. The request log still empty
        // afterwards shows the refusal made no call.
        Activity again = AppDriver.connect("http://127.0.0.1:" + server.port() + "/harborpines");
        assertEquals("Please enter a valid Client Id", AppDriver.awaitDialog(again));
        assertTrue(server.state().requests().isEmpty());
    }

    @Test
    public void clubStoredByItsAddressIsParsedOnTheDevice() throws Exception {
        Client byAddress = new Client();
        // The callback copies the parsed fields into byAddress. The assertion right after the call
        // reads them, so it needs the callback to have run before loadClient returns.
        new ClientManager(RuntimeEnvironment.getApplication())
                .loadClient("http://127.0.0.1:" + server.port() + "/harborpines", "MemberApp", response -> {
                    Client parsed = (Client) response.getResponse();
                    byAddress.setUniqueId(parsed.getUniqueId());
                    byAddress.setClientId(parsed.getClientId());
                });
        assertEquals("http://127.0.0.1:" + server.port() + "/harborpines", byAddress.getUniqueId());
        // The parsed club is saved the way a connected club would be, so the launch below finds it
        // and skips the connect screen.
        TestClubs.save(byAddress);

        AppDriver.follow(AppDriver.launch(), LoginActivityNewDesign.class);
        Client club = Configuration.getInstance().getClient();
        assertEquals("127.0.0.1", club.getClientServer());
        assertEquals(server.port(), (int) club.getClientServerPort());
        assertEquals("harborpines", club.getApplicationName());
        // no central lookup: the club's own server answered from the start
        assertTrue(server.state().requests().stream().noneMatch(e -> e.path.startsWith("central/")));
        assertEquals("app-views/get-app-info", server.state().requests().get(0).path);
    }
}
