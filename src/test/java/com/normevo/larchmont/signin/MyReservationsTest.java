package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.fragments.teetime.multireservationteetime.RTeeTimeFragment;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import standin.clubserver.ClubServer;

/**
 * My reservations from the start: signed in from the launcher as Ada (who holds places at the Tennis
 * Clinic and the Winter Gala and a tee time, and has booked a table at the Harbor Grill), the side menu's
 * My Reservations item lists them under their kinds; the table opens its details; cancelling it from the
 * list, once confirmed, shows the club's message and the table is gone from the list; an event place
 * opens its event, a court its reservation. Her tee times are listed with them,
 * her tee time lottery requests in the lottery requests tab. A tall screen shows every row.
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
        AppDriver.waitUntil(() -> rows().size() == 7);
        List<String> texts = texts();
        // her places at tomorrow's Tennis Clinic (09:00 AM) and the Winter Gala (12/19/2026, 07:00 PM) are the club's event reservations, soonest first
        String events = LocalDate.now().plusDays(1).isAfter(LocalDate.of(2026, 12, 19)) ? "Winter Gala, Tennis Clinic" : "Tennis Clinic, Winter Gala";
        assertEquals("[Events, " + events + ", Tee Times, Tee Times, Dining, Harbor Grill, party of 2]", texts.toString());
        // her seeded tee time is one the club holds, on its course
        assertTrue(messages().toString(), messages().contains("Tee Times\n12/20/2026 08:10, Lighthouse"));

        row("Harbor Grill").findViewById(R.id.relContent).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtLocationValue) != null
                && "Harbor Grill".equals(((TextView) main.findViewById(R.id.txtLocationValue)).getText().toString()));
        assertEquals("2", ((TextView) main.findViewById(R.id.txtPartyOf)).getText().toString());
        assertEquals("12/21/2026", ((TextView) main.findViewById(R.id.txtDate)).getText().toString());
        assertEquals("Cancel Reservation", ((TextView) main.findViewById(R.id.btnConfirm)).getText().toString());

        main.getSupportFragmentManager().popBackStack();
        AppDriver.waitUntil(() -> rows().size() == 7);
        row("Harbor Grill").findViewById(R.id.imgCancelReservation).performClick();
        assertTrue(AppDriver.awaitDialog(main).startsWith("Are you sure, You want to cancel Harbor Grill, party of 2"));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> "Your dining reservation was cancelled.".equals(AppDriver.dialogText(main)));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> rows().size() == 5);
        assertFalse(texts().toString(), texts().contains("Dining"));

        row("Tennis Clinic").findViewById(R.id.relContent).performClick();
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout) instanceof EventDetailsFragmentExtended
                && AppDriver.texts(main).contains("Tennis Clinic"));
    }

    /** Ada's court, held with the club's courts, is listed under its activity, opens its reservation, and is cancelled from the list once confirmed. */
    @Test
    public void aCourtOpensItsReservationAndIsCancelledFromTheList() throws Exception {
        JsonArray courts = AppDriver.holdAdasCourt(server, 3);

        AppDriver.openMenu(main, 31);
        AppDriver.waitUntil(() -> texts().contains("Tennis"));
        row("Tennis\n").findViewById(R.id.relContent).performClick();
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout) instanceof ActivitiesDetailsFragmentExtendedView
                && AppDriver.texts(main).contains("Court 1"));
        main.getSupportFragmentManager().popBackStack();
        AppDriver.waitUntil(() -> texts().contains("Tennis"));
        row("Tennis\n").findViewById(R.id.imgCancelReservation).performClick();
        assertTrue(AppDriver.awaitDialog(main).startsWith("Are you sure, You want to cancel Tennis\n"));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> "Your reservation is cancelled.".equals(AppDriver.dialogText(main)));
        assertEquals(0, courts.size());
    }

    /**
     * Ada's tee time and lottery request (the club's tee time data) are listed under Tee Times, the
     * request in the lottery requests tab only, pending as the app sent it; cancelled there, once
     * confirmed, the club holds no request and the tab is empty.
     */
    @Test
    public void teeTimesAndLotteryRequestsAreListedAndARequestCancelled() throws Exception {
        String date = LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        // the club's tee time data as a tee time call first sets it up
        TestClubs.call(cb -> new TeeTimeManager(main).loadCourses(cb));
        JsonObject teeTime = server.state().clubs().get(0).section("teeTime").getAsJsonObject();
        teeTime.getAsJsonArray("reservations").add(adasTime(77, date, "08:30 AM"));
        JsonObject request = adasTime(78, date, "07:00 AM");
        request.addProperty("requestId", 78);
        request.addProperty("lotteryId", 1);
        request.addProperty("statusText", "Pending");
        teeTime.getAsJsonArray("lotteryRequests").add(request);

        AppDriver.openMenu(main, 31);
        AppDriver.waitUntil(() -> messages().contains("Tee Times\n" + date + " 08:30, Lighthouse"));
        assertFalse(messages().toString(), messages().contains("Lottery request\n" + date + " 07:00, Lighthouse"));
        main.findViewById(R.id.txtMyLotteryRequests).performClick();
        AppDriver.waitUntil(() -> messages().equals(List.of("Lottery request\n" + date + " 07:00, Lighthouse")));
        assertEquals("[Tee Times, Lottery request]", texts().toString());
        assertEquals("Pending", ((TextView) row("Lottery request").findViewById(R.id.txtStatusText)).getText().toString());

        row("Lottery request").findViewById(R.id.imgCancelReservation).performClick();
        assertTrue(AppDriver.awaitDialog(main).startsWith("Are you sure, You want to cancel Lottery request"));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> "1 lottery request(s) cancelled.".equals(AppDriver.dialogText(main)));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtEmptyView).isShown());
        assertEquals(0, teeTime.getAsJsonArray("lotteryRequests").size());
    }

    /** Ada's lottery request's row opens the tee sheet on its day and time, where her name opens it with Update Request. */
    @Test
    public void aLotteryRequestOpensOnTheTeeSheet() throws Exception {
        int days = 1;
        while (LocalDate.now().plusDays(days).getDayOfWeek().getValue() < 6) {
            days++;
        }
        TestClubs.call(cb -> new TeeTimeManager(main).loadCourses(cb));
        JsonObject request = adasTime(78, LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")), "07:50 AM");
        request.addProperty("requestId", 78);
        request.addProperty("lotteryId", 1);
        server.state().clubs().get(0).section("teeTime").getAsJsonObject().getAsJsonArray("lotteryRequests").add(request);
        AppDriver.openMenu(main, 31);
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtMyLotteryRequests) != null);
        main.findViewById(R.id.txtMyLotteryRequests).performClick();
        AppDriver.waitUntil(() -> texts().contains("Lottery request"));
        row("Lottery request").findViewById(R.id.relContent).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.recyclerView) != null && AppDriver.texts(main.findViewById(R.id.recyclerView)).contains("07:50 AM"));
        RecyclerView dates = main.findViewById(R.id.listViewDates);
        dates.scrollToPosition(days);
        AppDriver.idle();
        assertTrue(dates.findViewHolderForAdapterPosition(days).itemView.isSelected());
        View time = TeeTimeJobsTest.find(main.findViewById(R.id.recyclerView), "07:50 AM");
        AppDriver.assertOnScreen(time);
        ((View) time.getParent()).findViewById(R.id.img_reservation).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("Ada Lane"));
        TeeTimeJobsTest.find(main.getWindow().getDecorView(), "Ada Lane").performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("Update Request"));
        // one time: its holes are asked in its own row only, under no Select Players caption
        List<String> shown = AppDriver.texts(main);
        assertEquals(shown.toString(), 1, Collections.frequency(shown, "Select Holes"));
        assertFalse(shown.toString(), shown.contains("Select Players"));
    }

    /**
     * Ada's tee time's edit opens it in the booking screen with its players, as notifications, chat and the calendar do;
     * a place beyond the golfers chosen shows nothing, a tap on a free place (Select Player) opens the player search under the
     * players, and Last Reservations her recent tee times.
     */
    @Test
    public void aTeeTimesEditOpensItsBookingWhoseFreePlaceOpensThePlayerSearch() throws Exception {
        // opened for editing from its row's edit in My Reservations, two days ahead
        String date = LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("MM/dd/yyyy"));
        TestClubs.call(cb -> new TeeTimeManager(main).loadCourses(cb));
        server.state().clubs().get(0).section("teeTime").getAsJsonObject().getAsJsonArray("reservations").add(adasTime(77, date, "08:30 AM"));
        AppDriver.openMenu(main, 31);
        AppDriver.waitUntil(() -> messages().contains("Tee Times\n" + date + " 08:30, Lighthouse"));
        row("Tee Times\n" + date).findViewById(R.id.imgEditSwipe).performClick();
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout) instanceof RTeeTimeFragment
                && AppDriver.texts(main).contains("Update Booking"));
        RecyclerView players = main.findViewById(R.id.recyclerPlayerTeeTimes);
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(players).contains("Ada Lane"));
        // Last Reservations, shown once her recent tee times are in
        AppDriver.waitUntil(() -> players.findViewById(R.id.btnIndividualLastPlay).getVisibility() == View.VISIBLE);
        // the places beyond the one golfer offer no player; two golfers make one free place
        assertEquals(0, freePlaces(players).size());
        players.findViewById(R.id.txtPlayer2).performClick();
        AppDriver.idle();
        assertEquals(1, freePlaces(players).size());
        TextView freePlace = freePlaces(players).get(0);
        AppDriver.assertShown("Select Player", freePlace);
        freePlace.performClick();
        AppDriver.idle();
        View search = main.findViewById(R.id.card_view_member_search);
        AppDriver.assertOnScreen(search);
        assertTrue(AppDriver.texts(search).toString(), AppDriver.texts(search).contains("Ben Okafor"));
        // it stays when the places change, and opens them
        AppDriver.assertShown("Last Reservations", players.findViewById(R.id.btnIndividualLastPlay));
        players.findViewById(R.id.btnIndividualLastPlay).performClick();
        AppDriver.idle();
        assertEquals("Last Reservations", ((TextView) main.getSupportFragmentManager().findFragmentByTag("TeeTimeLastReservationsDialog").getView().findViewById(R.id.txtTitle)).getText().toString());
    }

    /** The players' places on screen that no one takes (Select Player). */
    private static List<TextView> freePlaces(RecyclerView players) {
        List<TextView> out = new ArrayList<>();
        for (int i = 0; i < players.getChildCount(); i++) {
            TextView name = players.getChildAt(i).findViewById(R.id.txtPlayerName);
            if (name != null && name.isShown() && name.length() == 0) {
                out.add(name);
            }
        }
        return out;
    }

    /** A tee time of Ada's for herself on Lighthouse. */
    private static JsonObject adasTime(int id, String date, String time) {
        JsonObject ada = new JsonObject();
        ada.addProperty("referenceId", 101);
        ada.addProperty("referenceType", 1);
        ada.addProperty("memberId", 101);
        ada.addProperty("displayName", "Ada Lane");
        ada.addProperty("fieldName", "Ada Lane");
        JsonArray players = new JsonArray();
        players.add(ada);
        JsonObject booking = new JsonObject();
        booking.addProperty("reservationId", id);
        booking.addProperty("memberId", 101);
        booking.addProperty("courseId", 1);
        booking.addProperty("date", date);
        booking.addProperty("time", time);
        booking.addProperty("holes", 18);
        booking.add("players", players);
        return booking;
    }

    /** The reservations the list shows, as their rows carry them. */
    private List<String> messages() {
        List<String> out = new ArrayList<>();
        for (View row : rows()) {
            View content = row.findViewById(R.id.relContent);
            if (content.getVisibility() == View.VISIBLE && content.getTag() instanceof ConciergeReservation) {
                out.add(((ConciergeReservation) content.getTag()).getDisplayMessage());
            }
        }
        return out;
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
