/*
 * Drives SideMenuItemManager against a per-test ClubServer for what the home screens and menus
 * load: glances, the old home's header and tiles, the side menu, bottom tabs, guest links, single
 * items and a banner event description. Most tests make one call and cast the payload to the type
 * their screen expects. The glance test first pays through a separate ChecksManager and then reads
 * glances, so the amount-due glance reflects a write that another manager made against the same
 * server. tearDown stops each test's server.
 */
package com.normevo.larchmont.home;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.startServer;
import static com.normevo.larchmont.home.HomeServer.ADA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.larchmont.model.HomeInfo;
import com.normevo.larchmont.model.HomeWrapper;
import com.normevo.larchmont.model.newdesign.home.GlanceResponse;
import com.normevo.larchmont.model.newdesign.openchecks.ChecksManager;
import com.normevo.larchmont.model.newdesign.openchecks.PaymentRequest;
import com.normevo.larchmont.model.newdesign.valetparking.SurveyFeedback;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The new home's glances (NewHomePOpsImpl, GlancePOpsImpl), the menu screen (NewMenuPOpsImpl), the
 * old home (HomeFragment) and the side and bottom menus through SideMenuItemManager as their
 * screens call it.
 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuItemManagerTest {
    private ClubServer server;
    private SideMenuItemManager manager;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        manager = new SideMenuItemManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private GlanceResponse glances() throws InterruptedException {
        Response response = call(cb -> manager.loadMemberGlances(ADA, cb));
        // An invalid glance response fails here with the server's message, before the cast below.
        assertTrue(response.getResponseMessage(), response.isValid());
        return (GlanceResponse) response.getResponse();
    }

    @Test
    public void amountDueGlanceFollowsThePaidChecks() throws Exception {
        // The feedback object carries reference id 9001 into the PaymentRequest. The payment's own
        // response is never checked, so the glance assertions are the only evidence that it went
        // through.
        SurveyFeedback feedback = new SurveyFeedback();
        feedback.setReferenceId(9001);
        call(cb -> new ChecksManager(RuntimeEnvironment.getApplication()).quickPayment(new PaymentRequest(ADA, 0, feedback), cb));

        GlanceResponse response = glances();

        // The figure is a preformatted string compared exactly, so its two-decimal formatting is
        // part of what is checked. Unpaid checks are still reported after the payment.
        assertEquals("12.96", response.getGlances().get(1).getFigure());
        assertTrue(response.isUnpaidCheckExist());
    }

    @Test
    public void oldHomeHeaderGreetsTheMember() throws Exception {
        Response response = call(cb -> manager.getHomeInfo(ADA, cb));

        // The header's payload is a HomeInfo: a welcome text, a badge count and a map of SSO
        // parameters.
        HomeInfo info = (HomeInfo) response.getResponse();
        assertEquals("Welcome back, Ada", info.getWelcomeMessage());
        assertEquals(2, info.getNotificationBadgeCount());
        // The SSO parameters are keyed by name, and memberNumber comes back as a string, not a
        // number.
        assertEquals("1001", info.getSsoParameters().get("memberNumber"));
    }

    @Test
    public void oldHomeTilesAreTheBottomMenu() throws Exception {
        Response response = call(cb -> manager.getHomePageData(ADA, cb));

        // The old home's tiles arrive inside a HomeWrapper rather than as a bare list.
        ArrayList<SideMenuItem> tiles = ((HomeWrapper) response.getResponse()).getHomeViewTiles();
        assertEquals(4, tiles.size());
        assertEquals("Events", tiles.get(1).getAppMenuItemName());
    }

    @Test
    public void sideMenuListsTheMembersItems() throws Exception {
        Response response = call(cb -> manager.loadMenuItems(ADA, cb));

        ArrayList<SideMenuItem> items = (ArrayList<SideMenuItem>) response.getResponse();
        // The side menu holds 24 items in server order, and the first one has menu item id 112.
        assertEquals(24, items.size());
        assertEquals(112, items.get(0).getAppMenuItemId());
    }

    @Test
    public void bottomBarListsItsTabs() throws Exception {
        Response response = call(cb -> manager.loadMenuItemsTab(ADA, cb));

        ArrayList<SideMenuItem> tabs = (ArrayList<SideMenuItem>) response.getResponse();
        // Only the fourth tab is checked, so the call must return at least four tabs or get fails.
        assertEquals("Profile", tabs.get(3).getAppMenuItemName());
    }

    @Test
    public void guestLinksCarryTheirWebPages() throws Exception {
        // loadGuestMenuItems takes only the callback, with no member id.
        Response response = call(manager::loadGuestMenuItems);

        ArrayList<SideMenuItem> links = (ArrayList<SideMenuItem>) response.getResponse();
        assertEquals(3, links.size());
        // endsWith checks the path only, so the test does not depend on the scheme or host in
        // front of it.
        assertTrue(links.get(0).getWebPage().getUrl().endsWith("/harborpines/web/guest-sign-up"));
    }

    @Test
    public void oneMenuItemByItsId() throws Exception {
        // Item 3 is found and its payload is a single SideMenuItem.
        Response found = call(cb -> manager.getSideMenuItem(3, cb));
        assertEquals("Statements", ((SideMenuItem) found.getResponse()).getAppMenuItemName());

        // A missing id gives no exception: the response is marked invalid, and its message names
        // the id that was asked for.
        Response missing = call(cb -> manager.getSideMenuItem(999, cb));
        assertFalse(missing.isValid());
        assertEquals("No menu item 999.", missing.getResponseMessage());
    }

    @Test
    public void bannerEventDescription() throws Exception {
        // The payload is compared directly with a String, so the description arrives as plain text
        // with no wrapper object.
        Response response = call(cb -> manager.getNSConnectEventDescription(501, cb));

        assertEquals("Dinner and dancing in the ballroom.", response.getResponse());
    }
}
