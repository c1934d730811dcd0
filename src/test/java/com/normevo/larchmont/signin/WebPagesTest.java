package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.LoginActivity;
import com.normevo.larchmont.activities.MainActivity;
import com.normevo.larchmont.activities.WebViewActivity;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.clubserver.ClubServer;

/**
 * The sign-in screens' web pages (forgot password, guest sign-up) and the old sign-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String page(String path) {
        return server.baseUrl() + "harborpines/web/" + path;
    }

    private static String shownPage(WebViewActivity web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    private static void awaitSettings(android.app.Activity login) throws InterruptedException {
        AppDriver.waitUntil(() -> login.findViewById(R.id.txtForgotPassword).getVisibility() == View.VISIBLE);
    }

    @Test
    public void forgotPasswordOpensTheClubsPage() throws Exception {
        LoginActivityNewDesign login = SignInTest.signInScreen();
        awaitSettings(login);
        login.findViewById(R.id.txtForgotPassword).performClick();

        WebViewActivity web = AppDriver.follow(login, WebViewActivity.class);
        assertEquals("Forget Password", ((TextView) web.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(page("forgot-password"), shownPage(web));
    }

    @Test
    public void guestSignUpOpensTheGuestPage() throws Exception {
        ((JsonObject) server.state().clubs().get(0).section("settings")).addProperty("linkWebview", true);
        LoginActivityNewDesign login = SignInTest.signInScreen();
        AppDriver.waitUntil(() -> login.findViewById(R.id.btnSignUp).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.btnSignUp).performClick();

        WebViewActivity web = AppDriver.follow(login, WebViewActivity.class);
        assertEquals("Guest Sign Up", ((TextView) web.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals(page("guest-sign-up"), shownPage(web));
    }

    @Test
    public void oldSignInScreenSignsInAndOpensItsPages() throws Exception {
        SignInTest.signInScreen();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        awaitSettings(login);

        login.findViewById(R.id.txtForgotPassword).performClick();
        assertEquals(page("forgot-password"), shownPage(AppDriver.follow(login, WebViewActivity.class)));

        ((TextView) login.findViewById(R.id.edtUserName)).setText("1002");
        ((TextView) login.findViewById(R.id.edtPassword)).setText("Seaside-42");
        login.findViewById(R.id.btnSignIn).performClick();
        AppDriver.follow(login, MainActivity.class);
        assertEquals("Ben", Configuration.getInstance().getMember().getFirstName());
        assertTrue(login.isFinishing());
    }
}
