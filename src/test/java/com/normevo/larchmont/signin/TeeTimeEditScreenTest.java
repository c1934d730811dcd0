package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.CourseViewSearchCriteria;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.PlayerTeeTime;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeMultiReservationRequest;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationRequestExtended;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.fragments.buddy.share.ChatShareFragment;
import com.normevo.larchmont.fragments.search.GeneralBuddiesSearchFragmentMulti;
import com.normevo.larchmont.fragments.teetime.multireservationteetime.RTeeTimeFragment;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import standin.clubserver.ClubServer;

/**
 * A booked tee time opened full screen, the way a notification, a chat message, the calendar or a
 * deep link opens it (DockActivity.handleTeeTimeNavigation): signed in from the launcher as Ada
 * (member 101), whose tee time on the Lighthouse course in four days the club holds; the booking
 * screen (RTeeTimeFragment) shows it for editing; changed to two golfers and 9 holes it is saved (its
 * confirmation's Share opens the share sheet; a golfer added without a holes choice plays the booking's), or it is
 * cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class TeeTimeEditScreenTest {
    private static final int ADA = 101;
    private ClubServer server;
    private MainActivity main;
    private TeeTimeManager teeTimes;
    private final String day = LocalDate.now().plusDays(4).format(DateTimeFormatter.ofPattern("MM/dd/yyyy", Locale.US));

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        teeTimes = new TeeTimeManager(main);
    }

    @After
    public void tearDown() throws InterruptedException {
        // the screens leave the app's event bus, which outlives the test, and its last batch runs here
        AppDriver.leave(main);
        server.stop();
    }

    @Test
    public void aBookedTeeTimeOpensFullScreenAndIsSavedWithItsGolfersAndHoles() throws Exception {
        int reservationId = book();
        main.handleTeeTimeNavigation(new ConciergeReservation(reservationId), false);
        AppDriver.waitUntil(() -> current() instanceof RTeeTimeFragment && AppDriver.texts(main).contains("Update Booking"));
        List<String> texts = AppDriver.texts(main);
        assertTrue(texts.toString(), texts.contains("Lighthouse Course") && texts.contains("Ada Lane"));
        // the club links no lottery request groups
        assertFalse(texts.toString(), texts.contains("Link Groups") || texts.contains("Allow Break Link"));

        // two golfers instead of four, nine holes
        View players = main.findViewById(R.id.recyclerPlayerTeeTimes);
        players.findViewById(R.id.txtPlayer2).performClick();
        main.findViewById(R.id.txtHole9).performClick();
        // Update Booking ignores a tap within a second of the last one
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your tee time at 10:00 AM on " + day + " is updated.", AppDriver.awaitDialog(main).trim());
        // its Share opens the share sheet over the booking
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> current() instanceof ChatShareFragment && AppDriver.dialogText(main) == null);
        ReservationTeeTimeExtended saved = stored(reservationId);
        assertEquals(9, saved.getHoles());
        assertEquals(2, saved.getPlayers().size());
    }

    /** A golfer added full screen (no holes chosen), Ben Okafor picked for his place, is booked on the booking's 18 holes. */
    @Test
    public void aGolferAddedFullScreenPlaysTheBookingsHoles() throws Exception {
        int reservationId = book();
        main.handleTeeTimeNavigation(new ConciergeReservation(reservationId), false);
        AppDriver.waitUntil(() -> current() instanceof RTeeTimeFragment && AppDriver.texts(main).contains("Update Booking"));
        RecyclerView players = main.findViewById(R.id.recyclerPlayerTeeTimes);
        players.findViewById(R.id.txtPlayer2).performClick();
        AppDriver.idle();
        players.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.txtPlayerName).performClick();
        AppDriver.waitUntil(() -> TeeTimeJobsTest.find(main.findViewById(R.id.card_view_member_search), "Ben Okafor") != null);
        ((View) TeeTimeJobsTest.find(main.findViewById(R.id.card_view_member_search), "Ben Okafor").getParent()).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(players).contains("Ben Okafor"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your tee time at 10:00 AM on " + day + " is updated.", AppDriver.awaitDialog(main).trim());
        ReservationTeeTimeExtended saved = stored(reservationId);
        assertEquals(2, saved.getPlayers().size());
        assertEquals("Ben Okafor", saved.getPlayers().get(1).getDisplayName());
        assertEquals(18, saved.getPlayers().get(1).getHoles());
    }

    /**
     * The add-players screen of the booking: the club's members, with Ada among the chosen; her buddies; the guest
     * fields; a member chosen there is on the booking, and the screen opened again lists both as chosen.
     */
    @Test
    public void theAddPlayersScreenListsMembersBuddiesAndTheChosenPlayers() throws Exception {
        main.handleTeeTimeNavigation(new ConciergeReservation(book()), false);
        AppDriver.waitUntil(() -> current() instanceof RTeeTimeFragment && AppDriver.texts(main).contains("Update Booking"));
        main.findViewById(R.id.recyclerPlayerTeeTimes).findViewById(R.id.txtPlayer2).performClick();
        main.findViewById(R.id.imgAddGuests).performClick();
        AppDriver.waitUntil(() -> current() instanceof GeneralBuddiesSearchFragmentMulti && AppDriver.texts(main).contains("Milo Lane"));
        assertEquals("[Ada Lane]", AppDriver.texts(main.findViewById(R.id.recyclerView_1)).toString());
        main.findViewById(R.id.relBuddies).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("Ben Okafor") && !AppDriver.texts(main).contains("Milo Lane"));
        main.findViewById(R.id.btnAddGuest_new).performClick();
        AppDriver.assertOnScreen(main.findViewById(R.id.edtTextGuestName));
        main.findViewById(R.id.relMembers).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("Milo Lane"));
        ((View) TeeTimeJobsTest.find(main.findViewById(R.id.recyclerView_2), "Milo Lane").getParent().getParent()).performClick();
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> current() instanceof RTeeTimeFragment && AppDriver.texts(main).contains("Milo Lane"));
        main.findViewById(R.id.imgAddGuests).performClick();
        AppDriver.waitUntil(() -> current() instanceof GeneralBuddiesSearchFragmentMulti);
        assertEquals("[Ada Lane, Milo Lane]", AppDriver.texts(main.findViewById(R.id.recyclerView_1)).toString());
    }

    /** The add-players screen underlines its open tab: Members as it opens, Buddies once tapped. */
    @Test
    public void theAddPlayersScreenUnderlinesItsOpenTab() throws Exception {
        main.handleTeeTimeNavigation(new ConciergeReservation(book()), false);
        AppDriver.waitUntil(() -> current() instanceof RTeeTimeFragment && AppDriver.texts(main).contains("Update Booking"));
        main.findViewById(R.id.imgAddGuests).performClick();
        AppDriver.waitUntil(() -> current() instanceof GeneralBuddiesSearchFragmentMulti && AppDriver.texts(main).contains("Milo Lane"));
        assertUnderlined(R.id.viewMembers, R.id.viewBuddies);
        main.findViewById(R.id.relBuddies).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("Ben Okafor") && !AppDriver.texts(main).contains("Milo Lane"));
        assertUnderlined(R.id.viewBuddies, R.id.viewMembers);
    }

    /** The open tab's underline shows a solid colour other than the page's white; the other tab's is hidden. */
    private void assertUnderlined(int open, int other) {
        View underline = main.findViewById(open);
        AppDriver.assertOnScreen(underline);
        int color = underline.getBackground() instanceof ColorDrawable ? ((ColorDrawable) underline.getBackground()).getColor() : 0;
        assertTrue(Integer.toHexString(color), Color.alpha(color) == 255 && color != Color.WHITE);
        assertFalse(main.findViewById(other).isShown());
    }

    /** Ben's delete on Ada, Ben and Cora's time, after the add-players screen is left with Back, runs to its end and leaves two golfers of four places: the club holds Ada and Cora. */
    @Test
    public void aPlayerDeletedFullScreenLeavesOneGolferFewer() throws Exception {
        int reservationId = book(player(102, "Ben Okafor"), player(103, "Cora Diaz"));
        main.handleTeeTimeNavigation(new ConciergeReservation(reservationId), false);
        AppDriver.waitUntil(() -> current() instanceof RTeeTimeFragment && AppDriver.texts(main).contains("Cora Diaz"));
        main.findViewById(R.id.imgAddGuests).performClick();
        AppDriver.waitUntil(() -> current() instanceof GeneralBuddiesSearchFragmentMulti);
        main.onBackPressed();
        AppDriver.waitUntil(() -> current() instanceof RTeeTimeFragment && AppDriver.texts(main).contains("Cora Diaz"));
        RecyclerView players = main.findViewById(R.id.recyclerPlayerTeeTimes);
        players.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linDeleteView).performClick();
        AppDriver.idle();
        assertEquals(Color.WHITE, players.<TextView>findViewById(R.id.txtPlayer2).getCurrentTextColor());
        // the time's header and its four places
        assertEquals(5, players.getAdapter().getItemCount());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Larchmont")) {
            assertFalse(String.valueOf(item.throwable), item.throwable instanceof NullPointerException);
        }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your tee time at 10:00 AM on " + day + " is updated.", AppDriver.awaitDialog(main).trim());
        List<PlayerTeeTime> saved = stored(reservationId).getPlayers();
        assertEquals("Ada Lane, Cora Diaz", saved.get(0).getDisplayName() + ", " + saved.get(1).getDisplayName());
        assertEquals(2, saved.size());
    }

    /** Last Reservations offers Ada's time with Ben, which, picked, fills the booking's places with them. */
    @Test
    public void aLastReservationOfTwoGolfersIsTaken() throws Exception {
        main.handleTeeTimeNavigation(new ConciergeReservation(book(player(102, "Ben Okafor"))), false);
        AppDriver.waitUntil(() -> current() instanceof RTeeTimeFragment && main.findViewById(R.id.btnIndividualLastPlay) != null && main.findViewById(R.id.btnIndividualLastPlay).isShown());
        main.findViewById(R.id.btnIndividualLastPlay).performClick();
        AppDriver.idle();
        android.widget.ListView last = main.getSupportFragmentManager().findFragmentByTag("TeeTimeLastReservationsDialog").getView().findViewById(R.id.list_players);
        int row = AppDriver.texts(last).indexOf("Ada Lane / Ben Okafor");
        last.performItemClick(last.getChildAt(row), row, row);
        AppDriver.idle();
        assertEquals(null, AppDriver.dialogText(main));
        assertTrue(AppDriver.texts(main.findViewById(R.id.recyclerPlayerTeeTimes)).containsAll(List.of("Ada Lane", "Ben Okafor")));
    }

    @Test
    public void aBookedTeeTimeCancelledFullScreenFreesItsTime() throws Exception {
        int reservationId = book();
        main.handleTeeTimeNavigation(new ConciergeReservation(reservationId), false);
        AppDriver.waitUntil(() -> current() instanceof RTeeTimeFragment && main.findViewById(R.id.btnCancel).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btnCancel).performClick();
        assertEquals("Are you sure, You want to cancel Lighthouse on " + day + " at 10:00 AM", AppDriver.awaitDialog(main).trim());
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> "1 tee time(s) cancelled.".equals(AppDriver.dialogText(main)));
        // the club's sheet has the time free again
        CourseViewSearchCriteria criteria = new CourseViewSearchCriteria();
        criteria.setCourseId(1);
        criteria.setDate(day);
        AtomicReference<Response> sheet = new AtomicReference<>();
        teeTimes.loadCourseView(criteria, sheet::set);
        AppDriver.waitUntil(() -> sheet.get() != null);
        for (TimeSlotTeeTime time : ((CourseViewTeeTime) sheet.get().getResponse()).getTimeSlotsTeeTime()) {
            if (time.getTime().equals("10:00 AM")) {
                assertEquals(4, time.getTees().get(0).getNoOfFreePlayerSlots());
            }
        }
    }

    private ReservationTeeTimeExtended stored(int reservationId) throws Exception {
        AtomicReference<Response> answer = new AtomicReference<>();
        teeTimes.loadReservationByIdWithRequest(reservationId, 0, answer::set);
        AppDriver.waitUntil(() -> answer.get() != null);
        return ((TeeTimeReservationRequestExtended) answer.get().getResponse()).getReservationTeeTime();
    }

    private static PlayerTeeTime player(int memberId, String name) {
        PlayerTeeTime player = new PlayerTeeTime();
        player.setReferenceId(memberId);
        player.setReferenceType(1);
        player.setMemberId(memberId);
        player.setDisplayName(name);
        player.setFieldName(name);
        return player;
    }

    /** Ada's tee time at 10:00 AM on the Lighthouse course (18 holes) in four days, with the other players given; its id. */
    private int book(PlayerTeeTime... others) throws Exception {
        ReservationTeeTimeExtended booking = new ReservationTeeTimeExtended();
        booking.setCourseId(1);
        booking.setDate(day);
        booking.setTime("10:00 AM");
        booking.setMemberId(ADA);
        booking.setHoles(18);
        ArrayList<PlayerTeeTime> players = new ArrayList<>();
        players.add(Configuration.getInstance().getMember().teetimePlayer());
        players.addAll(Arrays.asList(others));
        booking.setPlayers(players);
        ArrayList<ReservationTeeTimeExtended> list = new ArrayList<>();
        list.add(booking);
        AtomicReference<Response> booked = new AtomicReference<>();
        teeTimes.reserveNewTime(new TeeTimeMultiReservationRequest(new SheetRequestHeader(ADA), list), booked::set);
        AppDriver.waitUntil(() -> booked.get() != null);
        // the club answers with the booking's id
        return Integer.parseInt(booked.get().getResponseMessage());
    }

    /** What the signed-in app left on its event bus leaves it: the screens, and the chat socket, which is closed. */

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.mainFrameLayout);
    }
}
