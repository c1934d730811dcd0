package com.normevo.larchmont.dao.events;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.Gson;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.locations.LocationsManager;
import com.normevo.larchmont.model.Location;
import com.normevo.larchmont.model.event.Attendee;
import com.normevo.larchmont.model.event.EventAttendeeWrapperExtended;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.event.EventType;
import com.normevo.larchmont.model.event.SavedReservation;
import com.normevo.larchmont.model.event.Seating;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.model.event.UpcomingEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The events dao jobs, through EventManagerExtended and LocationsManager as the screens call
 * them, against the stand-in club server (club HPC: member 101 Ada, 102 Ben; events 301 Lobster
 * Night, 302 Sunset Jazz, 304 Wine Weekend (a session each day), 303 Tennis Clinic with Ada's reservation
 * 5001, then the calendar's dated events 501-503).
 */
@RunWith(RobolectricTestRunner.class)
public class EventManagerExtendedTest {
    private static final int ADA = 101;
    private static final int BEN = 102;

    private ClubServer server;
    private EventManagerExtended events;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        Context context = RuntimeEnvironment.getApplication();
        events = new EventManagerExtended(context);
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    @Test
    public void upcomingEventsListTheMembersReservations() {
        // The response is cast to the expected model type, so any other type fails the test with a
        // ClassCastException.
        UpComingEventsProperties properties = (UpComingEventsProperties) call(cb -> events.getUpComingEventsProperties(cb)).getResponse();
        assertTrue(properties.isShowSiteName());

        List<UpcomingEvent> upcoming = list(call(cb -> events.loadUpcommingEvents(ADA, cb)));
        // Only the first four names are compared, so the dated events that follow them do not
        // affect the check.
        assertEquals(Arrays.asList("Lobster Night", "Sunset Jazz", "Wine Weekend", "Tennis Clinic"), names(upcoming).subList(0, 4));
        // Index 3 is Tennis Clinic, the event with a reservation; Lobster Night at index 0 has
        // none.
        assertEquals(1, upcoming.get(3).getReservationCount());
        assertEquals("Reserved", upcoming.get(3).getReservationStatus());
        assertEquals(0, upcoming.get(0).getReservationCount());
        // Sunset Jazz's schedule description is expected to be a range containing " to ".
        assertTrue(upcoming.get(1).getScheduleDescription().contains(" to "));

        // the paged call: the app sends the index of its last event after the member id, the page starts after it
        assertEquals("Tennis Clinic", names(list(call(cb -> events.loadUpcommingEventsFilter(ADA, 2, cb)))).get(0));
    }

    @Test
    public void aTypeAndAPlaceNarrowTheListUntilNothingMatches() {
        List<EventType> types = list(call(cb -> events.loadEventTypes(ADA, cb)));
        List<Location> locations = list(call(cb -> new LocationsManager(RuntimeEnvironment.getApplication()).loadEventLocations(cb)));
        // Index 2 of the types is Sports and index 1 of the locations is Harbor Terrace, while the
        // filter below uses location index 2.
        assertEquals("Sports", types.get(2).getEventTypeName());
        assertEquals("Harbor Terrace", locations.get(1).getLocationName());

        UpcomingEventCriteria byTypeAndPlace = new UpcomingEventCriteria();
        byTypeAndPlace.setEventType(types.get(2).getEventTypeId());
        // Type and place are both set on one criteria object, and only Tennis Clinic meets both.
        byTypeAndPlace.setEventLocationId(locations.get(2).getLocationId());
        assertEquals(Arrays.asList("Tennis Clinic"), names(list(call(cb -> events.getUpComingEventsByFilter(byTypeAndPlace, cb)))));

        // Only the location changes here; the Sports type stays set, and no event matches that
        // pair.
        byTypeAndPlace.setEventLocationId(locations.get(0).getLocationId());
        // Kept as a Response so that both the empty list and the server's message can be checked.
        Response none = call(cb -> events.getUpComingEventsByFilter(byTypeAndPlace, cb));
        assertTrue(list(none).isEmpty());
        assertEquals("No events match the search.", none.getResponseMessage());
    }

    @Test
    public void eventDetailsCarrySessionsSeatsAndSiteProperties() {
        // Asked with 1 as the first argument and 301 as the event id.
        EventExtended lobster = (EventExtended) call(cb -> events.loadEventDetailExtended(1, 301, cb)).getResponse();
        assertEquals("Lobster Night", lobster.getName());
        List<Seating> seatings = lobster.getSchedules().get(0).getSeatings();
        // The first schedule's seatings come back with codes "1" then "2".
        assertEquals(Arrays.asList("1", "2"), Arrays.asList(seatings.get(0).getSeatingCode(), seatings.get(1).getSeatingCode()));
        assertEquals(8, seatings.get(0).getTotalAvailableGuests());
        assertEquals(6, lobster.getGuideline().getMaxHeadCounts());
        assertEquals("Seating preference", lobster.getQuestions().get(1).getQuestion());
        // The second question starts with a single-selected index of -1.
        assertEquals(-1, lobster.getQuestions().get(1).getSingleSelectedIndex());
        assertNotNull(lobster.getPublishSchedule().getCancellationDate());

        // Site properties are fetched with the site id read from the loaded event, so the details
        // have to load first.
        EventPropertiesDetails site = (EventPropertiesDetails) call(cb -> events.loadEventProperties(lobster.getSiteId(), cb)).getResponse();
        assertEquals("Guest fee", site.getEventPortalLabels().getAddOnChargeLabel());
        assertEquals(1, site.getPortalReservationSettings().getAllowMemberToCreateReservationFor());

        // An unknown id still gets an answer, but as an invalid response with a message instead of
        // an event.
        Response unknown = call(cb -> events.loadEventDetailExtended(1, 999, cb));
        assertFalse(unknown.isValid());
        assertEquals("This event is no longer available.", unknown.getResponseMessage());
    }

    @Test
    public void aReservationOpensByItsIdAndOnlyItsMemberCancelsIt() {
        // Ben is picked from Ada's quick select list and booked into seating 30111 of event 301.
        MemberEventReservation booking = booking(301, 30111, quickSelected(BEN));
        // The saved reservation's id is what the next two calls use.
        int reservationId = ((SavedReservation) call(cb -> events.saveEventReservation(booking, cb)).getResponse()).getReservationId();
        EventExtended byReservation = (EventExtended) call(cb -> events.loadEventByReservationId(BEN, reservationId, cb)).getResponse();
        assertEquals(301, byReservation.getEventId());

        // Ada's id is sent for a reservation loaded under Ben's, and the server refuses with this
        // message.
        Response notHis = call(cb -> events.cancelEventReservationExtended(ADA, reservationId, cb));
        assertEquals("Only the member who made the reservation can cancel it.", notHis.getResponseMessage());
    }

    @Test
    public void fullSeatingPutsTheBookingOnTheWaitList() {
        // Ben plus two guests, a party of three, for seating 30112 of the same event.
        MemberEventReservation three = booking(301, 30112, quickSelected(BEN), guest(), guest());
        // Validation before saving already marks the attendee "W", and the save then reports the
        // wait list.
        EventAttendeeWrapperExtended checked = (EventAttendeeWrapperExtended) call(cb -> events.getValidatedAttendeeWithAddon(three, cb)).getResponse();
        assertEquals("W", checked.getAttendee().getGuestStatus());
        assertEquals("Your reservation for Lobster Night is on the wait list.", call(cb -> events.saveEventReservation(three, cb)).getResponseMessage());
        // Ben's first upcoming event then shows the booking as Waiting.
        assertEquals("Waiting", ((UpcomingEvent) list(call(cb -> events.loadUpcommingEvents(BEN, cb))).get(0)).getReservationStatus());
    }

    // ---- helpers ----

    /** The member as the reservation screen's quick select offers them. */
    private Attendee quickSelected(int memberId) {
        // The quick select list is loaded for Ada, and Ada is expected to be first in it; the
        // member asked for is then picked from that same list.
        List<Attendee> offered = list(call(cb -> events.loadQuickSelectNew(1, ADA, cb)));
        assertEquals(Integer.valueOf(ADA), offered.get(0).getMemberId());
        for (Attendee a : offered) {
            if (a.getMemberId() == memberId) {
                return a;
            }
        }
        // Reached only when no offered attendee has the id, and it fails the test with the id
        // named.
        throw new AssertionError("member " + memberId + " not offered");
    }

    /** A guest attendee as the reservation screen adds one (not a club member). */
    private static Attendee guest() {
        // Built from JSON through Gson, giving a type 1 attendee; the JSON carries no member id.
        Attendee guest = new Gson().fromJson("{\"firstName\":\"Guest\",\"lastName\":\"Kay\",\"type\":1}", Attendee.class);
        guest.setGuestStatus("U");
        return guest;
    }

    /**
     * Each booking gets one seating id, and no member id is set here.
     */
    private static MemberEventReservation booking(int eventId, int seatingId, Attendee... attendees) {
        MemberEventReservation r = new MemberEventReservation();
        r.setEventId(eventId);
        r.setSeatingIds(Arrays.asList(seatingId));
        // Copied into an ArrayList because Arrays.asList is fixed-size, so the attendee list can
        // still grow or shrink later.
        r.setAttendees(new ArrayList<>(Arrays.asList(attendees)));
        return r;
    }

    private static List<String> names(List<UpcomingEvent> events) {
        // Keeps the events' order, so the name lists can be compared position by position.
        List<String> names = new ArrayList<>();
        for (UpcomingEvent e : events) {
            names.add(e.getName());
        }
        return names;
    }
}
