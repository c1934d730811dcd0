/*
 * Drives MainActivity's navigation handlers under Robolectric against a club server, signing in
 * before every test and tearing down the screens and the server after it. Each test either books
 * through the app's own managers and reads the new id from the reply, or uses an id the server
 * already holds. It then hands only that id, wrapped in a ConciergeReservation, to a handler. The
 * handlers finish asynchronously, so every test polls with AppDriver.waitUntil until the fragment
 * in the main frame has the expected type and text, and asserts only after that. Ids the server
 * does not hold must end in an error dialog with no details screen pushed.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivitiesManager;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.PlayerActivity;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.larchmont.dao.teetime.TeeTimeUtils;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;
import com.normevo.larchmont.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.fragments.reservations.ReservationDetailsFragment;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import standin.clubserver.ClubServer;

/**
 * The activity's handlers that a deep link, a notification or a chat message use to open a
 * reservation's screen, from the start: signed in from the launcher as Ada (member 1001), whose
 * reservation 5001 is for the Tennis Clinic (event 303), and who books a table at the Harbor Grill,
 * a tee time on the Dune Nine course and a tennis court.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationHandlersTest {
    /**
     * Assigned in setUp and stopped in tearDown, once the screens have left.
     */
    private ClubServer server;
    /**
     * The signed-in activity whose handle…Navigation methods are under test; current() reads its
     * main frame.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The device is reset and the server started before signing in, so the sign-in below runs
        // against this server.
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    @After
    public void tearDown() throws InterruptedException {
        // the screens leave the app's event bus, which outlives the test, and its last batch runs here
        AppDriver.leave(main);
        server.stop();
    }

    @Test
    public void anEventReservationOpensItsEventsDetails() throws Exception {
        // 5001 is a reservation the server already holds, so nothing is booked first.
        ConciergeReservation reservation = new ConciergeReservation(5001);
        reservation.setMemberId(101);
        main.handleEventNavigation(reservation);
        // The wait needs the event's title as well as the screen type, so the assertion below runs
        // against a screen that has loaded its event, not just one that was pushed.
        AppDriver.waitUntil(() -> current() instanceof EventDetailsFragmentExtended && AppDriver.texts(main).contains("Tennis Clinic"));
        // The handler passes the reservation id on as the details screen's argument. current() is
        // non-null here because the wait above matched its type.
        assertEquals(5001, current().getArguments().getInt("key_event_reservation_id"));
    }

    @Test
    public void aReservationTheServerDoesNotKnowOpensNothing() throws Exception {
        // 4999 is an id the server does not hold, and no member id is set.
        main.handleEventNavigation(new ConciergeReservation(4999));
        assertEquals("Unable to View Event Reservation", AppDriver.awaitDialog(main));
        // Checked after the dialog has shown, so a screen pushed alongside the error would still
        // fail the test.
        assertTrue(!(current() instanceof EventDetailsFragmentExtended));
    }

    @Test
    public void anEventByItsIdOpensItsDetails() throws Exception {
        // No reservation is involved: the screen is found from event 301's id alone, and the wait
        // ends once that event's title shows.
        main.handleEventNavigationByEventId(301, 0);
        AppDriver.waitUntil(() -> current() instanceof EventDetailsFragmentExtended && AppDriver.texts(main).contains("Lobster Night"));
    }

    @Test
    public void aDiningReservationOpensItsDetails() throws Exception {
        // A table for two at location 1 at seven in the evening. The party size of 2 is what the
        // details screen must show later.
        DiningReservation table = new DiningReservation();
        table.setMemberId(101);
        table.setLocationId(1);
        table.setReservationDate("12/21/2026");
        table.setReservationTime("19:00");
        table.setNoOfPeople(2);
        AtomicReference<Response> booked = new AtomicReference<>();
        // Booked through the app's own DiningManager; the callback stores the reply so the wait
        // below can see it arrive.
        new DiningManager(main).reserveDiningLocations(table, booked::set);
        AppDriver.waitUntil(() -> booked.get() != null);
        // Unlike the tee time and court bookings, the dining reply carries the new reservation as
        // an object, and its id is read from that object.
        int reservationId = ((ConciergeReservation) booked.get().getResponse()).getReservationId();

        // Only the id is passed, so the handler has to look up the location and party size itself.
        main.handleDiningNavigation(new ConciergeReservation(reservationId));
        // The location view is null-checked first because it exists only once the details screen
        // has been inflated.
        AppDriver.waitUntil(() -> current() instanceof ReservationDetailsFragment && main.findViewById(R.id.txtLocationValue) != null
                && "Harbor Grill".equals(((TextView) main.findViewById(R.id.txtLocationValue)).getText().toString()));
        assertEquals("2", ((TextView) main.findViewById(R.id.txtPartyOf)).getText().toString());
    }

    @Test
    public void aBookedTeeTimeOpensOnItsSheetWithItsPlayers() throws Exception {
        // Three days ahead, formatted month/day/year in the US locale so the date string does not
        // depend on the device's locale.
        String day = LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US));
        ReservationTeeTimeExtended booking = new ReservationTeeTimeExtended();
        booking.setCourseId(2);
        booking.setDate(day);
        booking.setTime("10:00 AM");
        booking.setMemberId(101);
        ArrayList<PlayerTeeTime> players = new ArrayList<>();
        // One member and one guest. A name starting with "Guest" gets reference type 2 and
        // reference id 0; every other name gets type 1 and the member's id 101.
        for (String name : new String[]{"Ada Lane", "Guest of Ada"}) {
            PlayerTeeTime player = TeeTimeUtils.getTeeTimePlayer();
            player.setDisplayName(name);
            player.setReferenceType(name.startsWith("Guest") ? 2 : 1);
            player.setReferenceId(name.startsWith("Guest") ? 0 : 101);
            players.add(player);
        }
        booking.setPlayers(players);
        ArrayList<ReservationTeeTimeExtended> list = new ArrayList<>();
        list.add(booking);
        TeeTimeManager teeTimes = new TeeTimeManager(main);
        AtomicReference<Response> booked = new AtomicReference<>();
        // The request carries a one-element list of bookings under a header for member 101.
        teeTimes.reserveNewTime(new TeeTimeMultiReservationRequest(new SheetRequestHeader(101), list), booked::set);
        AppDriver.waitUntil(() -> booked.get() != null);
        // the club answers with the booking's id
        int reservationId = Integer.parseInt(booked.get().getResponseMessage());

        // The wait ends only once the guest's name is listed, which shows the players were loaded
        // and not just the screen.
        main.handleTeeTimeNavigation(new ConciergeReservation(reservationId), true);
        AppDriver.waitUntil(() -> current() instanceof TeeSheetInfoFragment && AppDriver.texts(main).contains("Guest of Ada"));
        // The location shown is the name of course 2, as booked above.
        assertEquals("Dune Nine", ((TextView) main.findViewById(R.id.txtLocation)).getText().toString());
        List<String> texts = AppDriver.texts(main);
        // In view order, the member's name must be the second text after the booking's time; for
        // example, time at index 5 puts the name at index 7. The full text list is the failure
        // message, so a mismatch shows the actual order.
        assertEquals(texts.toString(), texts.indexOf("10:00 AM") + 2, texts.indexOf("Ada Lane"));
        // The handler also stores the opened reservation and its course on fields of the activity,
        // and both must match what was booked.
        assertEquals(reservationId, main.conciergeReservation.getReservationId());
        assertEquals(2, main.course.getCourseId());
    }

    @Test
    public void anActivityReservationOpensItsDetails() throws Exception {
        ActivityReservation court = new ActivityReservation();
        court.setActivityId(1);
        court.setAreaId(11);
        court.setMemberId(101);
        // Two days ahead, in the same month/day/year US format as the tee time.
        court.setReservationDate(LocalDate.now().plusDays(2).format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US)));
        court.setReservationStartTime("09:00 AM");
        court.setReservationEndTime("10:00 AM");
        ArrayList<PlayerActivity> players = new ArrayList<>();
        // The only player is the signed-in member, taken as an activity player from the
        // Configuration singleton.
        players.add(Configuration.getInstance().getMember().activityPlayer());
        court.setPlayers(players);
        ActivitiesReservationRequest request = new ActivitiesReservationRequest();
        request.setSheetRequestHeader(new SheetRequestHeader(101));
        request.setReservationActivities(court);
        AtomicReference<Response> booked = new AtomicReference<>();
        new ActivitiesManager(main).reserve(request, booked::set);
        AppDriver.waitUntil(() -> booked.get() != null);
        // As with tee times, the new id arrives as the reply's message.
        int reservationId = Integer.parseInt(booked.get().getResponseMessage());

        main.handleActivitiesNavigationExtended(new ConciergeReservation(reservationId));
        // Two waits: the screen and its view must be in place first, and only then are its texts
        // polled for the area's name.
        AppDriver.waitUntil(() -> current() instanceof ActivitiesDetailsFragmentExtendedView && current().getView() != null);
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("Court 1"));
        List<String> texts = AppDriver.texts(main);
        // The activity's name, the reserving line and the start time must all be shown; the full
        // text list is the failure message.
        assertTrue(texts.toString(), texts.contains("Tennis") && texts.contains("Reservation for Ada Lane") && texts.contains("09:00 AM"));
        // The handler opens the details screen with a KEY_FROM argument of 1.
        assertEquals(1, current().getArguments().getInt("KEY_FROM"));
    }

    @Test
    public void anActivityReservationTheClubDoesNotKnowShowsItsMessage() throws Exception {
        // 6999 is not on the server. Unlike the event case, the dialog shows the server's own
        // message.
        main.handleActivitiesNavigationExtended(new ConciergeReservation(6999));
        assertEquals("No such reservation.", AppDriver.awaitDialog(main));
        assertTrue(!(current() instanceof ActivitiesDetailsFragmentExtendedView));
    }

    /** What the signed-in app left on its event bus leaves it: the screens, and the chat socket, which is closed. */

    private Fragment current() {
        // Returns null before any screen is placed. The waits test with instanceof, which is false
        // for null, so they keep polling instead of throwing.
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }
}
