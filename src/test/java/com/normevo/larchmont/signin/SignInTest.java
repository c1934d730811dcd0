/*
 * Drives the app's sign-in flow end to end under Robolectric against a club server that setUp
 * starts afresh for each test and tearDown stops. Tests reach the sign-in screen through
 * signInScreen, fill it with signIn, and follow to MainActivity, then check both the app's state
 * (Configuration, memberDao) and what the server recorded in its club data and request log. Some
 * tests change the server's club data first, such as enabling encryption or storing another device
 * id, and that change has to come before signInScreen so the app sees it. The drawn and settle
 * helpers render views into bitmaps, so pixel comparisons and the drawer's slide behave as they
 * would on a device.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.front.HomeAbstractFragment;
import com.normevo.larchmont.service.EddyStoneBeaconMonitorService;
import com.normevo.larchmont.utils.Utilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import standin.clubserver.ClubServer;
import standin.clubserver.Exchange;

/**
 * Sign in from the launcher: club HPC connected, member number and password on the sign-in screen,
 * the main screen with the member's session.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Tests assert against state(): its clubs hold member records the app writes to, and its
     * requests list every exchange with its path, headers and encrypted flag.
     */
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Connects with club code HPC and follows the activity that the connect screen starts,
     * returning the sign-in screen.
     */
    static LoginActivityNewDesign signInScreen() throws Exception {
        return AppDriver.follow(AppDriver.connect("HPC"), LoginActivityNewDesign.class);
    }

    /**
     * Only fills the form and taps; it does not wait for the outcome, so callers follow to
     * MainActivity or await a dialog afterwards. An empty user string is passed through unchanged,
     * which lets a test exercise the screen's own validation.
     */
    static void signIn(LoginActivityNewDesign login, String user, String password) throws InterruptedException {
        // the screen has the club's settings once it shows the forgot-password link
        AppDriver.waitUntil(() -> login.findViewById(R.id.txtForgotPassword).getVisibility() == View.VISIBLE);
        ((TextView) login.findViewById(R.id.edtUserName)).setText(user);
        ((TextView) login.findViewById(R.id.edtPassword)).setText(password);
        // The click only starts sign-in; a session, error dialog or device prompt arrives
        // asynchronously.
        login.findViewById(R.id.btnSignIn).performClick();
    }

    @Test
    public void memberSignsInToTheMainScreen() throws Exception {
        LoginActivityNewDesign login = signInScreen();
        // The client name comes from the club configuration loaded during connect, so it is
        // already set before anyone signs in.
        assertEquals("Harbor Pines Club", Configuration.getInstance().getClient().getClientName());

        signIn(login, "1001", "Lighthouse-7");
        MainActivity main = AppDriver.follow(login, MainActivity.class);

        // the first screen is the home shell: the member's home over its bottom bar
        assertTrue(main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof HomeAbstractFragment);
        assertTrue(main.findViewById(R.id.linBottomView).isShown());
        assertEquals("Welcome back, Ada", ((TextView) main.findViewById(R.id.txtWelcomeMessage)).getText().toString());
        Member member = Configuration.getInstance().getMember();
        assertEquals("Ada", member.getFirstName());
        assertNotNull(member.getMemberSession());
        // the device is registered as the member's device, and the member is kept for the next start
        JsonObject ada = server.state().clubs().get(0).memberById(101);
        AppDriver.waitUntil(() -> ada.has("deviceUniqueId"));
        assertEquals(Utilities.getAndroidUniqueId(), ada.get("deviceUniqueId").getAsString());
        // One stored user means the member was kept locally; the relaunch test depends on this
        // before it starts the app again.
        AppDriver.waitUntil(() -> BaseApplication.memberDao.getAllUsers().size() == 1);
        AppDriver.waitUntil(() -> main.getSideMenuItems().size() > 0);
        // The side menu arrives after the main screen, so the test waits for a non-empty list
        // before reading its first entry.
        assertEquals("Home", main.getSideMenuItems().get(0).getAppMenuItemName());
        // the member's beacon monitoring runs while the member is signed in
        assertEquals(EddyStoneBeaconMonitorService.class.getName(),
                Shadows.shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void launcherSignsTheStoredMemberInByItself() throws Exception {
        LoginActivityNewDesign login = signInScreen();
        signIn(login, "1001", "Lighthouse-7");
        AppDriver.follow(login, MainActivity.class);
        AppDriver.waitUntil(() -> BaseApplication.memberDao.getAllUsers().size() == 1);
        // Clearing the in-memory member forces the next launch to restore the member from storage
        // instead of reusing the live session.
        Configuration.getInstance().setMember(null);

        // the next start: stored club and member, no screen to fill
        MainActivity main = AppDriver.follow(AppDriver.launch(), MainActivity.class);
        // The name can only come from the stored record here, since no sign-in screen was filled
        // on this launch.
        assertEquals("Ada", Configuration.getInstance().getMember().getFirstName());
        AppDriver.waitUntil(() -> main.getSideMenuItems().size() > 0);
    }

    @Test
    public void signOutLeadsBackToTheSignInScreen() throws Exception {
        LoginActivityNewDesign login = signInScreen();
        signIn(login, "1001", "Lighthouse-7");
        MainActivity main = AppDriver.follow(login, MainActivity.class);
        AppDriver.waitUntil(() -> BaseApplication.memberDao.getAllUsers().size() == 1);

        // the home's Menu tab: Logout in its top bar
        AppDriver.openMenuTab(main);
        // On the Menu tab, the top bar's right item is Logout, and tapping it returns to the
        // sign-in screen.
        main.findViewById(R.id.txtTopBarRight).performClick();
        AppDriver.follow(main, LoginActivityNewDesign.class);
        assertTrue(Configuration.getInstance().getMember() == null);
        assertTrue(BaseApplication.memberDao.getAllUsers().isEmpty());
        // the server ended the session and forgot the device
        assertTrue(server.state().requests().stream().anyMatch(e -> e.path.equals("member/logout/101")));
        assertTrue(!server.state().clubs().get(0).memberById(101).has("deviceUniqueId"));
    }

    @Test
    public void withTheClubsEncryptionRequestsGoOutEncoded() throws Exception {
        ((JsonObject) server.state().clubs().get(0).section("settings")).addProperty("encryptionEnabled", true);
        // Encryption is turned on in the club settings before connecting, because the app reads
        // those settings when it connects.
        LoginActivityNewDesign login = signInScreen();
        signIn(login, "1002", "Seaside-42");
        MainActivity main = AppDriver.follow(login, MainActivity.class);

        assertEquals("Ben", Configuration.getInstance().getMember().getFirstName());
        Exchange validate = server.state().requests().stream()
                .filter(e -> e.path.startsWith("member/validate-member")).findFirst().get();
        assertTrue(validate.encrypted);
        // The authorization header is compared as a literal string, exactly as the server logged
        // it.
        assertEquals("Basic TWVtYmVyQXBw", validate.headers.get("authorization"));
        // a GET's path goes out encoded too, except the app info the interceptor leaves plain
        AppDriver.waitUntil(() -> main.getSideMenuItems().size() > 0);
        // Member number 1002 is server id 102, so its menu request path ends in 102.
        assertTrue(server.state().requests().stream().anyMatch(e -> e.path.equals("app-configuration/get-menu-items/102") && e.encrypted));
        assertTrue(server.state().requests().stream().filter(e -> e.path.equals("app-views/get-app-info")).noneMatch(e -> e.encrypted));
    }

    @Test
    public void sideMenuCallsTheClub() throws Exception {
        LoginActivityNewDesign login = signInScreen();
        signIn(login, "1001", "Lighthouse-7");
        MainActivity main = AppDriver.follow(login, MainActivity.class);
        AppDriver.waitUntil(() -> main.getSideMenuItems().size() > 0);
        ListView menu = main.findViewById(R.id.listMenu);
        AppDriver.waitUntil(() -> menu.getCount() == main.getSideMenuItems().size());
        // Back closes the side menu the top bar's menu icon opened (on the Feed tab, where the bar shows), and stays in the app
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The Feed tab is chosen because its top bar shows the menu icon that opens the drawer.
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.idle();
        AppDriver.assertOnScreen(main.findViewById(R.id.imgTopBarLeft));
        main.findViewById(R.id.imgTopBarLeft).performClick();
        // Opening the drawer is animated, so settle runs the slide to its end before the state is
        // checked.
        settle(main);
        assertTrue(drawer.isDrawerOpen(Gravity.LEFT));
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(Gravity.LEFT));
        // Back on an open drawer only closes it; the activity must not start finishing.
        assertFalse(main.isFinishing());
        int call = 0;
        // Scans the menu adapter for the item labelled Call the Club; the test expects the club's
        // menu to contain it.
        while (!"Call the Club".equals(menu.getItemAtPosition(call))) {
            call++;
        }
        // A null view is passed, and the position doubles as the row id.
        menu.performItemClick(null, call, call);

        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the club's number filled in; nothing is dialled.
        assertEquals("tel:555-0100", dial.getDataString());
    }

    /**
     * The view must already be laid out, because Bitmap.createBitmap throws when the width or
     * height is zero.
     */
    private static Bitmap drawn(View view) {
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    /** The side menu's slide run to its end: time passed and the screen drawn, as frames do on a device. */
    private static void settle(MainActivity main) {
        // One second of looper time lets the drawer's animation callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View decor = main.getWindow().getDecorView();
        // Drawing the decor view plays the role of a frame, so drawing-driven updates happen as
        // they would on screen.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        // Runs whatever the draw posted back to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signInFromASecondDeviceAsksFirst() throws Exception {
        // A different device id stored before sign-in makes the server treat this as a second
        // device.
        server.state().clubs().get(0).memberById(101).addProperty("deviceUniqueId", "device-b");
        LoginActivityNewDesign login = signInScreen();
        signIn(login, "1001", "Lighthouse-7");

        assertEquals("If you proceed, other devices will be logout automatically.\nDo you want to continue?", AppDriver.awaitDialog(login));
        // No member is set while the confirmation is pending; the session only starts after OK.
        assertTrue(Configuration.getInstance().getMember() == null);
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof GenericConfirmationDialog) {
                // Taps OK in each confirmation dialog currently attached to the sign-in screen.
                f.getView().findViewById(R.id.btnOkay).performClick();
            }
        }
        AppDriver.follow(login, MainActivity.class);
        // Once confirmed, the server's record for id 101 holds this device's id in place of
        // device-b.
        AppDriver.waitUntil(() -> AppDriver.DEVICE_ID.equals(server.state().clubs().get(0).memberById(101).get("deviceUniqueId").getAsString()));
    }

    @Test
    public void aFreshDeviceOpensOneSignInScreenThatAsksForTheMemberNumber() throws Exception {
        Activity connect = AppDriver.connect("HPC");
        LoginActivityNewDesign login = AppDriver.follow(connect, LoginActivityNewDesign.class);
        // one sign-in screen, opened once the club's fonts are in
        assertNull(shadowOf(connect).getNextStartedActivity());
        // its last link, below the others, scrolls onto the small screen
        AppDriver.assertShown("Contact Us", login.findViewById(R.id.btnLink3));

        // An empty member number with a valid password.
        signIn(login, "", "Lighthouse-7");
        assertEquals("Please enter Member Number", AppDriver.awaitDialog(login));
        // The empty number is rejected on the device, so no validate request reaches the server.
        assertTrue(server.state().requests().stream().noneMatch(e -> e.path.startsWith("member/validate-member")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivityNewDesign login = signInScreen();
        signIn(login, "1001", "Lighthouse-8");
        // The dialog shows the server's error text word for word.
        assertEquals("The password for '1001' is incorrect.", AppDriver.awaitDialog(login));
        assertTrue(Configuration.getInstance().getMember() == null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theInfoAndSettingsIconsStandOutOnASignInScreenWithNoClubPicture() throws Exception {
        LoginActivityNewDesign login = signInScreen();
        // The icons appear only after the club settings load, so the screenshot waits for the info
        // icon.
        AppDriver.waitUntil(() -> login.findViewById(R.id.imgInfo).isShown());
        View screen = login.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        // each icon's middle is drawn apart from the screen just under it
        for (int id : new int[]{R.id.imgInfo, R.id.imgSettings}) {
            View icon = login.findViewById(id);
            int[] at = new int[2];
            icon.getLocationInWindow(at);
            // Samples the icon's centre column: for an icon 24 px tall at y 10, the pixel at y 22
            // is compared with the pixel at y 38, four pixels below its bottom edge.
            int x = at[0] + icon.getWidth() / 2;
            float drawn = Color.luminance(shot.getPixel(x, at[1] + icon.getHeight() / 2));
            float under = Color.luminance(shot.getPixel(x, at[1] + icon.getHeight() + 4));
            // A luminance gap above 0.1 counts as standing out; the message prints both values
            // when the check fails.
            assertTrue(icon + ": " + drawn + " on " + under, Math.abs(drawn - under) > 0.1f);
        }
        // the eye shows the password, and its icon tells the two states apart
        View eye = login.findViewById(R.id.imgEye);
        Bitmap hidden = drawn(eye);
        eye.performClick();
        // A null transformation method means the password field now shows plain text.
        assertNull(((TextView) login.findViewById(R.id.edtPassword)).getTransformationMethod());
        // The eye's bitmap after the tap must differ from the one drawn before it, so each state
        // has its own icon.
        assertFalse(hidden.sameAs(drawn(eye)));
        // the info icon shows the club's sign-in instructions
        login.findViewById(R.id.imgInfo).performClick();
        // The instructions are shown in a popup window, found through the application's shadow
        // rather than the activity.
        PopupWindow instructions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(instructions.isShowing());
        assertTrue(AppDriver.texts(instructions.getContentView()).contains("Sign in with your member number and password."));
    }
}
