package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.dining.DiningMemberSearchFragment;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.clubserver.ClubServer;

/**
 * Dining from the start: signed in from the launcher as Ada, the side menu's Dining item (32) shows the
 * Harbor Pines Club's Harbor Grill and tomorrow's free times; a party of 4 at 19:00 opens the details, whose
 * guests button gives a row to each of the 3 guests (its Reservation Details goes back to them) and
 * whose guest label finds Ben Okafor in the member search for dining; Confirm books the table with the
 * comment typed and that guest. The booking's details, opened from My Reservations, show both, and
 * cancel it. A day the grill is closed lists no times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DiningTest {
    /** A day the Harbor Grill is closed, five days ahead (the stand-in's data gets it in setUp). */
    private static final String CLOSED_DAY = LocalDate.now().plusDays(5).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));

    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        JsonObject closed = new JsonObject();
        closed.addProperty("locationId", 1);
        closed.addProperty("date", CLOSED_DAY);
        JsonArray blocked = server.state().clubs().get(0).section("dining").getAsJsonObject().getAsJsonArray("blockedDates");
        // the seed's holidays left out, so that tomorrow is open on whatever day the test runs
        while (blocked.size() > 0) {
            blocked.remove(0);
        }
        blocked.add(closed);
        openMenu(32);
        // tomorrow, whose times have not passed yet
        AppDriver.waitUntil(() -> main.findViewById(R.id.picker_day) != null);
        AppDriver.pick(main, R.id.picker_day, 1);
        AppDriver.waitUntil(() -> times() == 5);
        assertEquals("Harbor Pines Club", text(R.id.txt_site_name));
        assertEquals("Harbor Grill", text(R.id.txt_location_name));
    }

    @After
    public void tearDown() throws InterruptedException {
        // the screens leave the app's event bus, which outlives the test
        AppDriver.leave(main);
        server.stop();
    }

    @Test
    public void bookATableWithGuestsThenCancelIt() throws Exception {
        AppDriver.pick(main, R.id.picker_persons, 3);
        AppDriver.waitUntil(() -> "Pick a time to reserve a table for 4.".equals(text(R.id.txt_info)));
        ListView list = main.findViewById(R.id.listReservations);
        assertEquals("19:00", list.getAdapter().getItem(2));
        list.performItemClick(list.getChildAt(2), 2, 2);
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtLocationValue) != null && "Harbor Grill".equals(text(R.id.txtLocationValue)));
        assertEquals("4", text(R.id.txtPartyOf));
        assertEquals("19:00", text(R.id.txtTime));
        String day = text(R.id.txtDate);

        main.findViewById(R.id.imgBtnAddGuests).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.lin_add_guests_root) != null);
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.lin_add_guests_root)).getChildCount());
        // its Reservation Details goes back to the details
        main.findViewById(R.id.txt_load_reservation_details).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.lblAddGuestDetails) != null);

        // a member guest from the member search for dining
        main.findViewById(R.id.lblAddGuestDetails).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.edtTxtMemberSearch) != null);
        ((TextView) main.findViewById(R.id.edtTxtMemberSearch)).setText("Okafor");
        main.findViewById(R.id.imgSearch).performClick();
        AppDriver.waitUntil(() -> ((ViewGroup) main.findViewById(R.id.recyclerView_2)).getChildCount() == 1);
        View found = ((ViewGroup) main.findViewById(R.id.recyclerView_2)).getChildAt(0);
        assertEquals("Ben Okafor", ((TextView) found.findViewById(R.id.tv_member_name)).getText().toString());
        found.findViewById(R.id.list_item_view).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DiningMemberSearchFragment) {
                ((DiningMemberSearchFragment) fragment).getCustomTopBar().getRightIcon().performClick();
            }
        }
        AppDriver.waitUntil(() -> main.findViewById(R.id.linGuestFields) != null
                && ((ViewGroup) main.findViewById(R.id.linGuestFields)).getChildCount() == 1);
        assertEquals("Ben Okafor", ((TextView) ((ViewGroup) main.findViewById(R.id.linGuestFields)).getChildAt(0)).getText().toString());
        AppDriver.waitUntil(() -> main.findViewById(R.id.btnConfirm) != null && "Confirm".equals(text(R.id.btnConfirm)));
        ((TextView) main.findViewById(R.id.edtComments)).setText("A window table, please");
        main.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Your table at Harbor Grill on " + day + " at 19:00 is reserved.", AppDriver.awaitDialog(main));
        // the club keeps the comment and the member guest with the booking
        JsonObject booked = null;
        for (JsonElement row : server.state().clubs().get(0).list("reservations")) {
            if (row.getAsJsonObject().get("activityType").getAsInt() == 32) {
                booked = row.getAsJsonObject().getAsJsonObject("dining");
            }
        }
        assertEquals("A window table, please", booked.get("comments").getAsString());
        assertEquals("Okafor", booked.getAsJsonArray("guests").get(0).getAsJsonObject().get("lastName").getAsString());
        AppDriver.okay(main);
        // back on the times
        AppDriver.waitUntil(() -> main.findViewById(R.id.picker_day) != null && times() >= 0);

        openMenu(31);
        AppDriver.waitUntil(() -> main.findViewById(R.id.listMyReservations) != null
                && ((RecyclerView) main.findViewById(R.id.listMyReservations)).getChildCount() == 7);
        RecyclerView rows = main.findViewById(R.id.listMyReservations);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i).findViewById(R.id.relContent);
            if (row.getVisibility() == View.VISIBLE && row.getTag() instanceof ConciergeReservation && ((ConciergeReservation) row.getTag()).getActivityType() == 32) {
                row.performClick();
            }
        }
        AppDriver.waitUntil(() -> main.findViewById(R.id.btnConfirm) != null && "Cancel Reservation".equals(text(R.id.btnConfirm)));
        assertEquals("4", text(R.id.txtPartyOf));
        assertEquals("A window table, please", text(R.id.edtComments));
        assertEquals("Ben Okafor", ((TextView) ((ViewGroup) main.findViewById(R.id.linGuestFields)).getChildAt(0)).getText().toString());
        main.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Are you sure, You want to cancel this reservation?", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> "Your dining reservation was cancelled.".equals(AppDriver.dialogText(main)));
    }

    @Test
    public void aClosedDayListsNoTimes() throws Exception {
        AppDriver.pick(main, R.id.picker_day, 5);
        AppDriver.waitUntil(() -> ("Harbor Grill takes no reservations on " + CLOSED_DAY + ".").equals(text(R.id.txt_info)));
        assertEquals(0, times());
    }

    /** On a small screen the free times scroll into sight under the site's and the location's wheels. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void theFreeTimesScrollIntoSightOnASmallScreen() {
        AppDriver.assertShown("20:00", ((ListView) main.findViewById(R.id.listReservations)).getChildAt(4));
    }

    /** On a small screen a party of 8's guest rows scroll, and Reservation Details under them comes into reach. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void aLargePartysGuestRowsLeaveReservationDetailsInReach() throws Exception {
        AppDriver.pick(main, R.id.picker_persons, 7);
        AppDriver.waitUntil(() -> "Pick a time to reserve a table for 8.".equals(text(R.id.txt_info)));
        ListView list = main.findViewById(R.id.listReservations);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDriver.waitUntil(() -> main.findViewById(R.id.imgBtnAddGuests) != null);
        main.findViewById(R.id.imgBtnAddGuests).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.lin_add_guests_root) != null);
        assertEquals(7, ((ViewGroup) main.findViewById(R.id.lin_add_guests_root)).getChildCount());
        AppDriver.assertShown("Reservation Details", main.findViewById(R.id.txt_load_reservation_details));
    }

    private void openMenu(int id) {
        AppDriver.openMenu(main, id);
    }

    private int times() {
        ListView list = main.findViewById(R.id.listReservations);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    private String text(int id) {
        TextView view = main.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
