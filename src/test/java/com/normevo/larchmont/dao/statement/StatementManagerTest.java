/*
 * Covers the statements rules that the screens leave untested, through StatementManager and
 * PaymentManager against a server started per test. One test opens a transaction without a detail
 * record of its own. Another loads credit books with and without dependants. The last one pays
 * part of the dues through the surcharge presenter with a stored bank account, then checks the new
 * amount due on recent activity. The `ok` and `list` helpers fail on invalid Responses, using the
 * server's message.
 */
package com.normevo.larchmont.dao.statement;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.payment.PaymentManager;
import com.normevo.larchmont.fragments.statements.surcharge.SurchargePImpl;
import com.normevo.larchmont.fragments.statements.surcharge.SurchargeVOperations;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.larchmont.model.payment.Payment;
import com.normevo.larchmont.model.payment.PaymentGroup;
import com.normevo.larchmont.model.payment.PaymentInstrument;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The statements rules and branches the statements screens do not reach (StatementsScreenTest
 * runs the jobs), through StatementManager and PaymentManager as the screens call them, against the
 * stand-in club server (club HPC: member 101 Ada with dependant 111; statements of 10/31 and 11/30;
 * 276.25 due on dues and food and beverage; a stored Visa and a savings account).
 */
@RunWith(RobolectricTestRunner.class)
public class StatementManagerTest {
    private static final int ADA = 101;

    private ClubServer server;
    private StatementManager statements;
    private PaymentManager payments;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        Context context = RuntimeEnvironment.getApplication();
        statements = new StatementManager(context);
        payments = new PaymentManager(context);
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    @Test
    public void aLineWithoutARecordOfItsOwnShowsItself() {
        // dues have no record of their own: the line shows itself
        Statement october = (Statement) ok(call(cb -> statements.loadStatement(ADA, "10/31/2026", cb)));
        // The first transaction of the first statement is the dues line, which has no detail
        // record, so the detail view falls back to the line's own title.
        StatementTransaction dues = october.getStatementTransactions().get(0);
        StatementTransactionDetailView duesDetail = (StatementTransactionDetailView) ok(call(cb -> statements.loadStatementTransactionDetailView(dues, cb)));
        assertEquals("Monthly Dues", duesDetail.getTitle());
    }

    @Test
    public void creditBooksIncludeTheDependantsWhenAsked() {
        MemberCreditBookSearchCriteria criteria = new MemberCreditBookSearchCriteria();
        criteria.setMemberId(ADA);
        // Issue date and details are set to empty strings rather than left unset.
        criteria.setIssueDate("");
        criteria.setDetails("");
        // Without the dependants flag only the member's own book comes back; setting it adds the
        // dependant's, making two.
        assertEquals(1, list(call(cb -> statements.loadCreditBooks(criteria, cb))).size());

        criteria.setIncludeDependentsBooks(true);
        List<MemberCreditBook> books = list(call(cb -> statements.loadCreditBooks(criteria, cb)));
        assertEquals(2, books.size());
        // Both checks run on the same criteria object, which is changed between the two calls.
        assertEquals(125.0, books.get(0).getRemaining(), 0.001);
    }

    @Test
    public void approvingTheSurchargeBreakdownPaysWithTheStoredBankAccount() {
        List<Payment> due = list(call(cb -> payments.loadDuePayments(ADA, cb)));
        // Index 1 of the stored instruments is the savings account; choosing it decides which
        // surcharge applies.
        PaymentInstrument savings = (PaymentInstrument) list(call(cb -> payments.loadPaymentInstruments(ADA, cb))).get(1);
        Payment dues = due.get(0);
        // The payment is cut to 100.0 and tagged with the member before the group is priced, so
        // the surcharge is computed on 100.00.
        dues.setAmount(100.0);
        dues.setMemberId(ADA);
        PaymentGroup group = new PaymentGroup();
        group.setPayments(new ArrayList<>(Arrays.asList(dues)));
        group.setPaymentInstrument(savings);
        SurchargesWrapper surcharges = (SurchargesWrapper) ok(call(cb -> payments.getSurcharge(group, cb)));

        List<String> shown = new ArrayList<>();
        // A dynamic proxy stands in for the screen and records every call as text. The record is
        // "name:contentOne|contentTwo" for a SurchargeHolder argument, "name:text" for a String
        // argument, and just the name otherwise. It returns null for every call.
        SurchargeVOperations screen = (SurchargeVOperations) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurchargeVOperations.class}, (proxy, method, args) -> {
                    Object arg = args == null ? null : args[0];
                    shown.add(method.getName() + (arg instanceof SurchargeHolder ? ":" + ((SurchargeHolder) arg).getContentOne()
                            + "|" + ((SurchargeHolder) arg).getContentTwo() : arg instanceof String ? ":" + arg : ""));
                    return null;
                });
        // The presenter gets the recording proxy as its screen and the chosen savings account; the
        // third argument is null.
        SurchargePImpl presenter = new SurchargePImpl(RuntimeEnvironment.getApplication(), screen, null, savings);
        presenter.handleSurcharge(group, surcharges);
        // The dues row and the total are both 100.00, so paying by this bank account adds no
        // surcharge to the amount.
        assertTrue(shown.toString(), shown.contains("showThreeHeadingsContent:Dues|100.00"));
        assertTrue(shown.toString(), shown.contains("showSummary:Total|100.00"));

        // Payment runs asynchronously, so the test waits for goBack or enablePaymentButton.
        // Waiting for either lets the test stop early on the other outcome instead of running to
        // the timeout.
        presenter.processPayments(group);
        until(() -> shown.contains("goBack") || shown.contains("enablePaymentButton"));
        assertTrue(shown.toString(), shown.contains("goBack"));
        Statement recent = (Statement) ok(call(cb -> statements.loadRecentActivity(ADA, cb)));
        // The amount due drops from 276.25 to 276.25 − 100.00 = 176.25.
        assertEquals(176.25, recent.getAmountDue(), 0.001);
        // The payment appears as the second transaction, described by the bank account's name and
        // its last digits.
        assertEquals("Payment - Harbor Savings ending 6789", recent.getStatementTransactions().get(1).getTransDesc1());
    }

    /**
     * Asserts validity with the server's message as failure text and returns the raw payload.
     */
    private static Object ok(Response response) {
        assertTrue(response.getResponseMessage(), response.isValid());
        return response.getResponse();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Response response) {
        return (List<T>) ok(response);
    }
}
