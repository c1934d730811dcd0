package com.normevo.larchmont.dao.statement;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.appconfigurations.AppConfigurationManager;
import com.normevo.larchmont.dao.payment.PaymentManager;
import com.normevo.larchmont.fragments.statements.surcharge.SurchargePImpl;
import com.normevo.larchmont.fragments.statements.surcharge.SurchargeVOperations;
import com.normevo.larchmont.fragments.statements.transactiondetails.StatementTransactionDetailView;
import com.normevo.larchmont.model.MinimumService;
import com.normevo.larchmont.model.payment.MemberACHAccount;
import com.normevo.larchmont.model.payment.MemberCreditCardAccount;
import com.normevo.larchmont.model.payment.Payment;
import com.normevo.larchmont.model.payment.PaymentGroup;
import com.normevo.larchmont.model.payment.PaymentInstrument;
import com.normevo.larchmont.model.payment.StatementProperties;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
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
 * The statements part's dao jobs, through StatementManager, PaymentManager and
 * AppConfigurationManager as the screens call them, against the stand-in club server (club HPC:
 * member 101 Ada with dependant 111; statements of 10/31 and 11/30, a recent Terrace Bar check;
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
    public void recentStatementBringsTheLastBalanceForwardWithMinimums() {
        StatementProperties properties = (StatementProperties) ok(call(cb ->
                new AppConfigurationManager(RuntimeEnvironment.getApplication()).getStatementProperties(2, cb)));
        assertTrue(properties.getMinimumProperties().isShowMemberMinimumPanel());

        Statement recent = (Statement) ok(call(cb -> statements.loadRecentActivity(ADA, cb)));
        assertEquals(230.0, recent.getBalanceForward(), 0.001);
        assertEquals("Terrace Bar", recent.getStatementTransactions().get(0).getTransDesc1());
        assertEquals(276.25, recent.getAmountDue(), 0.001);

        List<MinimumService> minimums = list(call(cb -> statements.loadRecentMinimums(ADA, cb)));
        assertEquals(169.25, minimums.get(0).getRemaining(), 0.001);
    }

    @Test
    public void monthStatementsListTheirDatesAndLines() {
        List<Statement> dates = list(call(cb -> statements.loadStatements(ADA, cb)));
        // newest first
        assertEquals("11/30/2026", dates.get(0).getStatementDate());

        Statement november = (Statement) ok(call(cb -> statements.loadStatement(ADA, "11/30/2026", cb)));
        assertEquals(3, november.getStatementTransactions().size());
        assertEquals(230.0, november.getAmountDue(), 0.001);
        assertEquals("Dues rise by 2% from January.", november.getMessages().get(1));

        assertFalse(call(cb -> statements.loadStatement(ADA, "01/31/2026", cb)).isValid());
    }

    @Test
    public void aTransactionOpensItsRecordAsADetailView() {
        Statement october = (Statement) ok(call(cb -> statements.loadStatement(ADA, "10/31/2026", cb)));
        StatementTransaction check = october.getStatementTransactions().get(1);
        StatementTransactionDetailView detail = (StatementTransactionDetailView) ok(call(cb -> statements.loadStatementTransactionDetailView(check, cb)));
        assertEquals("Check Detail", detail.getTitle());
        assertEquals("Grill Room check 1042", detail.getSummary().get(0).getDescription());
        assertEquals(3, detail.getStatementTransactionSections().get(0).getStatementTransactionSectionRows().size());

        // dues have no record of their own: the line shows itself
        StatementTransaction dues = october.getStatementTransactions().get(0);
        StatementTransactionDetailView duesDetail = (StatementTransactionDetailView) ok(call(cb -> statements.loadStatementTransactionDetailView(dues, cb)));
        assertEquals("Monthly Dues", duesDetail.getTitle());
    }

    @Test
    public void creditBooksIncludeTheDependantsWhenAsked() {
        MemberCreditBookSearchCriteria criteria = new MemberCreditBookSearchCriteria();
        criteria.setMemberId(ADA);
        criteria.setIssueDate("");
        criteria.setDetails("");
        assertEquals(1, list(call(cb -> statements.loadCreditBooks(criteria, cb))).size());

        criteria.setIncludeDependentsBooks(true);
        List<MemberCreditBook> books = list(call(cb -> statements.loadCreditBooks(criteria, cb)));
        assertEquals(2, books.size());
        assertEquals(125.0, books.get(0).getRemaining(), 0.001);
    }

    @Test
    public void payingWithTheStoredCardShowsTheBalancePaid() {
        List<Payment> due = list(call(cb -> payments.loadDuePayments(ADA, cb)));
        List<PaymentInstrument> instruments = list(call(cb -> payments.loadPaymentInstruments(ADA, cb)));
        PaymentInstrument visa = instruments.get(0);
        assertEquals("Visa ending 1111", visa.getInstrumentName());

        PaymentGroup group = new PaymentGroup();
        for (Payment payment : due) {
            payment.setMemberId(ADA);
            payment.setPaymentSource(Payment.AR_PAYMENT_SOURCE_APP);
            payment.setPaymentDate(LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        }
        group.setPayments(new ArrayList<>(due));
        group.setPaymentInstrument(visa);
        SurchargesWrapper surcharges = (SurchargesWrapper) ok(call(cb -> payments.getSurcharge(group, cb)));
        assertEquals(8.29, surcharges.getTotalSurcharge(), 0.001);

        Response paid = call(cb -> payments.makePayment(group, cb));
        assertTrue(paid.getResponseMessage(), paid.isValid());
        Statement recent = (Statement) ok(call(cb -> statements.loadRecentActivity(ADA, cb)));
        assertEquals(0.0, recent.getAmountDue(), 0.001);
        List<Payment> left = list(call(cb -> payments.loadDuePayments(ADA, cb)));
        assertEquals(0.0, left.get(0).getAmount(), 0.001);

        // nothing is left to pay
        assertFalse(call(cb -> payments.makePayment(group, cb)).isValid());
    }

    @Test
    public void approvingTheSurchargeBreakdownPaysWithTheStoredBankAccount() {
        List<Payment> due = list(call(cb -> payments.loadDuePayments(ADA, cb)));
        PaymentInstrument savings = (PaymentInstrument) list(call(cb -> payments.loadPaymentInstruments(ADA, cb))).get(1);
        Payment dues = due.get(0);
        dues.setAmount(100.0);
        dues.setMemberId(ADA);
        PaymentGroup group = new PaymentGroup();
        group.setPayments(new ArrayList<>(Arrays.asList(dues)));
        group.setPaymentInstrument(savings);
        SurchargesWrapper surcharges = (SurchargesWrapper) ok(call(cb -> payments.getSurcharge(group, cb)));

        List<String> shown = new ArrayList<>();
        SurchargeVOperations screen = (SurchargeVOperations) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{SurchargeVOperations.class}, (proxy, method, args) -> {
                    Object arg = args == null ? null : args[0];
                    shown.add(method.getName() + (arg instanceof SurchargeHolder ? ":" + ((SurchargeHolder) arg).getContentOne()
                            + "|" + ((SurchargeHolder) arg).getContentTwo() : arg instanceof String ? ":" + arg : ""));
                    return null;
                });
        SurchargePImpl presenter = new SurchargePImpl(RuntimeEnvironment.getApplication(), screen, null, savings);
        presenter.handleSurcharge(group, surcharges);
        assertTrue(shown.toString(), shown.contains("showThreeHeadingsContent:Dues|100.00"));
        assertTrue(shown.toString(), shown.contains("showSummary:Total|100.00"));

        presenter.processPayments(group);
        until(() -> shown.contains("goBack") || shown.contains("enablePaymentButton"));
        assertTrue(shown.toString(), shown.contains("goBack"));
        Statement recent = (Statement) ok(call(cb -> statements.loadRecentActivity(ADA, cb)));
        assertEquals(176.25, recent.getAmountDue(), 0.001);
        assertEquals("Payment - Harbor Savings ending 6789", recent.getStatementTransactions().get(1).getTransDesc1());
    }

    @Test
    public void aCardNumberFailingTheLuhnCheckIsRefusedAndAGoodOneIsStored() {
        MemberCreditCardAccount card = new MemberCreditCardAccount();
        card.setMemberId(ADA);
        card.getAccount().setAccountType(2);
        card.getAccount().setAccountNumber("5555555555554445");
        card.getAccount().setExpiryMonth(12);
        card.getAccount().setExpiryYear(LocalDate.now().getYear() + 2);
        card.getAccount().setCvvCode(123);
        Response refused = call(cb -> payments.createCreditCardAccount(card, cb));
        assertFalse(refused.isValid());
        assertEquals("The card number is not valid.", refused.getResponseMessage());

        card.getAccount().setAccountNumber("5555555555554444");
        PaymentInstrument added = (PaymentInstrument) ok(call(cb -> payments.createCreditCardAccount(card, cb)));
        assertEquals("MasterCard ending 4444", added.getInstrumentName());
        assertEquals(3, list(call(cb -> payments.loadPaymentInstruments(ADA, cb))).size());
    }

    @Test
    public void anAchAccountNeedsAValidRoutingNumberAndOneTimeAccountsAreNotKept() {
        MemberACHAccount ach = new MemberACHAccount();
        ach.setMemberId(ADA);
        ach.setScope(2);
        ach.getAccount().setAccountType(1);
        ach.getAccount().setBankName("Bay Bank");
        ach.getAccount().setAccountName("Ada Lane");
        ach.getAccount().setAccountNumber("000123456");
        ach.getAccount().setRoutingNumber("011000016");
        assertEquals("The routing number is not valid.", call(cb -> payments.createACHAccount(ach, cb)).getResponseMessage());

        ach.getAccount().setRoutingNumber("011000015");
        PaymentInstrument added = (PaymentInstrument) ok(call(cb -> payments.createACHAccount(ach, cb)));
        assertEquals(2, added.getTypeId());
        assertEquals(2, list(call(cb -> payments.loadPaymentInstruments(ADA, cb))).size());
    }

    private static Object ok(Response response) {
        assertTrue(response.getResponseMessage(), response.isValid());
        return response.getResponse();
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> list(Response response) {
        return (List<T>) ok(response);
    }
}
