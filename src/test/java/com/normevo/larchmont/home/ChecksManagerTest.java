package com.normevo.larchmont.home;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.home.HomeServer.ADA;
import static com.normevo.larchmont.home.HomeServer.BEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.newdesign.openchecks.CheckRequest;
import com.normevo.larchmont.model.newdesign.openchecks.ChecksManager;
import com.normevo.larchmont.model.newdesign.openchecks.MemberCheck;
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
 * Open checks (CheckFragment, CheckPaymentDialog) through ChecksManager as CheckPOpsImpl calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChecksManagerTest {
    private ClubServer server;
    private ChecksManager checksManager;

    @Before
    public void setUp() throws Exception {
        server = HomeServer.start();
        checksManager = new ChecksManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ArrayList<MemberCheck> checks(int memberId) throws InterruptedException {
        Response response = call(cb -> checksManager.getOpenChecks(new CheckRequest(memberId, 1), cb));
        assertTrue(response.getResponseMessage(), response.isValid());
        return (ArrayList<MemberCheck>) response.getResponse();
    }

    private Response pay(int memberId, int checkId, double tip) throws InterruptedException {
        SurveyFeedback feedback = new SurveyFeedback();
        feedback.setReferenceId(checkId);
        feedback.setRemarks("Good");
        return call(cb -> checksManager.quickPayment(new PaymentRequest(memberId, tip, feedback), cb));
    }

    @Test
    public void checksListTheMembersChecksWithTheirTotals() throws Exception {
        ArrayList<MemberCheck> checks = checks(ADA);

        assertEquals(2, checks.size());
        MemberCheck grill = checks.get(0);
        assertEquals("Harbor Grill", grill.getLocationName());
        // 2 x 14.50 + 1 x 2.00 (modifier) + 2 x 3.50 + 3.44 tax
        assertEquals(41.44, grill.getGrandTotal(), 0.001);
        assertEquals(0, grill.getPaidAmount(), 0.001);
        assertEquals("Extra bacon", grill.getCheckItems().get(0).getModifiers().get(0).getModifierName());
        assertEquals(18, grill.getTipPercentage2());
    }

    @Test
    public void aCheckIsPaidOnce() throws Exception {
        pay(ADA, 9002, 0);

        Response again = pay(ADA, 9002, 0);

        assertFalse(again.isValid());
        assertEquals("Check #1043 is already paid.", again.getResponseMessage());
    }

    @Test
    public void anotherMembersCheckCannotBePaid() throws Exception {
        Response response = pay(ADA, 9003, 0);

        assertFalse(response.isValid());
        assertEquals("No open check 9003 for this member.", response.getResponseMessage());
        assertEquals(0, checks(BEN).get(0).getPaidAmount(), 0.001);
    }
}
