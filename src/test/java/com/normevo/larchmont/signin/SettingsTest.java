/*
 * Exercises the settings screens on Robolectric against a club server started fresh for each test.
 * signedIn opens the settings from the home's Menu tab; rows waits for a minimum item count, lays
 * out the settings list and returns its row views, and tap advances the main looper two seconds
 * before each click so the screens accept it. The tests walk the rows by fixed index (0 Clubs, 2
 * Notifications, 5 App Info, 6 Privacy Policy), read rows afresh after every tap because the list
 * can bind new row views, and cover switching site, which restarts through SplashActivityCC, and
 * the same settings opened with no member signed in.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.SplashActivityCC;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.client.ClientManager;
import com.normevo.larchmont.dialogs.ViewPdfDialog;
import com.normevo.larchmont.fragments.WebPageFragment;
import com.normevo.larchmont.fragments.settings.ClubSettingsFragment;
import com.normevo.larchmont.fragments.settings.NotificationSettingsFragment;
import com.normevo.larchmont.fragments.settings.SettingsFragment;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.clubserver.ClubServer;
import standin.clubserver.Exchange;

/**
 * Settings from the start: signed in from the launcher, the settings screen (the settings icon of the
 * home's Menu tab opens it) lists the rows the club's configuration turns on, then App Info and Privacy Policy; App Info shows the app's
 * version, Notifications opens the notification settings, and Clubs lists the club with the
 * member's sites under it: picking another site stores it and restarts the app into the launcher.
 * Privacy Policy opens the club's policy page, which the home also shows once a session.
 * The sign-in screen's settings button opens the same menu with no member signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    /**
     * The Menu tab must be open first; its top bar's left icon is the settings icon.
     */
    private void signedIn() throws Exception {
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        AppDriver.openMenuTab(main);
        main.findViewById(R.id.imgTopBarLeft).performClick();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The rows of the screen's list once they are there, each row's texts joined. */
    private List<View> rows(int minimum) throws InterruptedException {
        // Works for both the settings list and the club list, which use the same view id; it waits
        // until at least minimum items are present.
        AppDriver.waitUntil(() -> {
            RecyclerView list = main.findViewById(R.id.listRecyclerSettings);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= minimum;
        });
        RecyclerView list = main.findViewById(R.id.listRecyclerSettings);
        // Measure and layout at 480 by 1600 pixels make the adapter bind rows, so getChildCount
        // reflects the items.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** A tap a second after the last: the screens take taps closer together as one. */
    private static void tap(View view) {
        // Idling the main looper two seconds moves its clock past the one-second gap the screens
        // require between taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        view.performClick();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsListTheClubsRowsAndShowTheAppInfo() throws Exception {
        signedIn();
        // Seven rows: the five the club's configuration turns on, then App Info and Privacy
        // Policy.
        List<View> rows = rows(7);
        List<String> names = new ArrayList<>();
        for (View row : rows) {
            names.add(text(row, R.id.txtSettingsName));
        }
        assertEquals("[Clubs, Location Services, Notifications, Preferences, Campaigns, App Info, Privacy Policy]", names.toString());

        // App Info is at index 5; its tap expands the row's lower part.
        tap(rows.get(5).findViewById(R.id.linParentB));
        // Rows are read again after the tap because the list can rebind and replace the earlier
        // row views.
        View appInfo = rows(7).get(5);
        assertEquals(View.VISIBLE, appInfo.findViewById(R.id.linParentC).getVisibility());
        assertEquals("Version Name :1.0.38", text(appInfo, R.id.txtAppVersionName));

        // Notifications is at index 2 and replaces the content frame with
        // NotificationSettingsFragment.
        tap(rows(7).get(2).findViewById(R.id.linParentB));
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof NotificationSettingsFragment);
    }

    @Test
    public void privacyPolicyOpensTheClubsPolicyWhichTheHomeAlsoShows() throws Exception {
        // The policy address is built from the test server's base URL, so both places must load
        // exactly this URL.
        String policy = server.baseUrl() + "harborpines/web/privacy-policy";
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        // The home shows the policy in a ViewPdfDialog by itself after sign-in; the test waits for
        // it under the class's simple name as tag.
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag(ViewPdfDialog.class.getSimpleName()) != null);
        ViewPdfDialog shown = (ViewPdfDialog) main.getSupportFragmentManager().findFragmentByTag(ViewPdfDialog.class.getSimpleName());
        assertEquals(policy, shadowOf((WebView) shown.getView().findViewById(R.id.webview)).getLastLoadedUrl());

        AppDriver.openMenuTab(main);
        main.findViewById(R.id.imgTopBarLeft).performClick();
        // Privacy Policy is the last row, at index 6.
        tap(rows(7).get(6).findViewById(R.id.linParentB));
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof WebPageFragment
                && shadowOf((WebView) main.findViewById(R.id.fragment_web_page_view)).getLastLoadedUrl() != null);
        assertEquals(policy, shadowOf((WebView) main.findViewById(R.id.fragment_web_page_view)).getLastLoadedUrl());
        assertEquals("Privacy Policy", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
    }

    @Test
    public void anotherSiteIsStoredAndTheAppRestarts() throws Exception {
        signedIn();
        // Clubs is at index 0 and opens ClubSettingsFragment.
        tap(rows(7).get(0).findViewById(R.id.linParentB));
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof ClubSettingsFragment);
        List<View> clubs = rows(3);
        List<String> names = new ArrayList<>();
        for (View row : clubs) {
            // Each name gets " *" when its imgClick icon is visible; the expected list is the
            // client starred, the current site starred, and the other site unmarked, with the
            // sites indented by leading spaces.
            names.add(text(row, R.id.txt_profilename) + (row.findViewById(R.id.imgClick).getVisibility() == View.VISIBLE ? " *" : ""));
        }
        assertEquals("[" + Configuration.getInstance().getClient().getClientName() + " *,     Harbor Pines *,     Marina]", names.toString());

        // The third row is the other site, so tapping it must store site 2 and restart.
        tap(clubs.get(2).findViewById(R.id.lnr_parent));
        // The main screen finishes itself and starts SplashActivityCC with a new intent.
        AppDriver.waitUntil(() -> main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SplashActivityCC.class.getName(), next.getComponent().getClassName());
        // The new site is stored both in Configuration and in the ClientManager's default client.
        assertEquals(2, Configuration.getInstance().getClient().getSiteId());
        assertEquals(2, (int) new ClientManager(main).getDefaultClient().getSiteId());

        // the launcher looks the club up again and signs the member in at the chosen site
        AppDriver.leave(main);
        main = AppDriver.follow(Robolectric.buildActivity(SplashActivityCC.class, next).setup().get(), MainActivity.class);
        AppDriver.waitUntil(() -> main.getSideMenuItems() != null && main.getSideMenuItems().size() > 0);
        assertEquals(2, Configuration.getInstance().getClient().getSiteId());
        assertEquals(2, (int) new ClientManager(main).getDefaultClient().getSiteId());
        // reduce keeps the last validate-member request, the one made after the restart, and its
        // body must carry siteId 2.
        Exchange signIn = server.state().requests().stream()
                .filter(e -> e.path.startsWith("member/validate-member")).reduce((first, last) -> last).get();
        assertEquals(2, signIn.body.getAsJsonObject().get("siteId").getAsInt());
    }

    @Test
    public void signInScreensSettingsButtonOpensTheSettingsWithNoMember() throws Exception {
        LoginActivityNewDesign login = SignInTest.signInScreen();
        assertTrue(login.findViewById(R.id.imgSettings).isShown());
        login.findViewById(R.id.imgSettings).performClick();
        // With no member signed in the settings button still opens MainActivity, which lists the
        // same seven rows.
        main = AppDriver.follow(login, MainActivity.class);
        assertEquals("Privacy Policy", text(rows(7).get(6), R.id.txtSettingsName));
        // none of the member's screens: no side menu, home, chat socket or beacon service
        assertEquals(0, ((ViewGroup) main.findViewById(R.id.sideMenuContainer)).getChildCount());
        // No menu items and no web socket URL were requested, so none of the member's screens was
        // set up.
        assertTrue(server.state().requests().stream().noneMatch(e -> e.path.startsWith("app-configuration/get-menu-items/") || e.path.equals("member/get-web-socket-url")));
        assertNull(shadowOf(main).getNextStartedService());
        // nor a menu icon or a swipe opening an empty side menu
        assertFalse(main.findViewById(R.id.imgTopBarLeft).isShown());
        // The drawer is locked closed, so a swipe cannot open the empty side menu either.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, ((DrawerLayout) main.findViewById(R.id.drawer_layout)).getDrawerLockMode(Gravity.LEFT));

        // a switch the club refuses (no member) shows the setting as it stays; Back lists each setting once
        tap(rows(7).get(2).findViewById(R.id.linParentB));
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof NotificationSettingsFragment);
        // Row 1 of the six notification rows; with no session the club refuses the change.
        rows(6).get(1).findViewById(R.id.switchNotifications).performClick();
        assertEquals("Your session has ended, please sign in again.", AppDriver.awaitDialog(main));
        // The switch is still checked after the refusal, so the screen shows the setting as it
        // remains.
        assertTrue(((Switch) rows(6).get(1).findViewById(R.id.switchNotifications)).isChecked());
        AppDriver.okay(main);
        main.onBackPressed();
        // Seven rows after Back means the settings were not added a second time.
        assertEquals(7, rows(7).size());

        tap(rows(7).get(0).findViewById(R.id.linParentB));
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof ClubSettingsFragment);
        // With no member only the club itself is listed, with no sites under it.
        List<View> clubs = rows(1);
        assertEquals(1, clubs.size());
        assertEquals("Harbor Pines Club", text(clubs.get(0), R.id.txt_profilename));
        // Back to the settings, Back again to the sign-in screen
        main.onBackPressed();
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof SettingsFragment);
        main.onBackPressed();
        // The second Back from the settings finishes the activity, returning to the sign-in
        // screen.
        assertTrue(main.isFinishing());
    }
}
