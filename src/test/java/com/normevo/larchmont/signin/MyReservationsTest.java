package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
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
import java.util.concurrent.atomic.AtomicReference;

import standin.clubserver.ClubServer;

/**
 * My reservations from the start: signed in from the launcher as Ada (who holds the Winter Gala and a
 * tee time, and has booked a table at the Harbor Grill), the side menu's My Reservations item lists
 * them under their kinds; the table opens its details; cancelling it from the list, once confirmed,
 * shows the club's message and the table is gone from the list. A tall screen shows every row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MyReservationsTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        DiningReservation table = new DiningReservation();
        table.setMemberId(101);
        table.setLocationId(1);
        table.setReservationDate("12/21/2026");
        table.setReservationTime("19:00");
        table.setNoOfPeople(2);
        AtomicReference<Response> booked = new AtomicReference<>();
        new DiningManager(main).reserveDiningLocations(table, booked::set);
        AppDriver.waitUntil(() -> booked.get() != null);
        assertTrue(booked.get().getResponseMessage(), booked.get().isValid());
    }

    @After
    public void tearDown() throws InterruptedException {
        // the screens leave the app's event bus, which outlives the test
        AppDriver.leave(main);
        server.stop();
    }

    @Test
    public void listDetailsAndCancel() throws Exception {
        AppDriver.openMenu(main, 31);
        AppDriver.waitUntil(() -> rows().size() == 6);
        List<String> texts = texts();
        assertEquals("[Events, Winter Gala, Tee Times, Tee Times, Dining, Harbor Grill, party of 2]", texts.toString());

        row("Harbor Grill").findViewById(R.id.relContent).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtLocationValue) != null
                && "Harbor Grill".equals(((TextView) main.findViewById(R.id.txtLocationValue)).getText().toString()));
        assertEquals("2", ((TextView) main.findViewById(R.id.txtPartyOf)).getText().toString());
        assertEquals("12/21/2026", ((TextView) main.findViewById(R.id.txtDate)).getText().toString());
        assertEquals("Cancel Reservation", ((TextView) main.findViewById(R.id.btnConfirm)).getText().toString());

        main.getSupportFragmentManager().popBackStack();
        AppDriver.waitUntil(() -> rows().size() == 6);
        row("Harbor Grill").findViewById(R.id.imgCancelReservation).performClick();
        assertTrue(AppDriver.awaitDialog(main).startsWith("Are you sure, You want to cancel Harbor Grill, party of 2"));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> "Your dining reservation was cancelled.".equals(AppDriver.dialogText(main)));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> rows().size() == 4);
        assertFalse(texts().toString(), texts().contains("Dining"));
    }

    private List<View> rows() {
        List<View> out = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.listMyReservations);
        if (list != null && list.isShown()) {
            for (int i = 0; i < list.getChildCount(); i++) {
                out.add(list.getChildAt(i));
            }
        }
        return out;
    }

    /** Each row's section name or the first line of its reservation. */
    private List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View row : rows()) {
            TextView text = row.findViewById(R.id.linSection).getVisibility() == View.VISIBLE
                    ? row.findViewById(R.id.txtEventName) : row.findViewById(R.id.txtEventInfo);
            out.add(text.getText().toString().split("\n")[0]);
        }
        return out;
    }

    private View row(String firstLine) {
        for (View row : rows()) {
            View content = row.findViewById(R.id.relContent);
            Object tag = content.getTag();
            // a section row keeps the tag of the reservation its recycled row last showed
            if (content.getVisibility() == View.VISIBLE && tag instanceof ConciergeReservation && ((ConciergeReservation) tag).getDisplayMessage().startsWith(firstLine)) {
                return row;
            }
        }
        throw new AssertionError("no row " + firstLine + " in " + texts());
    }
}
