/*
 * Checks the membership card and check-in screens from sign-in onward, against a ClubServer. setUp
 * only prepares the device; each test signs in through signedIn, which also fills the field
 * tearDown needs. Screens are reached through the card icon or the menu's check-in item. Each test
 * waits for its fragment in the content frame, then checks views, dialog texts and the check-ins
 * the server stored.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.fragments.ViewImageFragmentWithEdit;
import com.normevo.larchmont.fragments.user.MemberCheckInFragment;
import com.normevo.larchmont.fragments.user.MemberShipCardFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.clubserver.ClubServer;

/**
 * The membership card from the app's start: launcher, sign in, the side menu's card icon opens the
 * card screen (MemberShipCardFragment) with the club's card lines and the member's cards, whose picture
 * opens full screen; the menu's
 * Check In item (119) opens the check-in screen, whose Check In records the visit at the stored place
 * (with no beacon's place, at the club) and shows the club's answer.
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
        // The null check is needed because sign-in happens inside each test: a test that fails
        // before it leaves no activity to leave.
        if (main != null) {
            AppDriver.leave(main);
        }
        server.stop();
    }

    private MainActivity signedIn() throws Exception {
        // Stored in the field as well as returned, so tearDown can leave the activity; the tests
        // then keep it in a local of the same name.
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        return main;
    }

    @Test
    public void cardShowsTheClubsLinesAndTheMembersCards() throws Exception {
        MainActivity main = signedIn();
        main.findViewById(R.id.imgMemberCard).performClick();
        // The card fragment shows before its list is filled, so the wait also needs an adapter
        // with at least one row.
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof MemberShipCardFragment
                && ((ListView) main.findViewById(R.id.listMemberCards)).getAdapter() != null
                && ((ListView) main.findViewById(R.id.listMemberCards)).getAdapter().getCount() > 0);
        View view = main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()).getView();

        assertEquals("Harbor Pines Club", ((TextView) view.findViewById(R.id.txtLine1)).getText().toString());
        ListView cards = view.findViewById(R.id.listMemberCards);
        assertEquals(2, cards.getAdapter().getCount());
        // getView with a null convertView builds a fresh first row from the adapter, independent
        // of which rows are laid out.
        View first = cards.getAdapter().getView(0, null, cards);
        assertEquals("Membership", ((TextView) first.findViewById(R.id.txt_membername)).getText().toString());
        // The check-in button is GONE on the card screen.
        assertEquals(View.GONE, view.findViewById(R.id.btnCheckIn).getVisibility());
        // the picture at the top, on screen before any scroll
        assertTrue(view.findViewById(R.id.pictureRound).getGlobalVisibleRect(new Rect()));
        AppDriver.assertOnScreen(view.findViewById(R.id.pictureRound));
        // the family strip's window holds the first member's whole name, the next member's whole name shows beside it
        ViewGroup strip = view.findViewById(R.id.listMemberCardsView);
        // The strip's children, its left padding and its layout settle after the fragment shows,
        // so the measurements wait until all three are in.
        AppDriver.waitUntil(() -> strip.getChildCount() > 1 && strip.getPaddingLeft() > 0 && !strip.isLayoutRequested());
        // A first child exactly as wide as the strip's inner width fills one page of the strip.
        assertEquals(strip.getChildAt(0).getWidth(), strip.getWidth() - strip.getPaddingLeft() - strip.getPaddingRight());
        AppDriver.assertOnScreen(strip);
        Rect next = new Rect();
        // The second child's visible width equals its full width, so it shows whole beside the
        // first, not clipped.
        assertTrue(strip.getChildAt(1).getGlobalVisibleRect(next) && next.width() == strip.getChildAt(1).getWidth());
    }

    @Test
    public void cardPictureOpensTheMembersPicture() throws Exception {
        MainActivity main = signedIn();
        main.findViewById(R.id.imgMemberCard).performClick();
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof MemberShipCardFragment
                && main.findViewById(R.id.pictureRound) != null && main.findViewById(R.id.pictureRound).hasOnClickListeners());
        AppDriver.assertOnScreen(main.findViewById(R.id.pictureRound));
        main.findViewById(R.id.pictureRound).performClick();
        // the member's picture full screen, in the picture editor under the member's name
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof ViewImageFragmentWithEdit);
        // The editor's top bar title is compared exactly, in the case the screen writes it.
        assertEquals("ada", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
    }

    @Test
    public void checkInWithNoBeaconSeenIsAtTheClub() throws Exception {
        MainActivity main = signedIn();
        AppDriver.openMenu(main, MainActivity.MENU_CHECK_IN);
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtCheckIn) != null);
        main.findViewById(R.id.txtCheckIn).performClick();
        // No beacon place is stored in this test, so the check-in is recorded at the club and the
        // dialog names the club.
        assertEquals("Ada Lane is checked in at Harbor Pines Club.", AppDriver.awaitDialog(main));
    }

    @Test
    public void checkInScreenShowsTheMembersPictureAndNothingLoading() throws Exception {
        MainActivity main = signedIn();
        AppDriver.openMenu(main, MainActivity.MENU_CHECK_IN);
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtCheckIn) != null);
        View screen = main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()).getView();
        // Ada has no picture: its placeholder stands in its place, and no spinner turns
        AppDriver.assertOnScreen(screen.findViewById(R.id.pictureRound));
        // isShown is false for the progress view, so no loading spinner stands over the
        // placeholder.
        assertFalse(screen.findViewById(R.id.prgImage).isShown());
    }

    @Test
    public void checkInScreenShowsTheMemberAndRecordsTheVisit() throws Exception {
        MainActivity main = signedIn();
        // The beacon place is stored before the check-in screen opens, so its Check In uses place
        // 2.
        main.prefHelper.putBeaconId(2);
        AppDriver.openMenu(main, MainActivity.MENU_CHECK_IN);
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtCheckIn) != null
                && "Ada Lane".equals(((TextView) main.findViewById(R.id.txtLine2)).getText().toString()));
        assertEquals("Harbor Pines Club", ((TextView) main.findViewById(R.id.txtCLubInfo)).getText().toString());

        main.findViewById(R.id.txtCheckIn).performClick();
        assertEquals("Ada Lane is checked in at Pool house.", AppDriver.awaitDialog(main));
        JsonObject ada = server.state().clubs().get(0).memberById(101);
        // The first stored check-in carries locationId 2, the stored beacon place.
        assertEquals(2, ada.getAsJsonArray("checkIns").get(0).getAsJsonObject().get("locationId").getAsInt());
        // Ok closes the screen
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialog) {
                fragment.getView().findViewById(R.id.btnOkay).performClick();
            }
        }
        // Closing the dialog has to remove the check-in fragment from the manager, not only hide
        // it.
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .noneMatch(f -> f instanceof MemberCheckInFragment));
    }
}
