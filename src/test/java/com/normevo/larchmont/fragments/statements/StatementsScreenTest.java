package com.normevo.larchmont.fragments.statements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.normevo.larchmont.signin.AppDriver.assertOnScreen;
import static com.normevo.larchmont.signin.AppDriver.assertShown;
import static com.normevo.larchmont.signin.AppDriver.idle;
import static com.normevo.larchmont.signin.AppDriver.texts;
import static com.normevo.larchmont.signin.AppDriver.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.signin.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;
import java.util.List;

import standin.clubserver.ClubServer;

/**
 * The statements screens from the app's start: launcher, club HPC, member 1001 signed in, the side
 * menu's Statements item (3) picked on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementsScreenTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    @After
    public void tearDown() throws InterruptedException {
        // the screens take their receivers off the app's broadcasts, which outlive the test
        AppDriver.leave(main);
        server.stop();
    }

    @Test
    public void statementsMenuShowsTheRecentActivity() throws Exception {
        openRecent();
        // balance brought forward from the 11/30 statement, the charge since, and the amount due
        waitUntil(() -> texts(main).contains("Terrace Bar"));
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("RECENT CHARGES"));
        assertTrue(texts.toString(), texts.contains("$230.00"));
        assertTrue(texts.toString(), texts.contains("$276.25"));
    }

    @Test
    public void payingTheStatementWithTheStoredCardLeavesNothingDue() throws Exception {
        openRecent();
        waitUntil(() -> texts(main).contains("Terrace Bar"));
        main.findViewById(R.id.txt_pay_tab).performClick();
        // the amounts due listed, the member's default card chosen, the club's payment properties read
        waitUntil(() -> texts(main).contains("Visa ending 1111") && texts(main).contains("Food & Beverage")
                && "Security Code*".equals(String.valueOf(((TextView) main.findViewById(R.id.txtSecurityCode)).getHint())));
        // the member pays each amount due, its field scrolled into reach
        ViewGroup rows = main.findViewById(R.id.linParentList);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertOnScreen(rows.getChildAt(i).findViewById(R.id.txtPaymentAmt));
            String due = ((TextView) rows.getChildAt(i).findViewById(R.id.txtAmount)).getText().toString();
            ((TextView) rows.getChildAt(i).findViewById(R.id.txtPaymentAmt)).setText(due.replace("$", ""));
        }
        ((TextView) main.findViewById(R.id.txtSecurityCode)).setText("123");
        assertShown("Make Payment", main.findViewById(R.id.txtMakePayment));
        main.findViewById(R.id.txtMakePayment).performClick();
        waitUntil(() -> dialog() != null);
        assertTrue(dialogText(), dialogText().endsWith("amount $276.25"));
        dialog().findViewById(R.id.btnOkay).performClick();
        // the surcharge screen (3% on a card), then Approve
        waitUntil(() -> main.findViewById(R.id.btn_action) != null);
        main.findViewById(R.id.btn_action).performClick();
        waitUntil(() -> "Payment of 276.25 received. Thank you.".equals(dialogText()));
        dialog().findViewById(R.id.btnOkay).performClick();
        waitUntil(() -> main.findViewById(R.id.txt_recent_tab) != null);
        main.findViewById(R.id.txt_recent_tab).performClick();
        waitUntil(() -> texts(main).contains("Payment - Visa ending 1111"));
        List<String> texts = texts(main);
        int due = texts.indexOf("Amount Due");
        assertTrue(texts.toString(), due >= 0 && "$0.00".equals(texts.get(due + 1)));
    }

    /** A payment refused with a row left empty: that row still counts when the member pays again. */
    @Test
    public void aRefusedPaymentKeepsTheRowLeftEmpty() throws Exception {
        openPay();
        ViewGroup rows = main.findViewById(R.id.linParentList);
        // more than the dues, nothing on food & beverage: the club refuses it
        ((TextView) rows.getChildAt(0).findViewById(R.id.txtPaymentAmt)).setText("300");
        ((TextView) rows.getChildAt(1).findViewById(R.id.txtPaymentAmt)).setText("");
        ((TextView) main.findViewById(R.id.txtSecurityCode)).setText("123");
        main.findViewById(R.id.txtMakePayment).performClick();
        waitUntil(() -> dialog() != null);
        dialog().findViewById(R.id.btnOkay).performClick();
        waitUntil(() -> "The amount must be above 0 and not more than the amount due.".equals(dialogText()));
        dialog().findViewById(R.id.btnOkay).performClick();
        ((TextView) rows.getChildAt(0).findViewById(R.id.txtPaymentAmt)).setText("250");
        ((TextView) rows.getChildAt(1).findViewById(R.id.txtPaymentAmt)).setText("26.25");
        main.findViewById(R.id.txtMakePayment).performClick();
        waitUntil(() -> dialog() != null);
        assertTrue(dialogText(), dialogText().endsWith("amount $276.25"));
    }

    @Test
    public void monthStatementsStepBackAndOpenATransaction() throws Exception {
        // the statements tab first (the club shows it): the newest statement, the older one a step back
        openStatements();
        waitUntil(() -> texts(main).contains("Locker Adjustment"));
        assertTrue(texts(main).toString(), texts(main).contains("11/30/2026"));
        clickText("10/31/2026");
        waitUntil(() -> texts(main).contains("Grill Room"));
        // a check's line opens its record: the items of check 1042
        clickText("Grill Room");
        waitUntil(() -> texts(main).contains("Club Sandwich"));
        assertTrue(texts(main).toString(), texts(main).contains("Ribeye"));
    }

    @Test
    public void monthStatementsMessagesRowOpensTheClubsMessages() throws Exception {
        openStatements();
        waitUntil(() -> texts(main).contains("Locker Adjustment"));
        clickText("Important messages");
        waitUntil(() -> texts(main).contains("Dues rise by 2% from January."));
        assertTrue(texts(main).toString(), texts(main).contains("The Grill Room closes for the holidays from 12/24 to 12/26."));
    }

    @Test
    public void creditBookRowOpensTheMembersBooks() throws Exception {
        openRecent();
        waitUntil(() -> texts(main).contains("Terrace Bar"));
        clickText("Credit Book Details");
        waitUntil(() -> texts(main).contains("Pro Shop Credit"));
    }

    /**
     * Pay, left and opened again from the menu, then a card added, saved for future use as its switch shows: the earlier
     * pay screen hears nothing, and the pay screen shown again after Back pays with the new card.
     */
    @Test
    public void aCardFailingTheNumberCheckIsRefusedAndAGoodOneIsAdded() throws Exception {
        openPay();
        openPay();
        main.findViewById(R.id.txtInfo).performClick();
        idle();
        // the list's own row is the one way to add a card, readable over the screen
        assertEquals(1, Collections.frequency(texts(popupList(R.id.listview).getRootView()), "Add New Credit Card"));
        pick(R.id.listview, "Add New Credit Card");
        // the form starts from the member's billing address
        waitUntil(() -> main.findViewById(R.id.txt_card_number) != null
                && "400 Commercial Street".equals(((TextView) main.findViewById(R.id.txt_billing_address1)).getText().toString()));
        // the card is saved for future use, as its switch shows
        assertTrue(((CompoundButton) main.findViewById(R.id.img_save_for_future)).isChecked());
        // the card's number and security code take digits only
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((TextView) main.findViewById(R.id.txt_card_number)).getInputType());
        assertEquals(InputType.TYPE_CLASS_NUMBER, ((TextView) main.findViewById(R.id.txt_security_code)).getInputType());
        main.findViewById(R.id.txt_card_type).performClick();
        waitUntil(() -> popupList(R.id.list_view) != null);
        pick(R.id.list_view, "MasterCard");
        main.findViewById(R.id.txt_card_expiration).performClick();
        pick(R.id.list_view_months, 0);
        pick(R.id.list_view_years, 2);
        main.findViewById(R.id.txt_country).performClick();
        waitUntil(() -> popupList(R.id.list_view) != null && popupList(R.id.list_view).getCount() > 2);
        pick(R.id.list_view, "United States");
        main.findViewById(R.id.txt_state).performClick();
        pick(R.id.list_view, "Maine");
        ((TextView) main.findViewById(R.id.txt_card_number)).setText("5555 5555 5555 4445");
        ((TextView) main.findViewById(R.id.txt_security_code)).setText("321");
        ((TextView) main.findViewById(R.id.txt_billing_address1)).setText("1 Harbor Road");
        ((TextView) main.findViewById(R.id.txt_city)).setText("Portland");
        ((TextView) main.findViewById(R.id.txt_zip_code)).setText("04101");
        assertShown("Save", main.findViewById(R.id.btn_save));
        main.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> "The card number is not valid.".equals(dialogText()));
        dialog().findViewById(R.id.btnOkay).performClick();

        ((TextView) main.findViewById(R.id.txt_card_number)).setText("5555 5555 5555 4444");
        main.findViewById(R.id.btn_save).performClick();
        waitUntil(() -> "The card was added.".equals(dialogText()));
        // the member's cards at the club now hold it
        String instruments = server.state().clubs().get(0).section("statements").getAsJsonObject()
                .getAsJsonArray("instruments").toString();
        assertTrue(instruments, instruments.contains(" ending 4444"));
        // the pay screen shown again pays with it
        dialog().findViewById(R.id.btnOkay).performClick();
        waitUntil(() -> main.findViewById(R.id.txtInfo) != null && "MasterCard ending 4444".equals(((TextView) main.findViewById(R.id.txtInfo)).getText().toString()));
        // no receiver threw on the card's broadcast
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Larchmont")) {
            assertFalse(Log.getStackTraceString(item.throwable), Log.getStackTraceString(item.throwable).contains(".onReceive("));
        }
    }

    /** A bank account added, saved for future use as its switch shows, is the one the pay screen shown again pays with. */
    @Test
    public void aBankAccountNeedsANineDigitRoutingNumberWithItsCheckDigit() throws Exception {
        openPay();
        main.findViewById(R.id.txtInfo).performClick();
        pick(R.id.listview, "Add New ACH EFT");
        waitUntil(() -> main.findViewById(R.id.txtRoutingNumber) != null && texts(main).contains("Checking"));
        assertTrue(((CompoundButton) main.findViewById(R.id.imgSaveForFuture)).isChecked());
        ((TextView) main.findViewById(R.id.txtBankName)).setText("Harbor Savings");
        ((TextView) main.findViewById(R.id.txtCardHolderName)).setText("Ada Lighthouse");
        ((TextView) main.findViewById(R.id.txtRoutingNumber)).setText("01100001");
        ((TextView) main.findViewById(R.id.txtAccountNumber)).setText("55512345");
        main.findViewById(R.id.txtSave).performClick();
        // the screen's own rule: nine digits
        assertTrue("Bank Routing Number must be 9 digit".contentEquals(((TextView) main.findViewById(R.id.txtRoutingNumber)).getError()));
        // nine digits with a wrong check digit: the club refuses it
        ((TextView) main.findViewById(R.id.txtRoutingNumber)).setText("011000016");
        main.findViewById(R.id.txtSave).performClick();
        waitUntil(() -> "The routing number is not valid.".equals(dialogText()));
        dialog().findViewById(R.id.btnOkay).performClick();

        ((TextView) main.findViewById(R.id.txtRoutingNumber)).setText("011000015");
        main.findViewById(R.id.txtSave).performClick();
        waitUntil(() -> "The bank account was added.".equals(dialogText()));
        assertTrue(server.state().clubs().get(0).section("statements").getAsJsonObject()
                .getAsJsonArray("instruments").toString().contains("Harbor Savings ending 2345"));
        dialog().findViewById(R.id.btnOkay).performClick();
        waitUntil(() -> main.findViewById(R.id.txtInfo) != null && "Harbor Savings ending 2345".equals(((TextView) main.findViewById(R.id.txtInfo)).getText().toString()));
    }

    /** The list of the pop-up on screen with the given id, or null. */
    private static ListView popupList(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup == null || !popup.isShowing() ? null : (ListView) popup.getContentView().findViewById(id);
    }

    /** Picks the row of the pop-up's list that shows the given text. */
    private static void pick(int listId, String text) throws InterruptedException {
        ListView list = popupList(listId);
        assertTrue("no pop-up list for " + text, list != null);
        for (int i = 0; i < list.getCount(); i++) {
            if (findText(list.getAdapter().getView(i, null, list), text) != null) {
                pick(listId, i);
                return;
            }
        }
        throw new AssertionError(text + " not in the pop-up");
    }

    private static void pick(int listId, int position) throws InterruptedException {
        ListView list = popupList(listId);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getItemIdAtPosition(position));
        idle();
    }

    /** Clicks the nearest clickable view around the first visible text equal to the given one. */
    private void clickText(String text) throws InterruptedException {
        View view = findText(main.getWindow().getDecorView(), text);
        if (view == null) {
            scrollToEnd(main.getWindow().getDecorView());
            idle();
            view = findText(main.getWindow().getDecorView(), text);
        }
        assertTrue(text + " not on " + texts(main), view != null);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static void scrollToEnd(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView list = (RecyclerView) view;
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollToEnd(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void openRecent() throws InterruptedException {
        openStatements();
        waitUntil(() -> main.findViewById(R.id.txt_recent_tab) != null);
        main.findViewById(R.id.txt_recent_tab).performClick();
    }

    /** Statements from the menu, then its Pay tab, once the member's card and the club's payment properties show. */
    private void openPay() throws InterruptedException {
        openStatements();
        waitUntil(() -> main.findViewById(R.id.txt_pay_tab) != null);
        main.findViewById(R.id.txt_pay_tab).performClick();
        waitUntil(() -> texts(main).contains("Visa ending 1111")
                && "Security Code*".equals(String.valueOf(((TextView) main.findViewById(R.id.txtSecurityCode)).getHint())));
    }

    private void openStatements() throws InterruptedException {
        AppDriver.openMenu(main, 3);
    }

    /** The view of the confirmation dialog on screen, or null. */
    private View dialog() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialog && fragment.getView() != null && fragment.isAdded()) {
                return fragment.getView();
            }
        }
        return null;
    }

    private String dialogText() {
        return dialog() == null ? null : ((TextView) dialog().findViewById(R.id.txtInfo)).getText().toString();
    }
}
