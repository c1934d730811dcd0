package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import standin.clubserver.ClubServer;

/**
 * The member's profile from the start: signed in from the launcher as member 1001, the side menu's
 * My Profile item (1) opens the profile screen with the member's details; an edited phone number is
 * saved and shown, an e-mail address the club's server refuses is not saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberProfileScreenTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        RetrofitBaseInstance.clearWebServiceInstance();
        LoginActivityNewDesign login = SignInTest.signInScreen();
        SignInTest.signIn(login, "1001", "Lighthouse-7");
        main = AppDriver.follow(login, MainActivity.class);
        AppDriver.waitUntil(() -> BaseApplication.memberDao.getAllUsers().size() == 1 && main.getSideMenuItems().size() > 0);
        openMenu(main, 1);
        // the member's details shown, and the club's employers (the edit form's list) in
        AppDriver.waitUntil(() -> texts(main).contains("ada.lane@harborpines.example") && asked("lookup/get-employers/101")
                && main.getCustomTopBar().getRightIcon().getVisibility() == View.VISIBLE);
    }

    @After
    public void tearDown() throws InterruptedException {
        leave(main);
        server.stop();
    }

    /** Leaves the profile: its presenter stops taking the chat socket's events on the main thread, and what is posted there runs. */
    static void leave(MainActivity main) throws InterruptedException {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.normevo.larchmont.fragments.user.profile.ProfileAbstractFragment) {
                main.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
            }
        }
        Thread.sleep(50);
        AppDriver.idle();
    }

    @Test
    public void editedPhoneIsSavedAndShown() throws Exception {
        assertTrue(texts(main).toString(), texts(main).contains("555-0101"));
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.edt_cell_phone).getVisibility() == View.VISIBLE);
        ((TextView) main.findViewById(R.id.edt_cell_phone)).setText("555-0199");
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> texts(main).contains("555-0199") && main.findViewById(R.id.edt_cell_phone).getVisibility() != View.VISIBLE);
        assertEquals("555-0199", server.state().clubs().get(0).memberById(101).get("cellPhone").getAsString());
    }

    @Test
    public void badEmailIsRefused() throws Exception {
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.edt_email_address).getVisibility() == View.VISIBLE);
        ((TextView) main.findViewById(R.id.edt_email_address)).setText("ada.lane-at-home");
        main.getCustomTopBar().getRightIcon().performClick();
        assertEquals("'ada.lane-at-home' is not a valid e-mail address.", AppDriver.awaitDialog(main));
        assertEquals("ada.lane@harborpines.example", server.state().clubs().get(0).memberById(101).get("email").getAsString());
    }

    private boolean asked(String path) {
        for (standin.clubserver.Exchange request : server.state().requests()) {
            if (request.path.equals(path)) {
                return true;
            }
        }
        return false;
    }

    static void openMenu(MainActivity main, int id) {
        for (SideMenuItem item : main.getSideMenuItems()) {
            if (item.getAppMenuItemId() == id) {
                main.handleMenuNavigation(item);
                return;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /** The texts shown on the screen. */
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
}
