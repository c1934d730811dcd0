package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.fragments.reservations.ReservationDetailsFragment;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import standin.clubserver.ClubServer;

/**
 * The activity's handlers that a deep link, a notification or a chat message use to open a
 * reservation's screen, from the start: signed in from the launcher as Ada (member 1001), whose
 * reservation 5001 is for the Tennis Clinic (event 303), and who books a table at the Harbor Grill.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationHandlersTest {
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
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anEventReservationOpensItsEventsDetails() throws Exception {
        ConciergeReservation reservation = new ConciergeReservation(5001);
        reservation.setMemberId(101);
        main.handleEventNavigation(reservation);
        AppDriver.waitUntil(() -> current() instanceof EventDetailsFragmentExtended && EventsTest.texts(main).contains("Tennis Clinic"));
        assertEquals(5001, current().getArguments().getInt("key_event_reservation_id"));
    }

    @Test
    public void aReservationTheServerDoesNotKnowOpensNothing() throws Exception {
        main.handleEventNavigation(new ConciergeReservation(4999));
        assertEquals("Unable to View Event Reservation", AppDriver.awaitDialog(main));
        assertTrue(!(current() instanceof EventDetailsFragmentExtended));
    }

    @Test
    public void anEventByItsIdOpensItsDetails() throws Exception {
        main.handleEventNavigationByEventId(301, 0);
        AppDriver.waitUntil(() -> current() instanceof EventDetailsFragmentExtended && EventsTest.texts(main).contains("Lobster Night"));
    }

    @Test
    public void aDiningReservationOpensItsDetails() throws Exception {
        DiningReservation table = new DiningReservation();
        table.setMemberId(101);
        table.setLocationId(1);
        table.setReservationDate("12/21/2026");
        table.setReservationTime("19:00");
        table.setNoOfPeople(2);
        AtomicReference<Response> booked = new AtomicReference<>();
        new DiningManager(main).reserveDiningLocations(table, booked::set);
        AppDriver.waitUntil(() -> booked.get() != null);
        int reservationId = ((ConciergeReservation) booked.get().getResponse()).getReservationId();

        main.handleDiningNavigation(new ConciergeReservation(reservationId));
        AppDriver.waitUntil(() -> current() instanceof ReservationDetailsFragment && main.findViewById(R.id.txtLocationValue) != null
                && "Harbor Grill".equals(((TextView) main.findViewById(R.id.txtLocationValue)).getText().toString()));
        assertEquals("2", ((TextView) main.findViewById(R.id.txtPartyOf)).getText().toString());
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }
}
