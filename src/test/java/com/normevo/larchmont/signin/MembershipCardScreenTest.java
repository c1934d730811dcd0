package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.user.MemberShipCardFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.clubserver.ClubServer;

/**
 * The membership card from the app's start: launcher, sign in, the main screen opens the card screen
 * (MemberShipCardFragment; no menu item routes to it in the code, the main screen replaces it in);
 * it shows the club's card lines and the member's cards; opened for a check-in, Check In records
 * the visit at the stored place and the club's answer shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MembershipCardScreenTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    @After
    public void tearDown() throws InterruptedException {
        if (main != null) {
            AppDriver.leave(main);
        }
        server.stop();
    }

    private MainActivity signedIn() throws Exception {
        LoginActivityNewDesign login = AppDriver.follow(AppDriver.connect("HPC"), LoginActivityNewDesign.class);
        SignInTest.signIn(login, "1001", "Lighthouse-7");
        main = AppDriver.follow(login, MainActivity.class);
        return main;
    }

    private static MemberShipCardFragment open(MainActivity main, boolean fromBeacon) throws Exception {
        MemberShipCardFragment card = (MemberShipCardFragment) MemberShipCardFragment.newInstance();
        Bundle arguments = new Bundle();
        arguments.putBoolean("KEY_FROM_BEACON", fromBeacon);
        card.setArguments(arguments);
        main.replaceFragment(card);
        AppDriver.waitUntil(() -> card.getView() != null
                && ((ListView) card.getView().findViewById(R.id.listMemberCards)).getAdapter() != null
                && ((ListView) card.getView().findViewById(R.id.listMemberCards)).getAdapter().getCount() > 0);
        return card;
    }

    @Test
    public void cardShowsTheClubsLinesAndTheMembersCards() throws Exception {
        MainActivity main = signedIn();
        MemberShipCardFragment card = open(main, false);
        View view = card.getView();

        assertEquals("Harbor Pines Club", ((TextView) view.findViewById(R.id.txtLine1)).getText().toString());
        ListView cards = view.findViewById(R.id.listMemberCards);
        assertEquals(2, cards.getAdapter().getCount());
        View first = cards.getAdapter().getView(0, null, cards);
        assertEquals("Membership", ((TextView) first.findViewById(R.id.txt_membername)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.btnCheckIn).getVisibility());
    }

    @Test
    public void checkInRecordsTheVisitAndShowsTheClubsAnswer() throws Exception {
        MainActivity main = signedIn();
        main.prefHelper.putBeaconId(11);
        MemberShipCardFragment card = open(main, true);
        View checkIn = card.getView().findViewById(R.id.btnCheckIn);
        assertEquals(View.VISIBLE, checkIn.getVisibility());

        checkIn.performClick();
        String message = AppDriver.awaitDialog(main);
        assertTrue(message, message.endsWith("is checked in at Front desk."));
        JsonObject ada = server.state().clubs().get(0).memberById(101);
        assertEquals(1, ada.getAsJsonArray("checkIns").size());
    }

    @Test
    public void checkInScreenShowsTheMemberAndRecordsTheVisit() throws Exception {
        MainActivity main = signedIn();
        main.prefHelper.putBeaconId(2);
        // the check-in screen (MemberCheckInFragment; nothing in the code opens it, the main screen replaces it in)
        main.replaceFragment(com.normevo.larchmont.fragments.user.MemberCheckInFragment.newInstance());
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtCheckIn) != null
                && "Ada Lane".equals(((TextView) main.findViewById(R.id.txtLine2)).getText().toString()));
        assertEquals("Harbor Pines Club", ((TextView) main.findViewById(R.id.txtCLubInfo)).getText().toString());

        main.findViewById(R.id.txtCheckIn).performClick();
        assertEquals("Ada Lane is checked in at Pool house.", AppDriver.awaitDialog(main));
        JsonObject ada = server.state().clubs().get(0).memberById(101);
        assertEquals(2, ada.getAsJsonArray("checkIns").get(0).getAsJsonObject().get("locationId").getAsInt());
        // Ok closes the screen
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.normevo.larchmont.dialogs.GenericConfirmationDialog) {
                fragment.getView().findViewById(R.id.btnOkay).performClick();
            }
        }
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof com.normevo.larchmont.fragments.user.MemberCheckInFragment));
    }
}
