/*
 * Runs the tee time jobs of TeeTimeManager against a ClubServer started per test. It covers
 * courses and a day's sheet, lock, reserve and unlock, opening a booked time, editing, cancelling,
 * and lottery requests with their alternate and earliest/latest timings. Unlike the other tests it
 * does not use TestClubs. setUp starts ClubServer directly and loads the first club's client into
 * the Configuration singleton before the manager is built, and tearDown clears it. Its own `call`
 * pumps the main looper until the callback answers. Dates are computed from today, so bookings
 * always fall in the future.
 */
package com.normevo.larchmont.dao.teetime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.event.Message;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The tee time jobs through TeeTimeManager as the app calls it, against the stand-in club server:
 * courses and a day's sheet, booking (lock, reserve, unlock), editing and cancelling a tee time,
 * and lottery requests with their alternate and earliest/latest timings. Member 101 signs in.
 * Bookings use times after 08:00 AM: the weekend's 07:00 to 08:00 AM go by lottery.
 */
@RunWith(RobolectricTestRunner.class)
public class TeeTimeManagerTest {
    private static final int ADA = 101;
    /**
     * Month/day/year, the form the manager's requests and messages use for dates.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private ClubServer server;
    private TeeTimeManager manager;

    @Before
    public void setUp() throws Exception {
        // The client is deserialized with Gson from the first seeded club's client JSON and is set
        // before the manager is created.
        server = ClubServer.start(0);
        Context context = RuntimeEnvironment.getApplication();
        Configuration.getInstance().setClient(new Gson().fromJson(server.state().clubs().get(0).client(), Client.class));
        manager = new TeeTimeManager(context);
    }

    @After
    public void tearDown() {
        // Cleared because Configuration is a singleton shared by all tests in the process.
        Configuration.getInstance().setClient(null);
        server.stop();
    }

    /** Runs the call and the main looper until its answer arrives. */
    private static Response call(Consumer<OnFetchData> call) throws InterruptedException {
        // A one-element array lets the callback lambda store the answer, because a lambda cannot
        // assign a local variable.
        Response[] answer = new Response[1];
        call.accept(response -> answer[0] = response);
        // The loop is capped at 60 seconds, so a call that never answers fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 60_000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            // Idling the main looper runs callbacks posted to the main thread; without it the
            // answer might never be delivered under Robolectric.
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep gives background work time between looper passes.
            Thread.sleep(5);
        }
        // A timeout leaves the slot null and fails with "no answer".
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    /**
     * The date `days` days from today; inDays(1) is tomorrow.
     */
    private static String inDays(int days) {
        return LocalDate.now().plusDays(days).format(DATE);
    }

    /**
     * Builds a reservation for member 101 with one player per name. A name starting with "Guest"
     * becomes reference type 2 with reference id 0, and any other name becomes type 1 pointing at
     * member 101.
     */
    private static ReservationTeeTimeExtended reservation(int courseId, String date, String time, String... names) {
        ReservationTeeTimeExtended r = new ReservationTeeTimeExtended();
        r.setCourseId(courseId);
        r.setDate(date);
        r.setTime(time);
        r.setMemberId(ADA);
        ArrayList<PlayerTeeTime> players = new ArrayList<>();
        for (String name : names) {
            PlayerTeeTime p = TeeTimeUtils.getTeeTimePlayer();
            p.setDisplayName(name);
            p.setReferenceType(name.startsWith("Guest") ? 2 : 1);
            p.setReferenceId(name.startsWith("Guest") ? 0 : ADA);
            players.add(p);
        }
        r.setPlayers(players);
        return r;
    }

    /**
     * Loads the sheet for the course and date and returns the first tee of the slot whose time
     * string matches exactly. The test fails if the sheet is invalid or has no such time.
     */
    private TeeSlot slotAt(int courseId, String date, String time) throws InterruptedException {
        CourseViewSearchCriteria criteria = new CourseViewSearchCriteria();
        criteria.setCourseId(courseId);
        criteria.setDate(date);
        Response sheet = call(cb -> manager.loadCourseView(criteria, cb));
        assertTrue(sheet.getResponseMessage(), sheet.isValid());
        for (TimeSlotTeeTime slot : ((CourseViewTeeTime) sheet.getResponse()).getTimeSlotsTeeTime()) {
            if (slot.getTime().equals(time)) {
                return slot.getTees().get(0);
            }
        }
        throw new AssertionError("no time " + time);
    }

    /**
     * Wraps one reservation in a multi-reservation request and returns the booking id. The club
     * puts that id in the response message, so a non-numeric message throws NumberFormatException
     * here.
     */
    private int book(ReservationTeeTimeExtended r) throws InterruptedException {
        ArrayList<ReservationTeeTimeExtended> list = new ArrayList<>();
        list.add(r);
        Response booked = call(cb -> manager.reserveNewTime(new TeeTimeMultiReservationRequest(new SheetRequestHeader(ADA), list), cb));
        assertTrue(booked.getResponseMessage(), booked.isValid());
        // the club answers with the booking's id
        return Integer.parseInt(booked.getResponseMessage());
    }

    @Test
    public void coursesAndADaysSheet() throws Exception {
        Response courses = call(cb -> manager.loadCourses(cb));
        ArrayList<Course> list = (ArrayList<Course>) courses.getResponse();
        assertEquals(2, list.size());
        assertEquals("Lighthouse", list.get(0).getCourseName());
        assertEquals(18, list.get(0).getHoles());

        // The seeded reservation of member 102 fills tomorrow's 09:00 AM; 09:10 AM is open.
        assertEquals(0, slotAt(1, inDays(1), "09:00 AM").getNoOfFreePlayerSlots());
        // Four free player slots is a full, empty slot, matching the course's maximum of 4
        // participants checked later.
        assertEquals(4, slotAt(1, inDays(1), "09:10 AM").getNoOfFreePlayerSlots());
    }

    @Test
    public void bookATeeTimeAndSeeItInTheSheet() throws Exception {
        String date = inDays(2);
        ReservationTeeTimeExtended r = reservation(1, date, "08:30 AM", "Ada Lane", "Guest of Ada");

        Response lock = call(cb -> manager.lockForReservation(new TeeTimeReservationRequest(new SheetRequestHeader(ADA), r), cb));
        // The lock's payload is a Boolean, and the server's message is shown if it is false.
        assertTrue(lock.getResponseMessage(), (Boolean) lock.getResponse());

        ArrayList<ReservationTeeTimeExtended> list = new ArrayList<>();
        list.add(r);
        Response booked = call(cb -> manager.reserveNewTime(new TeeTimeMultiReservationRequest(new SheetRequestHeader(ADA), list), cb));
        ArrayList<Message> messages = (ArrayList<Message>) booked.getResponse();
        assertEquals("Your tee time at 08:30 AM on " + date + " is booked.", messages.get(0).getMessage());

        // Unlock takes the same one-element list that was booked, releasing the lock taken above.
        Response unlock = call(cb -> manager.unlockForReservationForTeeTime(new TeeTimeMultiReservationRequest(new SheetRequestHeader(ADA), list), cb));
        assertTrue((Boolean) unlock.getResponse());

        TeeSlot slot = slotAt(1, date, "08:30 AM");
        // Two players booked out of four leaves 4 − 2 = 2 free, and the member's own player is
        // listed first.
        assertEquals(2, slot.getNoOfFreePlayerSlots());
        assertEquals("Ada Lane", slot.getPlayerSlots().get(0).getPlayer().getDisplayName());
    }

    @Test
    public void openingTheBookingScreenHoldsTheSlotFromOtherMembers() throws Exception {
        String date = inDays(5);
        CourseViewSearchCriteria sheet = new CourseViewSearchCriteria();
        sheet.setCourseId(1);
        sheet.setDate(date);
        // With the sheet starting at 07:00 AM in 10-minute steps, index 10 is 07:00 + 100 min =
        // 08:40 AM, the time the refusal message below names.
        TimeSlotTeeTime slot = ((CourseViewTeeTime) call(cb -> manager.loadCourseView(sheet, cb)).getResponse()).getTimeSlotsTeeTime().get(10);
        // The criteria carry the chosen slot, its first tee and the course and date; the first and
        // last arguments are null.
        TeeTimeDataCriteria criteria = new TeeTimeDataCriteria(null, slot, slot.getTees().get(0),
                new CourseResourceSearchCriteria(1, date), new TeeTimeMultiReservationRequest(), null);
        criteria.setMemberId(ADA);

        // Loading the booking data for member 101 also locks the slot, which is why the next lock
        // attempt is refused.
        TeeTimeData data = (TeeTimeData) call(cb -> manager.loadTeeTimeData(criteria, cb)).getResponse();
        assertTrue(data.isSlotLocked());
        assertEquals("Cart", data.getCourseResources().get(0).getResourceName());

        ReservationTeeTimeExtended ben = reservation(1, date, slot.getTime(), "Ben Okafor");
        ben.setMemberId(102);
        SheetRequestHeader bens = new SheetRequestHeader(102);
        // Member 102 asks to lock the same time with its own header and reservation, and gets
        // false plus a message.
        Response lock = call(cb -> manager.lockForReservation(new TeeTimeReservationRequest(bens, ben), cb));
        assertFalse((Boolean) lock.getResponse());
        assertEquals("The tee time 08:40 AM is being booked by another member.", lock.getResponseMessage());
    }

    @Test
    public void aBookedTeeTimeOpensWithItsCourseAndSlot() throws Exception {
        int id = book(reservation(1, inDays(6), "10:30 AM", "Ada Lane"));

        Course course = (Course) call(cb -> manager.getCourseByCourseId(1, cb)).getResponse();
        TeeSlot slot = (TeeSlot) call(cb -> manager.getTeeSlot(ADA, id, cb)).getResponse();

        assertEquals("Lighthouse", course.getCourseName());
        assertEquals(4, course.getMaxParticipantsPerSlot());
        // One player out of the course's four leaves 3 free, and the slot's first player refers
        // back to the new booking's id.
        assertEquals(3, slot.getNoOfFreePlayerSlots());
        assertEquals(id, (int) slot.getPlayerSlots().get(0).getReservationTeeTime().getReservationId());
    }

    @Test
    public void editATeeTime() throws Exception {
        int id = book(reservation(2, inDays(3), "10:00 AM", "Ada Lane"));

        Response stored = call(cb -> manager.loadReservationByIdWithRequest(id, 0, cb));
        ReservationTeeTimeExtended edit = ((TeeTimeReservationRequestExtended) stored.getResponse()).getReservationTeeTime();
        PlayerTeeTime guest = TeeTimeUtils.getTeeTimePlayer();
        guest.setDisplayName("Guest of Ada");
        guest.setReferenceType(2);
        // The guest keeps the reference id set by getTeeTimePlayer; only its name and type 2 are
        // set.
        edit.getPlayers().add(guest);
        edit.setHoles(9);
        // The stored reservation is resubmitted through reserveNewTime with its existing id. The
        // checks below show the booking was changed in place, with two players and nine holes,
        // rather than a second one being added.
        book(edit);

        ReservationTeeTimeExtended after = ((TeeTimeReservationRequestExtended) call(cb -> manager.loadReservationByIdWithRequest(id, 0, cb)).getResponse()).getReservationTeeTime();
        assertEquals(2, after.getPlayers().size());
        assertEquals(9, after.getHoles());
        // Two players of four on course 2 leave 2 free.
        assertEquals(2, slotAt(2, inDays(3), "10:00 AM").getNoOfFreePlayerSlots());
    }

    @Test
    public void cancelATeeTime() throws Exception {
        int id = book(reservation(1, inDays(4), "08:40 AM", "Ada Lane"));
        // Only the reservation id is set; the cancel needs nothing else from the reservation.
        ReservationTeeTime cancel = new ReservationTeeTime();
        cancel.setReservationId(id);

        Response cancelled = call(cb -> manager.cancelReservation(new TeeTimeReservationRequest(new SheetRequestHeader(ADA), cancel), cb));

        assertTrue(cancelled.getResponseMessage(), cancelled.isValid());
        // After the cancel the slot is back to all 4 free.
        assertEquals(4, slotAt(1, inDays(4), "08:40 AM").getNoOfFreePlayerSlots());
        // her seeded tee time 9001 is the one left
        assertEquals(1, ((ArrayList<?>) call(cb -> manager.loadLastThreeReservations(ADA, cb)).getResponse()).size());
    }

    /**
     * TemporalAdjusters.next is strictly after today, so on a Saturday this gives the Saturday a
     * week later.
     */
    private static String nextSaturday() {
        return LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY)).format(DATE);
    }

    /** Dates in a path are written yyyy-MM-dd, as the app writes them there. */
    private static String nextSaturdayIso() {
        // LocalDate.toString gives yyyy-MM-dd, unlike the DATE pattern used elsewhere.
        return LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.SATURDAY)).toString();
    }

    /**
     * The base reservation uses the first time, and each time is listed with its position from 1.
     * For example, ("07:10 AM", "07:30 AM") gives entries ranked 1 and 2.
     */
    private static LotteryReservationTeeTimeExtended lotteryRequest(String... times) {
        LotteryReservationTeeTimeExtended request = new LotteryReservationTeeTimeExtended(reservation(1, nextSaturday(), times[0], "Ada Lane"));
        ArrayList<LotteryReservationTime> asked = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            asked.add(new LotteryReservationTime(times[i], times[i], i + 1));
        }
        request.setTimes(asked);
        return request;
    }

    @Test
    public void requestListAndCancelALottery() throws Exception {
        ArrayList<LotteryReservationTeeTimeExtended> requests = new ArrayList<>();
        requests.add(lotteryRequest("07:10 AM", "07:30 AM"));

        Response entered = call(cb -> manager.requestLotteries(new LotteryReservationRequest(requests), cb));
        assertEquals("Your lottery request for " + nextSaturday() + " is entered.", ((ArrayList<Message>) entered.getResponse()).get(0).getMessage());

        ArrayList<ReservationTeeTimeExtended> listed = (ArrayList<ReservationTeeTimeExtended>) call(cb -> manager.getLotteryRequests(ADA, cb)).getResponse();
        assertEquals(1, listed.size());
        // The listed request starts at the first requested time, 07:10 AM.
        assertEquals("07:10 AM", listed.get(0).getReservationStartTime());

        // The cancel call takes the request id as a String.
        Response cancelled = call(cb -> manager.cancelLotteryRequests(String.valueOf(listed.get(0).getReservationId()), cb));
        assertTrue((Boolean) cancelled.getResponse());
        // After the cancel, the member's lottery request list is empty.
        assertTrue(((ArrayList<?>) call(cb -> manager.getLotteryRequests(ADA, cb)).getResponse()).isEmpty());
    }

    @Test
    public void alternateAndEarliestLatestTimings() throws Exception {
        // The sheet's first time (07:00 AM) on a Saturday belongs to lottery 1 (07:00 to 08:00 AM).
        LotteryTime alternate = (LotteryTime) call(cb -> manager.loadLotteryAlternateTimings(1, 1, nextSaturdayIso(), cb)).getResponse();
        // Seven timings is 07:00 to 08:00 AM in 10-minute steps (07:00, 07:10 … 08:00), so the
        // last one, at index 6, is 08:00 AM.
        assertEquals(7, alternate.getTimings().size());
        assertEquals("08:00 AM", alternate.getTimings().get(6));
        assertEquals(2, alternate.getMandatoryNumberOfAlternateTimes());

        LotteryCriteria criteria = new LotteryCriteria();
        criteria.setLotteryId(1);
        criteria.setMemberId(ADA);
        criteria.setRequestedTime("07:30 AM");
        // For a request at 07:30 AM, the window runs 07:00 to 08:00 AM. It yields four earliest
        // timings (07:00, 07:10, 07:20, 07:30), and the latest timings begin at the requested
        // 07:30 AM.
        LotteryTime range = (LotteryTime) call(cb -> manager.getEarliestAndLatestTimings(criteria, cb)).getResponse();
        assertEquals("07:00 AM", range.getEarliestRequestedTime());
        assertEquals("08:00 AM", range.getLatestRequestedTime());
        assertEquals(4, range.getEarliestTimings().size());
        assertEquals("07:30 AM", range.getLatestTimings().get(0));
    }
}
