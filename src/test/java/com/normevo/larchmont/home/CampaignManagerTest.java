/*
 * Each test starts a ClubServer, builds a CampaignManager on the Robolectric application and reads
 * member ADA's campaign categories back from the server. The categories helper is the one path to
 * the server: it runs getCampaignCategories through call, fails the test with the server's message
 * when the response is not valid, and casts the payload to a list. tearDown stops the server that
 * setUp started, so no test reuses another test's server.
 */
package com.normevo.larchmont.home;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.startServer;
import static com.normevo.larchmont.home.HomeServer.ADA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.campaign.CampaignCategory;
import com.normevo.larchmont.dao.campaign.CampaignManager;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * Campaign subscriptions (CampaignCategoryFragment) through CampaignManager as CampaignPresenterImp
 * calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignManagerTest {
    private ClubServer server;
    private CampaignManager campaignManager;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        campaignManager = new CampaignManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ArrayList<CampaignCategory> categories(int memberId) throws InterruptedException {
        Response response = call(cb -> campaignManager.getCampaignCategories(memberId, cb));
        // The response message is the failure text, so a server-side error appears in the test
        // report instead of a bare assertion failure.
        assertTrue(response.getResponseMessage(), response.isValid());
        // Unchecked cast: the payload arrives as a plain object, so a payload of the wrong type
        // only fails when an element is read.
        return (ArrayList<CampaignCategory>) response.getResponse();
    }

    @Test
    public void categoriesShowTheMembersSubscriptions() throws Exception {
        ArrayList<CampaignCategory> categories = categories(ADA);

        // Index 1 is a subscribed category (status 1) and index 2 is not (status 0), yet the
        // unsubscribed one still carries the member's email address.
        assertEquals(3, categories.size());
        assertEquals("Dining", categories.get(1).getCategoryName());
        assertEquals(1, categories.get(1).getStatus());
        assertEquals(0, categories.get(2).getStatus());
        assertEquals("ada.lane@harborpines.example", categories.get(2).getEmailAddress());
    }

}
