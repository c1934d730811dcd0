package com.normevo.larchmont.home;

import static com.normevo.larchmont.TestClubs.until;
import static com.normevo.larchmont.home.HomeServer.ADA;
import static org.junit.Assert.assertEquals;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.model.newdesign.openchecks.MemberCheck;
import com.normevo.larchmont.model.newdesign.openchecks.PaymentRequest;
import com.normevo.larchmont.model.newdesign.valetparking.SurveyFeedback;
import com.normevo.larchmont.newdesign.front.check.CheckPOpsImpl;
import com.normevo.larchmont.newdesign.front.check.CheckVOps;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * Open checks (CheckFragment with CheckPaymentDialog) through their presenter, CheckPOpsImpl, as
 * the fragment creates and calls it; the view records the lists and messages shown.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckPOpsImplTest {
    private ClubServer server;
    private final Screen screen = new Screen();
    private CheckPOpsImpl presenter;

    static final class Screen implements CheckVOps {
        final List<ArrayList<MemberCheck>> lists = new ArrayList<>();
        final List<String> messages = new ArrayList<>();

        public void showMemberChecks(ArrayList<MemberCheck> memberChecks) { lists.add(memberChecks); }
        public void showQuickPaymentDialog(MemberCheck memberCheck) { }
        public void notifyDateStateChanged() { }
        public void notifyChangeAt(int pos) { }
        public void notifyChangeAt(MemberCheck memberCheck) { }
        public void showEmptyView() { }
        public void clearChecks() { }
        public void hideEmptyView() { }
        public void getArgumentsData() { }
        public void initPresenters() { }
        public void showLoaders() { }
        public void hideLoaders() { }
        public void showMessage(String message) { messages.add(message); }
    }

    @Before
    public void setUp() throws Exception {
        server = HomeServer.start();
        Member member = new Member();
        member.setMemberId(ADA);
        member.setSiteId(1);
        presenter = new CheckPOpsImpl(RuntimeEnvironment.getApplication(), screen, member);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void paidCheckShowsPaidInTheReloadedList() throws Exception {
        presenter.getOpenChecks();
        until(() -> screen.lists.size() == 1);
        assertEquals(2, screen.lists.get(0).size());

        SurveyFeedback feedback = new SurveyFeedback();
        feedback.setReferenceId(9002);
        feedback.setRemarks("Good");
        presenter.addPaymentRequest(new PaymentRequest(ADA, 2.0, feedback));

        until(() -> screen.lists.size() == 2);
        assertEquals("Check #1043 paid: $14.96 including a $2.00 tip.", screen.messages.get(0));
        MemberCheck poolBar = screen.lists.get(1).get(1);
        assertEquals(9002, poolBar.getCheckId());
        assertEquals(poolBar.getGrandTotal(), poolBar.getPaidAmount(), 0.001);
    }
}
