package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.clubserver.ClubServer;

/**
 * Sign in from the launcher: club HPC connected, member number and password on the sign-in screen,
 * the main screen with the member's session.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static LoginActivityNewDesign signInScreen() throws Exception {
        return AppDriver.follow(AppDriver.connect("HPC"), LoginActivityNewDesign.class);
    }

    static void signIn(LoginActivityNewDesign login, String user, String password) throws InterruptedException {
        // the screen has the club's settings once it shows the forgot-password link
        AppDriver.waitUntil(() -> login.findViewById(R.id.txtForgotPassword).getVisibility() == android.view.View.VISIBLE);
        ((TextView) login.findViewById(R.id.edtUserName)).setText(user);
        ((TextView) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
    }

    @Test
    public void memberSignsInToTheMainScreen() throws Exception {
        LoginActivityNewDesign login = signInScreen();
        assertEquals("Harbor Pines Club", Configuration.getInstance().getClient().getClientName());

        signIn(login, "1001", "Lighthouse-7");
        MainActivity main = AppDriver.follow(login, MainActivity.class);

        Member member = Configuration.getInstance().getMember();
        assertEquals("Ada", member.getFirstName());
        assertNotNull(member.getMemberSession());
        // the device is registered as the member's device, and the member is kept for the next start
        JsonObject ada = server.state().clubs().get(0).memberById(101);
        AppDriver.waitUntil(() -> ada.has("deviceUniqueId"));
        assertEquals(com.normevo.larchmont.utils.Utilities.getAndroidUniqueId(), ada.get("deviceUniqueId").getAsString());
        AppDriver.waitUntil(() -> BaseApplication.memberDao.getAllUsers().size() == 1);
        AppDriver.waitUntil(() -> main.getSideMenuItems().size() > 0);
        assertEquals("Home", main.getSideMenuItems().get(0).getAppMenuItemName());
    }

    @Test
    public void launcherSignsTheStoredMemberInByItself() throws Exception {
        LoginActivityNewDesign login = signInScreen();
        signIn(login, "1001", "Lighthouse-7");
        AppDriver.follow(login, MainActivity.class);
        AppDriver.waitUntil(() -> BaseApplication.memberDao.getAllUsers().size() == 1);
        Configuration.getInstance().setMember(null);

        // the next start: stored club and member, no screen to fill
        MainActivity main = AppDriver.follow(AppDriver.launch(), MainActivity.class);
        assertEquals("Ada", Configuration.getInstance().getMember().getFirstName());
        AppDriver.waitUntil(() -> main.getSideMenuItems().size() > 0);
    }

    @Test
    public void signOutLeadsBackToTheSignInScreen() throws Exception {
        LoginActivityNewDesign login = signInScreen();
        signIn(login, "1001", "Lighthouse-7");
        MainActivity main = AppDriver.follow(login, MainActivity.class);
        AppDriver.waitUntil(() -> BaseApplication.memberDao.getAllUsers().size() == 1);

        main.logOutMemberFromServer();
        AppDriver.follow(main, LoginActivityNewDesign.class);
        assertTrue(Configuration.getInstance().getMember() == null);
        assertTrue(BaseApplication.memberDao.getAllUsers().isEmpty());
        // the server ended the session and forgot the device
        assertTrue(server.state().requests().stream().anyMatch(e -> e.path.equals("member/logout/101")));
        assertTrue(!server.state().clubs().get(0).memberById(101).has("deviceUniqueId"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivityNewDesign login = signInScreen();
        signIn(login, "1001", "Lighthouse-8");
        assertEquals("The password for '1001' is incorrect.", AppDriver.awaitDialog(login));
        assertTrue(Configuration.getInstance().getMember() == null);
    }
}
