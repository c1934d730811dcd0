/*
 * Reads member ADA's open checks from a ClubServer that each test starts and stops, then checks
 * the first check's location, totals, paid amount, modifiers and tip option. The checks helper
 * wraps getOpenChecks in call, fails with the server's message on an invalid response and casts
 * the payload to a list of MemberCheck.
 */
package com.normevo.larchmont.home;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.startServer;
import static com.normevo.larchmont.home.HomeServer.ADA;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.newdesign.openchecks.CheckRequest;
import com.normevo.larchmont.model.newdesign.openchecks.ChecksManager;
import com.normevo.larchmont.model.newdesign.openchecks.MemberCheck;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * Open checks (CheckFragment, CheckPaymentDialog) through ChecksManager as CheckPOpsImpl calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecksManagerTest {
    private ClubServer server;
    private ChecksManager checksManager;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        checksManager = new ChecksManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ArrayList<MemberCheck> checks(int memberId) throws InterruptedException {
        // The CheckRequest is built from the member id and a second argument fixed at 1 for every
        // request in this class.
        Response response = call(cb -> checksManager.getOpenChecks(new CheckRequest(memberId, 1), cb));
        assertTrue(response.getResponseMessage(), response.isValid());
        return (ArrayList<MemberCheck>) response.getResponse();
    }

    @Test
    public void checksListTheMembersChecksWithTheirTotals() throws Exception {
        ArrayList<MemberCheck> checks = checks(ADA);

        // Exactly two open checks, and the one at index 0 must be the Harbor Grill check.
        assertEquals(2, checks.size());
        // Subtotal before tax: 29.00 + 2.00 + 7.00 = 38.00, and 3.44 tax brings it to 41.44. The
        // 0.001 delta absorbs double rounding.
        MemberCheck grill = checks.get(0);
        assertEquals("Harbor Grill", grill.getLocationName());
        // 2 x 14.50 + 1 x 2.00 (modifier) + 2 x 3.50 + 3.44 tax
        assertEquals(41.44, grill.getGrandTotal(), 0.001);
        // Nothing has been paid on the check yet, compared with the same tolerance as the total.
        assertEquals(0, grill.getPaidAmount(), 0.001);
        // Modifiers hang off each check item, and the first item's first modifier is the one
        // counted in the total.
        assertEquals("Extra bacon", grill.getCheckItems().get(0).getModifiers().get(0).getModifierName());
        // The second tip percentage is an int and is compared exactly.
        assertEquals(18, grill.getTipPercentage2());
    }
}
