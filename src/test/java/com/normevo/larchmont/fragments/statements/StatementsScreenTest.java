package com.normevo.larchmont.fragments.statements;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;


import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.activities.ConnectLoginActivity;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.activities.SplashActivityCC;
import com.normevo.larchmont.coredata.MemberCD;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.clubserver.ClubServer;

/**
 * The statements screens from the app's start: launcher, club HPC, member 1001 signed in, the side
 * menu's Statements item (3) picked on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StatementsScreenTest {
    private static final long TIMEOUT_MS = 15_000;
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = ClubServer.start(0);
        TestClubs.clearStore();
        for (MemberCD member : BaseApplication.memberDao.getAllUsers()) {
            BaseApplication.memberDao.deleteMember(member);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("larchmont_preferences", 0).edit().clear().commit();
        Configuration.getInstance().setClient(null);
        Configuration.getInstance().setMember(null);
        DockActivity.encryptionEnabled = false;
        DockActivity.NSkey = null;
        ConnectLoginActivity connect = follow(Robolectric.buildActivity(SplashActivityCC.class).setup().get(), ConnectLoginActivity.class);
        ((TextView) connect.findViewById(R.id.edtClubId)).setText("HPC");
        connect.findViewById(R.id.btnConnect).performClick();
        LoginActivityNewDesign login = follow(connect, LoginActivityNewDesign.class);
        waitUntil(() -> login.findViewById(R.id.txtForgotPassword).getVisibility() == View.VISIBLE);
        ((TextView) login.findViewById(R.id.edtUserName)).setText("1001");
        ((TextView) login.findViewById(R.id.edtPassword)).setText("Lighthouse-7");
        login.findViewById(R.id.btnSignIn).performClick();
        main = follow(login, MainActivity.class);
        waitUntil(() -> main.getSideMenuItems().size() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void statementsMenuShowsTheRecentActivity() throws Exception {
        openStatements();
        // balance brought forward from the 11/30 statement, the charge since, and the amount due
        waitUntil(() -> texts(main).contains("Terrace Bar"));
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.contains("RECENT CHARGES"));
        assertTrue(texts.toString(), texts.contains("$230.00"));
        assertTrue(texts.toString(), texts.contains("$276.25"));
    }

    @Test
    public void payingTheStatementWithTheStoredCardLeavesNothingDue() throws Exception {
        openStatements();
        waitUntil(() -> texts(main).contains("Terrace Bar"));
        main.findViewById(R.id.txt_pay_tab).performClick();
        // the amounts due prefilled, the member's default card chosen
        waitUntil(() -> texts(main).contains("Visa ending 1111") && texts(main).contains("Food & Beverage"));
        ((TextView) main.findViewById(R.id.txtSecurityCode)).setText("123");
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

    private void openStatements() throws InterruptedException {
        for (SideMenuItem item : main.getSideMenuItems()) {
            if (item.getAppMenuItemId() == 3) {
                main.handleMenuNavigation(item);
            }
        }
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

    /** The texts shown on the screen, the statements screen's child screens included. */
    static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static <T extends Activity> T follow(Activity from, Class<T> target) throws Exception {
        Activity current = from;
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!target.isInstance(current)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no " + target.getSimpleName() + " after " + current.getClass().getSimpleName());
            }
            idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        return target.cast(current);
    }

    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within " + TIMEOUT_MS + " ms");
            }
            idle();
        }
    }

    static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }
}
