package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.clubserver.ClubServer;

/**
 * The spa from the start: signed in from the launcher as Ada, the side menu's Spa item (29) opens the
 * slot search on the Harbor Pines Spa's massages; with Tom Hale and tomorrow picked, his free starts of
 * a Swedish Massage are listed; the 09:00 one is booked from its reservation screen, and the search no
 * longer lists it. My Reservations shows the booking under Spa, opens it, moves it to another day with a
 * comment (the booking is updated, not doubled), and cancels it. A facial, whose
 * spa type asks for the provider by gender, is booked with the gender tapped on its reservation screen;
 * opened from My Reservations it shows its provider, without gender switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class SpaTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    @After
    public void tearDown() throws InterruptedException {
        // the screens leave the app's event bus, which outlives the test
        AppDriver.leave(main);
        server.stop();
    }

    @Test
    public void bookAMassageSeeItAndCancelIt() throws Exception {
        openMenu(29);
        AppDriver.waitUntil(() -> "Swedish Massage".equals(text(R.id.txtSelectService)) && "Any".equals(text(R.id.txtSelectProvider)));
        assertEquals("Massage", text(R.id.txtSelectSpaType));
        assertEquals("Tom Hale", ((NumberPicker) main.findViewById(R.id.pickerProvider)).getDisplayedValues()[2]);
        AppDriver.pick(main, R.id.pickerProvider, 2);
        AppDriver.pick(main, R.id.pickerDate, 1);
        AppDriver.waitUntil(() -> slots().size() == 15);
        assertEquals("09:00 - Tom Hale", slots().get(0));

        ListView list = main.findViewById(R.id.listSpaTimeSlots);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtService) != null && "Swedish Massage".equals(text(R.id.txtService)));
        assertEquals("Tom", text(R.id.txtProvider));
        assertEquals("09:00", text(R.id.txtTime));
        main.findViewById(R.id.btnConfirm).performClick();
        String booked = AppDriver.awaitDialog(main);
        assertTrue(booked, booked.startsWith("Your Swedish Massage with Tom Hale on ") && booked.endsWith(" at 09:00 is booked."));
        AppDriver.okay(main);

        // back on the search: Tom's 09:00 is taken now
        AppDriver.waitUntil(() -> main.findViewById(R.id.pickerProvider) != null && "Any".equals(text(R.id.txtSelectProvider)));
        AppDriver.pick(main, R.id.pickerProvider, 2);
        AppDriver.pick(main, R.id.pickerDate, 1);
        AppDriver.waitUntil(() -> slots().size() == 13);
        assertFalse(slots().toString(), slots().contains("09:00 - Tom Hale"));

        openMenu(31);
        AppDriver.waitUntil(() -> spaRow() != null);
        spaRow().findViewById(R.id.relContent).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtService) != null && "Swedish Massage".equals(text(R.id.txtService)));
        assertEquals("Tom", text(R.id.txtProvider));
        // edited: moved to Tom's first start two days ahead, with a comment, the one booking is updated
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.pickerProvider) != null && "Any".equals(text(R.id.txtSelectProvider)));
        AppDriver.pick(main, R.id.pickerProvider, 2);
        AppDriver.pick(main, R.id.pickerDate, 2);
        AppDriver.waitUntil(() -> slots().size() == 15);
        list = main.findViewById(R.id.listSpaTimeSlots);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDriver.waitUntil(() -> main.findViewById(R.id.btnConfirm) != null && "Update".equals(text(R.id.btnConfirm)));
        ((TextView) main.findViewById(R.id.edtComments)).setText("Firm pressure");
        main.findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppDriver.awaitDialog(main).endsWith(" at 09:00 is updated."));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> spaRow() != null && ((RecyclerView) main.findViewById(R.id.listMyReservations)).getChildCount() == 7);
        List<JsonObject> spa = spaBookings();
        assertEquals(1, spa.size());
        assertEquals("Firm pressure", spa.get(0).get("comment").getAsString());
        spaRow().findViewById(R.id.imgCancelReservation).performClick();
        assertTrue(AppDriver.awaitDialog(main).startsWith("Are you sure, You want to cancel Swedish Massage with Tom Hale"));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> "Your spa reservation was cancelled.".equals(AppDriver.dialogText(main)));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> main.findViewById(R.id.listMyReservations) != null && spaRow() == null
                && ((RecyclerView) main.findViewById(R.id.listMyReservations)).getChildCount() == 5);
    }

    @Test
    public void aFacialIsBookedWithTheProviderGenderTapped() throws Exception {
        // the facial's spa type shows the holding area: the provider is asked for by gender
        openMenu(29);
        AppDriver.waitUntil(() -> "Swedish Massage".equals(text(R.id.txtSelectService)));
        AppDriver.pick(main, R.id.pickerSpaTypes, 1);
        AppDriver.waitUntil(() -> "Hydrating Facial".equals(text(R.id.txtSelectService)));
        AppDriver.pick(main, R.id.pickerDate, 1);
        AppDriver.waitUntil(() -> !slots().isEmpty());
        ListView list = main.findViewById(R.id.listSpaTimeSlots);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDriver.waitUntil(() -> main.findViewById(R.id.switchFemale) != null && main.findViewById(R.id.linTwoH4).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.switchFemale).performClick();
        main.findViewById(R.id.btnConfirm).performClick();
        assertTrue(AppDriver.awaitDialog(main).startsWith("Your Hydrating Facial with "));
        JsonObject booked = null;
        for (JsonElement row : server.state().clubs().get(0).list("reservations")) {
            if (row.getAsJsonObject().get("activityType").getAsInt() == 29) {
                booked = row.getAsJsonObject().getAsJsonObject("spa");
            }
        }
        assertEquals("Female", booked.getAsJsonObject("providerPreference").get("providerGender").getAsString());

        // opened from My Reservations: its provider, and no gender switches that would read Any
        AppDriver.okay(main);
        openMenu(31);
        AppDriver.waitUntil(() -> spaRow() != null);
        spaRow().findViewById(R.id.relContent).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtService) != null && "Hydrating Facial".equals(text(R.id.txtService)));
        assertFalse(text(R.id.txtProvider).isEmpty());
        assertFalse(main.findViewById(R.id.switchBoth).isShown());
    }

    private List<JsonObject> spaBookings() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement row : server.state().clubs().get(0).list("reservations")) {
            if (row.getAsJsonObject().get("activityType").getAsInt() == 29) {
                out.add(row.getAsJsonObject().getAsJsonObject("spa"));
            }
        }
        return out;
    }

    private void openMenu(int id) {
        AppDriver.openMenu(main, id);
    }

    private List<String> slots() {
        List<String> out = new ArrayList<>();
        ListView list = main.findViewById(R.id.listSpaTimeSlots);
        if (list != null && list.getAdapter() != null) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.add(String.valueOf(list.getAdapter().getItem(i)));
            }
        }
        return out;
    }

    private View spaRow() {
        RecyclerView rows = main.findViewById(R.id.listMyReservations);
        if (rows == null) {
            return null;
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            View content = rows.getChildAt(i).findViewById(R.id.relContent);
            Object tag = content.getTag();
            // a section row keeps the tag of the reservation its recycled row last showed
            if (content.getVisibility() == View.VISIBLE && tag instanceof ConciergeReservation && ((ConciergeReservation) tag).getActivityType() == 29) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    private String text(int id) {
        TextView view = main.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
