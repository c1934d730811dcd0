package com.normevo.larchmont.signin;

import static com.normevo.larchmont.signin.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.dialogs.GenericConfirmationDialogWithText;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.larchmont.dao.teetime.RefreshLocation;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNumberPicker;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.clubserver.ClubServer;

/**
 * The tee time jobs from the start: signed in from the launcher, the menu's Tee Times item (21)
 * opens the sheet, and each job goes on from there through the sheet's booking panel.
 */
@RunWith(RobolectricTestRunner.class)
public class TeeTimeJobsTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    /** Signs in from the launcher and opens the menu's Tee Times item (21): the sheet of the first course. */
    private void openTheSheet() throws Exception {
        openTheSheet("HPC");
    }

    private void openTheSheet(String club) throws Exception {
        LoginActivityNewDesign login = AppDriver.follow(AppDriver.connect(club), LoginActivityNewDesign.class);
        SignInTest.signIn(login, "1001", "Lighthouse-7");
        main = AppDriver.follow(login, MainActivity.class);
        AppDriver.waitUntil(() -> BaseApplication.memberDao.getAllUsers().size() == 1);
        AppDriver.waitUntil(() -> main.getSideMenuItems().size() > 0);
        AppDriver.openMenu(main, 21);
        AppDriver.waitUntil(() -> sheet() != null && sheet().getAdapter() != null);
    }

    @After
    public void tearDown() throws InterruptedException {
        // the sheet and its booking panel leave the app's event bus, which outlives the test
        if (main != null) {
            AppDriver.leave(main);
        }
        server.stop();
    }

    /** Edit: the booked time from the sheet, two golfers instead of four, nine holes, walking. */
    @Test
    public void editingTheBookedTimeFromTheSheetChangesItsPlayersHolesAndCart() throws Exception {
        int day = bookSevenAmOnTheNextWeekday();
        // a tap on the member's own time opens it for editing
        find(main.getWindow().getDecorView(), "Ada Lane").performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Update Booking"));
        // the booking's header and a row for each of its four golfers
        assertEquals(5, ((RecyclerView) main.findViewById(R.id.recyclerPlayerTeeTimes)).getAdapter().getItemCount());
        View players = main.findViewById(R.id.recyclerPlayerTeeTimes);
        players.findViewById(R.id.txtPlayer2).performClick();
        players.findViewById(R.id.txtHole9).performClick();
        players.findViewById(R.id.txtLblAddResources).performClick();
        pick("Walking");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your tee time at 07:00 AM on " + day(day) + " is updated.", AppDriver.awaitDialog(main).trim());
        // the club's information offers Share (Ada has the chat) beside Ok, and Ok asks nothing more
        assertEquals(List.of("Share", "Ok"), dialogButtons());
        closeConfirmation(main);
        AppDriver.waitUntil(() -> AppDriver.dialogText(main) == null);
        // the sheet: two places of the time are free again; the second golfer, left without a player, is her additional guest
        showDay(day, "AVAILABLE");
        List<String> texts = texts(main);
        int at = texts.indexOf("07:00 AM");
        assertEquals(texts.toString(), Arrays.asList("Ada Lane", "Guest of Ada Lane", "AVAILABLE", "AVAILABLE", "07:10 AM"), texts.subList(at + 2, at + 7));
        // and the club holds her on nine holes, walking, with one more player
        JsonObject booked = reservations().get(reservations().size() - 1).getAsJsonObject();
        assertEquals(9, booked.get("holes").getAsInt());
        assertEquals(2, booked.getAsJsonArray("players").size());
        assertEquals("Walking", booked.getAsJsonArray("players").get(0).getAsJsonObject().getAsJsonObject("resource").get("resourceName").getAsString());
        // reopened, the booking shows her walking
        find(main.getWindow().getDecorView(), "Ada Lane").performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Update Booking"));
        RecyclerView reopened = main.findViewById(R.id.recyclerPlayerTeeTimes);
        AppDriver.waitUntil(() -> reopened.findViewHolderForAdapterPosition(1) != null);
        assertEquals("Walking", ((TextView) reopened.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtLblAddResources)).getText().toString());
    }

    /** A player's delete on the booked time, shown on screen, takes the place off: the count reads four golfers, then three, and the club holds three. */
    @Test
    public void aPlayerIsRemovedThroughItsDelete() throws Exception {
        int day = bookSevenAmOnTheNextWeekday();
        find(main.getWindow().getDecorView(), "Ada Lane").performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Update Booking"));
        RecyclerView players = main.findViewById(R.id.recyclerPlayerTeeTimes);
        assertEquals(Color.WHITE, players.<TextView>findViewById(R.id.txtPlayer4).getCurrentTextColor());
        View delete = players.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.linDeleteView);
        AppDriver.assertOnScreen(delete);
        delete.performClick();
        AppDriver.idle();
        assertEquals(Color.WHITE, players.<TextView>findViewById(R.id.txtPlayer3).getCurrentTextColor());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your tee time at 07:00 AM on " + day(day) + " is updated.", AppDriver.awaitDialog(main).trim());
        assertEquals(3, reservations().get(reservations().size() - 1).getAsJsonObject().getAsJsonArray("players").size());
    }

    /** Cancel: the booked time from the sheet (its Last Reservations shows her tee times), confirmed; the sheet shows the time free. */
    @Test
    public void cancellingTheBookedTimeFromTheSheetFreesTheTime() throws Exception {
        int day = bookSevenAmOnTheNextWeekday();
        find(main.getWindow().getDecorView(), "Ada Lane").performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Cancel Booking"));
        // the time's Last Reservations, shown once her recent tee times are in, opens them
        AppDriver.waitUntil(() -> main.findViewById(R.id.recyclerPlayerTeeTimes).findViewById(R.id.btnIndividualLastPlay).getVisibility() == View.VISIBLE);
        View last = main.findViewById(R.id.recyclerPlayerTeeTimes).findViewById(R.id.btnIndividualLastPlay);
        AppDriver.assertShown("Last Reservations", last);
        last.performClick();
        AppDriver.idle();
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("TeeTimeLastReservationsDialog")).dismissNow();
        find(main.getWindow().getDecorView(), "Cancel Booking").performClick();
        assertEquals("Are you sure, You want to cancel Lighthouse on " + day(day) + " at 07:00 AM", AppDriver.awaitDialog(main).trim());
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> "1 tee time(s) cancelled.".equals(AppDriver.dialogText(main)));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> !texts(main).contains("Ada Lane"));
        List<String> texts = texts(main);
        assertEquals(texts.toString(), Arrays.asList("07:00 AM", "Normal", "Tee 1", "07:10 AM"), texts.subList(texts.indexOf("07:00 AM"), texts.indexOf("07:00 AM") + 4));
        assertEquals(2, reservations().size());
    }

    /**
     * TBD: a player place of a weekday's time three or more days ahead (the club allows TBD from two
     * days ahead) is booked as to be decided; the sheet shows it as TBD beside the member, and the places left
     * without a player as her additional guests.
     */
    @Test
    public void aPlaceBookedAsToBeDecidedShowsAsTbdOnTheSheet() throws Exception {
        openTheSheet();
        int day = weekday(3);
        showDay(day, "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        RecyclerView players = main.findViewById(R.id.recyclerPlayerTeeTimes);
        players.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btnTbd).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("TBD"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your tee time at 07:00 AM on " + day(day) + " is booked.", AppDriver.awaitDialog(main).trim());
        closeConfirmation(main);
        showDay(day, "Ada Lane");
        List<String> texts = texts(main);
        // the places left without a player are the member's additional guests, as the club makes them
        assertEquals(texts.toString(), Arrays.asList("Ada Lane", "TBD", "Guest of Ada Lane", "Guest of Ada Lane", "07:10 AM"),
                texts.subList(texts.indexOf("07:00 AM") + 2, texts.indexOf("07:00 AM") + 7));
        JsonObject tbd = reservations().get(reservations().size() - 1).getAsJsonObject().getAsJsonArray("players").get(1).getAsJsonObject();
        assertTrue(tbd.get("toBeDecided").getAsBoolean());
    }

    /** The rule TBD rests on: the club allows TBD places from two days ahead, so tomorrow's panel offers none. */
    @Test
    public void tomorrowsTimeOffersNoTbdPlace() throws Exception {
        openTheSheet();
        showDay(1, "07:10 AM");
        // 08:20 AM, after the weekend's lottery times (07:00 to 08:00 AM)
        sheet().scrollToPosition(8);
        AppDriver.waitUntil(() -> sheet().findViewHolderForAdapterPosition(8) != null);
        View time = sheet().findViewHolderForAdapterPosition(8).itemView;
        assertEquals("08:20 AM", ((TextView) time.findViewById(R.id.txtTimeSlotTeeTime)).getText().toString());
        time.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        RecyclerView players = main.findViewById(R.id.recyclerPlayerTeeTimes);
        for (int place = 2; place <= 4; place++) {
            assertEquals(View.GONE, players.findViewHolderForAdapterPosition(place).itemView.findViewById(R.id.btnTbd).getVisibility());
        }
        // nor do the panel's own TBD, Invite Buddies, add icons or a progress bar, which nothing in the code wires or stops
        assertFalse(texts(main).toString(), texts(main).contains("TBD") || texts(main).contains("Invite Buddies"));
        for (int id : new int[]{R.id.imgAddGuests, R.id.progressReceiver}) {
            for (View view : withId(main.getWindow().getDecorView(), id)) {
                assertFalse(view.isShown());
            }
        }
    }

    /**
     * A caddie: on the panel of the next weekday's 08:20 AM (in the club's caddie hours), the member's Caddie Required
     * switch opens her caddie comment, and the club holds her booked with a caddie.
     */
    @Test
    public void aCaddieIsAskedForOnThePanel() throws Exception {
        openTheSheet();
        int day = weekday(1);
        showDay(day, "07:10 AM");
        sheet().scrollToPosition(8);
        AppDriver.waitUntil(() -> sheet().findViewHolderForAdapterPosition(8) != null);
        sheet().findViewHolderForAdapterPosition(8).itemView.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        RecyclerView players = main.findViewById(R.id.recyclerPlayerTeeTimes);
        View ada = players.findViewHolderForAdapterPosition(1).itemView;
        ada.findViewById(R.id.switchGeneralSettings).performClick();
        AppDriver.idle();
        View caddie = players.findViewHolderForAdapterPosition(1).itemView;
        assertTrue(caddie.findViewById(R.id.txtCaddyComments).isShown());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your tee time at 08:20 AM on " + day(day) + " is booked.", AppDriver.awaitDialog(main).trim());
        JsonObject booked = reservations().get(reservations().size() - 1).getAsJsonObject().getAsJsonArray("players").get(0).getAsJsonObject();
        assertTrue(booked.get("caddieRequired").getAsBoolean());
    }

    /** A plain time's panel offers no Link Groups or Allow Break Link: the club links no lottery request groups. */
    @Test
    public void aPlainTimesPanelOffersNoLinkGroups() throws Exception {
        openTheSheet();
        showDay(weekday(1), "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        assertFalse(texts(main).toString(), texts(main).contains("Link Groups") || texts(main).contains("Allow Break Link"));
    }

    /**
     * The player search: a buddy's Invite marks him invited; among the members, Ben, her buddy, offers Remove,
     * and Milo's + Buddy sends him a buddy invitation.
     */
    @Test
    public void aBuddyIsInvitedAndAMemberAskedToBeABuddy() throws Exception {
        openTheSheet();
        showDay(1, "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        View search = openSearchFor(main.findViewById(R.id.recyclerPlayerTeeTimes), 2);
        AppDriver.waitUntil(() -> find(sheetCard(), "Milo Lane") != null);
        assertEquals("Remove", ((View) find(sheetCard(), "Ben Okafor").getParent()).<TextView>findViewById(R.id.txtButton).getText().toString());
        assertEquals("+ Buddy", ((View) find(sheetCard(), "Milo Lane").getParent()).<TextView>findViewById(R.id.txtButton).getText().toString());
        ((View) find(sheetCard(), "Milo Lane").getParent()).findViewById(R.id.txtButton).performClick();
        JsonArray invitations = server.state().clubs().get(0).section("chat").getAsJsonObject().getAsJsonArray("invitations");
        AppDriver.waitUntil(() -> invitations.toString().contains("\"recipientId\":111"));
        search.findViewById(R.id.txtBuddy).performClick();
        AppDriver.waitUntil(() -> find(sheetCard(), "Ben Okafor") != null);
        TextView invite = ((View) find(sheetCard(), "Ben Okafor").getParent()).findViewById(R.id.txtButton);
        AppDriver.assertShown("Invite", invite);
        int color = invite.getCurrentTextColor();
        invite.performClick();
        AppDriver.idle();
        assertTrue(color != ((View) find(sheetCard(), "Ben Okafor").getParent()).<TextView>findViewById(R.id.txtButton).getCurrentTextColor());
    }

    /**
     * A full time: another member fills the next weekday's 07:00 AM while the sheet shows it free;
     * the tap is refused with the code's message and the sheet shows the time taken.
     */
    @Test
    public void aTimeFilledMeanwhileIsRefusedWithTheCodesMessage() throws Exception {
        openTheSheet();
        int day = weekday(1);
        showDay(day, "07:10 AM");
        reservations().add(bensFourAtSeven(day));
        main.findViewById(R.id.layout_heading).performClick();
        assertEquals("Slot not available at this time", AppDriver.awaitDialog(main));
        List<String> texts = texts(main);
        assertEquals(texts.toString(), Arrays.asList("Ben Okafor", "Cora Diaz", "Guest of Ben", "Second guest of Ben", "07:10 AM"),
                texts.subList(texts.indexOf("07:00 AM") + 2, texts.indexOf("07:00 AM") + 7));
        assertTrue(main.findViewById(R.id.txtBookNow) == null);
    }

    /**
     * A time filled at the club while its booking panel is open: Book Now shows the club's refusal
     * and the panel stays open.
     */
    @Test
    public void aTimeFilledBeforeBookNowShowsTheClubsRefusal() throws Exception {
        openTheSheet();
        int day = weekday(1);
        showDay(day, "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        reservations().add(bensFourAtSeven(day));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("The tee time 07:00 AM on " + day(day) + " is full.", AppDriver.awaitDialog(main).trim());
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> AppDriver.dialogText(main) == null);
        assertTrue(texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        assertEquals(3, reservations().size());
    }

    /**
     * Another member's booking with the member among its players: her name on the sheet opens that booking (its
     * players named), not a new one; its Cancel Booking's Remove Myself takes her off and leaves the other player.
     */
    @Test
    public void aMemberInAnotherMembersBookingRemovesHerself() throws Exception {
        int day = weekday(1);
        // Ben's 07:00 AM for him and Ada
        JsonObject bens = bensFourAtSeven(day);
        JsonArray players = new JsonArray();
        players.add(bens.getAsJsonArray("players").get(0));
        JsonObject ada = new JsonObject();
        ada.addProperty("referenceId", 101);
        ada.addProperty("referenceType", 1);
        ada.addProperty("displayName", "Ada Lane");
        players.add(ada);
        bens.add("players", players);
        reservations().add(bens);
        openTheSheet();
        showDay(day, "Ada Lane");
        find(main.getWindow().getDecorView(), "Ada Lane").performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Cancel Booking"));
        assertTrue(texts(main.findViewById(R.id.recyclerPlayerTeeTimes)).containsAll(Arrays.asList("Ben Okafor", "Ada Lane")));
        find(main.getWindow().getDecorView(), "Cancel Booking").performClick();
        AppDriver.idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialogWithText) {
                AppDriver.assertShown("Remove Myself", fragment.getView().findViewById(R.id.btnCancel));
                fragment.getView().findViewById(R.id.btnCancel).performClick();
            }
        }
        assertEquals("1 tee time(s) cancelled.", AppDriver.awaitDialog(main).trim());
        JsonArray left = reservations().get(reservations().size() - 1).getAsJsonObject().getAsJsonArray("players");
        assertEquals(left.toString(), 1, left.size());
        assertEquals("Ben Okafor", left.get(0).getAsJsonObject().get("displayName").getAsString());
    }

    /** Another member's 07:00 AM for four that many days from today, made at the club. */
    private static JsonObject bensFourAtSeven(int day) {
        JsonObject taken = new JsonObject();
        taken.addProperty("reservationId", 99);
        taken.addProperty("memberId", 102);
        taken.addProperty("courseId", 1);
        taken.addProperty("date", day(day));
        taken.addProperty("time", "07:00 AM");
        taken.addProperty("holes", 18);
        JsonArray four = new JsonArray();
        for (String name : new String[]{"Ben Okafor", "Cora Diaz", "Guest of Ben", "Second guest of Ben"}) {
            JsonObject player = new JsonObject();
            player.addProperty("referenceType", name.startsWith("Guest") || name.startsWith("Second") ? 2 : 1);
            player.addProperty("displayName", name);
            four.add(player);
        }
        taken.add("players", four);
        return taken;
    }

    /**
     * A past time: by the club's clock (the settings' currentDateTime, here the next weekday's 07:35 AM)
     * that day's 07:00 AM has passed: its row is covered (its time under a grey cover), labelled "Slot Occupied" and disabled.
     */
    @Test
    public void aTimePastByTheClubsClockIsCoveredAsOccupied() throws Exception {
        int day = weekday(1);
        server.state().clubs().get(0).section("settings").getAsJsonObject().addProperty("currentDateTime", day(day) + " 07:35:00 AM");
        openTheSheet();
        RecyclerView.Adapter<?> today = sheet().getAdapter();
        RecyclerView dates = main.findViewById(R.id.listViewDates);
        dates.findViewHolderForAdapterPosition(day).itemView.performClick();
        AppDriver.waitUntil(() -> sheet().getAdapter() != today && sheet().getChildCount() > 0);
        View sevenAm = sheet().getChildAt(0);
        assertEquals("07:00 AM", ((TextView) sevenAm.findViewById(R.id.txtTimeSlotTeeTime)).getText().toString());
        assertEquals("Slot Occupied", ((TextView) sevenAm.findViewById(R.id.heading)).getText().toString());
        assertEquals(View.VISIBLE, sevenAm.findViewById(R.id.view_block_slot).getVisibility());
        assertTrue(!sevenAm.findViewById(R.id.layout_heading).isEnabled());
        // its time shows covered, where a time to come (07:40 AM) shows none
        View cover = sevenAm.findViewById(R.id.viewBlockTime);
        AppDriver.assertOnScreen(cover);
        assertTrue(cover.getHeight() >= sevenAm.findViewById(R.id.txtTimeSlotTeeTime).getHeight());
        sheet().scrollToPosition(4);
        AppDriver.waitUntil(() -> sheet().findViewHolderForAdapterPosition(4) != null);
        assertFalse(sheet().findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.viewBlockTime).isShown());
    }

    /**
     * Players: the next weekday's 07:00 AM for four; a member found by name (Milo), a buddy (Ben) and an
     * outside guest typed in (Dana Reed, then updated to Dana Reed-Hart) take the three places;
     * the sheet shows the four on the time and the club keeps the guest among the member's guests.
     */
    @Test
    public void aMemberABuddyAndAnOutsideGuestJoinTheBooking() throws Exception {
        openTheSheet();
        int day = weekday(1);
        showDay(day, "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        RecyclerView players = main.findViewById(R.id.recyclerPlayerTeeTimes);
        // second place: the members' search, by name
        View search = openSearchFor(players, 2);
        ((TextView) search.findViewById(R.id.edtSearch)).setText("Milo");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AppDriver.waitUntil(() -> !texts(main).contains("June Lane") && texts(main).contains("Milo Lane"));
        ((View) find(search, "Milo Lane").getParent()).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Milo Lane") && texts(main).contains("Ada Lane"));
        // third place: the member's buddies
        search = openSearchFor(players, 3);
        search.findViewById(R.id.txtBuddy).performClick();
        AppDriver.waitUntil(() -> find(sheetCard(), "Ben Okafor") != null);
        ((View) find(sheetCard(), "Ben Okafor").getParent()).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ben Okafor") && texts(main).contains("Ada Lane"));
        // fourth place: an outside guest, added and then updated in the guest form
        search = openSearchFor(players, 4);
        search.findViewById(R.id.txtAddGuests).performClick();
        // the form offers no contacts icon, whose tap does nothing
        assertFalse(search.findViewById(R.id.imgContacts).isShown());
        ((TextView) search.findViewById(R.id.edtTextGuestName)).setText("Dana Reed");
        search.findViewById(R.id.btnAddGuestNew).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Dana Reed") && texts(main).contains("Ada Lane"));
        search = openSearchFor(players, 4);
        AppDriver.waitUntil(() -> texts(main).contains("Update Guest"));
        ((TextView) search.findViewById(R.id.edtTextGuestName)).setText("Dana Reed-Hart");
        search.findViewById(R.id.btnAddGuestNew).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Dana Reed-Hart") && texts(main).contains("Ada Lane"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your tee time at 07:00 AM on " + day(day) + " is booked.", AppDriver.awaitDialog(main).trim());
        closeConfirmation(main);
        showDay(day, "Ada Lane");
        List<String> texts = texts(main);
        assertEquals(texts.toString(), Arrays.asList("Ada Lane", "Milo Lane", "Ben Okafor", "Dana Reed-Hart", "07:10 AM"),
                texts.subList(texts.indexOf("07:00 AM") + 2, texts.indexOf("07:00 AM") + 7));
        JsonArray guests = server.state().clubs().get(0).section("teeTime").getAsJsonObject().getAsJsonArray("guests");
        assertEquals("Dana Reed-Hart", guests.get(0).getAsJsonObject().get("displayName").getAsString());
        assertEquals(101, guests.get(0).getAsJsonObject().get("ownerId").getAsInt());
    }

    /** A buddy for the fourth place: the place shows him, and no index past the four players is read. */
    @Test
    public void aBuddyTakesTheFourthPlace() throws Exception {
        openTheSheet();
        showDay(1, "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        RecyclerView players = main.findViewById(R.id.recyclerPlayerTeeTimes);
        openSearchFor(players, 4).findViewById(R.id.txtBuddy).performClick();
        AppDriver.waitUntil(() -> find(sheetCard(), "Ben Okafor") != null);
        ((View) find(sheetCard(), "Ben Okafor").getParent()).performClick();
        AppDriver.waitUntil(() -> find(players.findViewHolderForAdapterPosition(4).itemView, "Ben Okafor") != null);
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Larchmont")) {
            assertFalse(String.valueOf(item.throwable), item.throwable instanceof IndexOutOfBoundsException);
        }
    }

    /**
     * Guest delete: the member's saved outside guest (Dana Reed) is listed under the search card's
     * guests; its delete icon, confirmed, takes it off the list and out of the club's guests.
     */
    @Test
    public void aSavedOutsideGuestIsDeletedFromTheGuestList() throws Exception {
        JsonObject dana = new JsonObject();
        dana.addProperty("memberId", 9001);
        dana.addProperty("displayName", "Dana Reed");
        dana.addProperty("name", "Dana Reed");
        dana.addProperty("isGuest", 1);
        dana.addProperty("memberType", 2);
        dana.addProperty("deleteAble", true);
        dana.addProperty("ownerId", 101);
        JsonArray guests = new JsonArray();
        guests.add(dana);
        server.state().clubs().get(0).section("teeTime").getAsJsonObject().add("guests", guests);
        openTheSheet();
        showDay(1, "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        View search = openSearchFor(main.findViewById(R.id.recyclerPlayerTeeTimes), 2);
        search.findViewById(R.id.txtAddGuests).performClick();
        AppDriver.waitUntil(() -> find(sheetCard(), "Dana Reed") != null);
        ((View) find(sheetCard(), "Dana Reed").getParent()).findViewById(R.id.imgDeleteGuest).performClick();
        assertEquals("Are you sure you want to delete Dana Reed from your guest list?", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> find(sheetCard(), "Dana Reed") == null);
        assertEquals(0, server.state().clubs().get(0).section("teeTime").getAsJsonObject().getAsJsonArray("guests").size());
    }

    /**
     * REFRESH: a tap on a player place's name in the booking panel sends the place's position on
     * the app's event bus (the message the sheet scrolls by) once the panel has laid out its rows.
     */
    @Test
    public void aPlayerPlaceTappedInThePanelSendsItsPlaceToTheSheet() throws Exception {
        openTheSheet();
        showDay(1, "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        Messages messages = new Messages();
        EventBus.getDefault().register(messages);
        openSearchFor(main.findViewById(R.id.recyclerPlayerTeeTimes), 4);
        assertEquals(1, messages.refresh.size());
        assertTrue(new Gson().fromJson(messages.refresh.get(0), RefreshLocation.class) != null);
    }

    /** The REFRESH messages on the app's event bus. */
    public static class Messages {
        final List<String> refresh = new ArrayList<>();

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(WebSocketEvent event) {
            if (event.getMessageType() == Constants.MESSAGE_TYPES.REFRESH) {
                refresh.add(event.getMessage());
            }
        }
    }

    /** A tap on the player place's name opens the member search card over the panel (its tabs take taps a second later). */
    private View openSearchFor(RecyclerView players, int place) throws InterruptedException {
        players.findViewHolderForAdapterPosition(place).itemView.findViewById(R.id.txtPlayerName).performClick();
        AppDriver.waitUntil(() -> sheetCard() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        return sheetCard();
    }

    /** The sheet's member search card while it shows. */
    private View sheetCard() {
        for (View card : withId(main.getWindow().getDecorView(), R.id.cardViewMemberSearch)) {
            if (card.isShown() && ((ViewGroup) card).getChildCount() > 0) {
                return card;
            }
        }
        return null;
    }

    private static List<View> withId(View view, int id) {
        List<View> out = new ArrayList<>();
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(withId(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return out;
    }

    /**
     * Lottery: a lottery time of the next weekend day opens the request panel; its alternate
     * times open the lottery times screen, where the two mandatory times are picked; back on the
     * sheet the panel shows them and Create Request sends them; the club answers. Listed on the time, the
     * request opens with its times in the order picked, and Update Request sends them once each.
     */
    @Test
    public void aLotteryRequestWithItsAlternateTimesIsEntered() throws Exception {
        openTheSheet();
        int day = weekendDay();
        showDay(day, "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Create Request"));
        main.findViewById(R.id.recyclerPlayerTeeTimes).findViewById(R.id.txtLottery).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Time 1*"));
        pickLotteryTime("Time 1*", "07:20 AM");
        pickLotteryTime("Time 2*", "07:40 AM");
        main.findViewById(R.id.btnDone).performClick();
        // back on the sheet, the panel's lottery row lists the picked times
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtBookNow) != null && texts(main).contains("07:20 AM, 07:40 AM"));
        assertTrue(texts(main).toString(), texts(main).contains("Ada Lane"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your lottery request for " + day(day) + " is entered.", AppDriver.awaitDialog(main).trim());
        JsonObject request = server.state().clubs().get(0).section("teeTime").getAsJsonObject().getAsJsonArray("lotteryRequests").get(0).getAsJsonObject();
        List<String> times = new ArrayList<>();
        for (int i = 0; i < request.getAsJsonArray("times").size(); i++) {
            times.add(request.getAsJsonArray("times").get(i).getAsJsonObject().get("requestStartTime").getAsString());
        }
        assertEquals(Arrays.asList("07:20 AM", "07:40 AM"), times);
        assertEquals(101, request.get("memberId").getAsInt());
        assertEquals("Pending", request.get("statusText").getAsString());
        // listed on the time, the request opens with its times in the member's order, and Update Request keeps them so
        AppDriver.okay(main);
        openAdasRequest();
        assertTrue(texts(main).toString(), texts(main).contains("07:20 AM, 07:40 AM"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your lottery request for " + day(day) + " is entered.", AppDriver.awaitDialog(main).trim());
        JsonArray updated = server.state().clubs().get(0).section("teeTime").getAsJsonObject().getAsJsonArray("lotteryRequests")
                .get(0).getAsJsonObject().getAsJsonArray("times");
        assertEquals(updated.toString(), 2, updated.size());
        assertEquals("07:20 AM", updated.get(0).getAsJsonObject().get("requestStartTime").getAsString());
    }

    /** The lottery times screen, left for another screen and shown again, still closes when the booking panel goes back. */
    @Test
    public void theLotteryTimesScreenShownAgainClosesWithThePanel() throws Exception {
        openTheSheet();
        showDay(weekendDay(), "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Create Request"));
        main.findViewById(R.id.recyclerPlayerTeeTimes).findViewById(R.id.txtLottery).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Time 1*"));
        AppDriver.openMenu(main, 3);
        AppDriver.waitUntil(() -> !texts(main).contains("Time 1*"));
        main.onBackPressed();
        AppDriver.waitUntil(() -> texts(main).contains("Time 1*"));
        // the panel's message as it posts it when it goes back
        EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.NAVIGATE_BACK, "Navigate_Back"));
        AppDriver.idle();
        assertFalse(texts(main).toString(), texts(main).contains("Time 1*"));
    }

    /**
     * Lottery requests: the member's request for the next weekend day's 07:00 AM (put in the
     * club's data) shows as a count on that time; the count lists it, a tap on it opens it, Cancel
     * Request and its confirmation cancel it, and the time shows no request.
     */
    @Test
    public void aListedLotteryRequestIsCancelledFromTheSheet() throws Exception {
        int day = weekendDay();
        JsonObject request = new JsonObject();
        request.addProperty("requestId", 41);
        request.addProperty("reservationId", 41);
        request.addProperty("lotteryId", 1);
        request.addProperty("memberId", 101);
        request.addProperty("courseId", 1);
        request.addProperty("date", day(day));
        request.addProperty("reservationDate", day(day));
        request.addProperty("time", "07:00 AM");
        request.addProperty("holes", 18);
        JsonObject ada = new JsonObject();
        ada.addProperty("referenceId", 101);
        ada.addProperty("referenceType", 1);
        ada.addProperty("memberId", 101);
        ada.addProperty("displayName", "Ada Lane");
        JsonArray players = new JsonArray();
        players.add(ada);
        request.add("players", players);
        JsonArray times = new JsonArray();
        for (String time : new String[]{"07:20 AM", "07:40 AM"}) {
            JsonObject at = new JsonObject();
            at.addProperty("requestStartTime", time);
            at.addProperty("requestEndTime", time);
            times.add(at);
        }
        request.add("times", times);
        openTheSheet();
        JsonObject teeTime = server.state().clubs().get(0).section("teeTime").getAsJsonObject();
        teeTime.getAsJsonArray("lotteryRequests").add(request);
        showDay(day, "07:10 AM");
        // the time counts one request; the count lists it
        TextView count = (TextView) sheet().getChildAt(0).findViewById(R.id.img_reservation);
        assertEquals("1", count.getText().toString());
        count.performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane"));
        find(main.getWindow().getDecorView(), "Ada Lane").performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Cancel Request"));
        find(main.getWindow().getDecorView(), "Cancel Request").performClick();
        assertEquals("Are you sure, You want to cancel Lottery request for " + day(day), AppDriver.awaitDialog(main).trim());
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> "1 lottery request(s) cancelled.".equals(AppDriver.dialogText(main)));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> !texts(main).contains("Ada Lane") && !texts(main).contains("Cancel Request"));
        assertEquals(View.GONE, sheet().getChildAt(0).findViewById(R.id.img_reservation).getVisibility());
        assertEquals(0, teeTime.getAsJsonArray("lotteryRequests").size());
    }

    /**
     * Lottery by earliest and latest time (club HPL: one time window a request): the request
     * row's times open the earliest/latest popup, 07:20 to 07:40 AM are picked and Create Request
     * sends them with the time itself; listed on the time, the request opens with its window.
     */
    @Test
    public void aLotteryRequestWithEarliestAndLatestTimesIsEnteredAndListed() throws Exception {
        openTheSheet("HPL");
        int day = weekendDay();
        showDay(day, "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Create Request"));
        main.findViewById(R.id.recyclerPlayerTeeTimes).findViewById(R.id.txtLottery).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // no empty title line; the earliest time's picker opens again after a pick
        assertEquals(View.GONE, popup.findViewById(R.id.txtBookingTime).getVisibility());
        popup.findViewById(R.id.txtEarliestTime).performClick();
        pickShown("07:20 AM");
        AppDriver.idle();
        popup.findViewById(R.id.txtEarliestTime).performClick();
        pickShown("07:20 AM");
        popup.findViewById(R.id.txtLatestTime).performClick();
        pickShown("07:40 AM");
        popup.findViewById(R.id.btnDone).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Earliest: 07:20 AM and Latest: 07:40 AM"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your lottery request for " + day(day) + " is entered.", AppDriver.awaitDialog(main).trim());
        JsonArray times = server.state().clubs().get(1).section("teeTime").getAsJsonObject().getAsJsonArray("lotteryRequests")
                .get(0).getAsJsonObject().getAsJsonArray("times");
        assertEquals("07:00 AM", times.get(0).getAsJsonObject().get("requestEndTime").getAsString());
        assertEquals("07:20 AM", times.get(1).getAsJsonObject().get("requestStartTime").getAsString());
        assertEquals("07:40 AM", times.get(1).getAsJsonObject().get("requestEndTime").getAsString());
        AppDriver.okay(main);
        // listed on the time: the count opens the list, the request opens with its window
        openAdasRequest();
        assertTrue(texts(main).toString(), texts(main).contains("Earliest: 07:20 AM and Latest: 07:40 AM"));
        // Update Request sends the window again, which the club takes
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your lottery request for " + day(day) + " is entered.", AppDriver.awaitDialog(main).trim());
    }

    /** The first time's count of lottery requests opens their list, and Ada's opens with Update Request. */
    private void openAdasRequest() throws InterruptedException {
        AppDriver.waitUntil(() -> sheet().getChildCount() > 0 && "1".contentEquals(((TextView) sheet().getChildAt(0).findViewById(R.id.img_reservation)).getText()));
        sheet().getChildAt(0).findViewById(R.id.img_reservation).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane"));
        find(main.getWindow().getDecorView(), "Ada Lane").performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Update Request"));
    }

    /** The row of the lottery times screen with that hint: its picker, on that time. */
    private void pickLotteryTime(String row, String time) throws InterruptedException {
        for (View value : withId(main.getWindow().getDecorView(), R.id.txtValue)) {
            if (value.isShown() && row.contentEquals(((TextView) value).getHint())) {
                value.performClick();
            }
        }
        pickShown(time);
        AppDriver.waitUntil(() -> texts(main).contains(time));
    }

    /** Picks the time on the picker that shows. */
    private void pickShown(String time) throws InterruptedException {
        AppDriver.waitUntil(() -> shownPicker() != null);
        NumberPicker picker = shownPicker();
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(time);
        int old = picker.getValue();
        picker.setValue(index);
        Shadow.<ShadowNumberPicker>extract(picker).getOnValueChangeListener().onValueChange(picker, old, index);
        picker.performClick();
    }

    private NumberPicker shownPicker() {
        for (View picker : withId(main.getWindow().getDecorView(), R.id.customNumberPicker)) {
            if (picker.isShown() && ((NumberPicker) picker).getDisplayedValues() != null) {
                return (NumberPicker) picker;
            }
        }
        return null;
    }

    /** The first Saturday or Sunday after today, within the sheet's days: the club's lottery days. */
    private static int weekendDay() {
        LocalDate today = LocalDate.now();
        for (int day = 1; ; day++) {
            DayOfWeek weekday = today.plusDays(day).getDayOfWeek();
            if (weekday == DayOfWeek.SATURDAY || weekday == DayOfWeek.SUNDAY) {
                return day;
            }
        }
    }

    /** The first Monday to Friday at least that many days after today: its 07:00 AM is no lottery time. */
    static int weekday(int from) {
        int day = from;
        while (LocalDate.now().plusDays(day).getDayOfWeek().getValue() > 5) {
            day++;
        }
        return day;
    }

    /** Books the next weekday's 07:00 AM for the member from the sheet, shows that day's sheet again and returns the day. */
    private int bookSevenAmOnTheNextWeekday() throws Exception {
        openTheSheet();
        int day = weekday(1);
        showDay(day, "07:10 AM");
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        // the time's golfer count (the panel's own shows for a booking of more than one time) and Book Now show their words on screen
        View golfers = main.findViewById(R.id.recyclerPlayerTeeTimes).findViewById(R.id.linGolfers);
        int[] counts = {R.id.txtPlayer1, R.id.txtPlayer2, R.id.txtPlayer3, R.id.txtPlayer4};
        for (int count = 1; count <= 4; count++) {
            AppDriver.assertShown(String.valueOf(count), golfers.findViewById(counts[count - 1]));
        }
        AppDriver.assertShown("Book Now", main.findViewById(R.id.txtBookNow));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        AppDriver.awaitDialog(main);
        closeConfirmation(main);
        AppDriver.waitUntil(() -> AppDriver.dialogText(main) == null);
        showDay(day, "Ada Lane");
        return day;
    }

    /** The sheet of the day that many days from today (the strip's item), once it shows the text. */
    private void showDay(int day, String text) throws InterruptedException {
        RecyclerView.Adapter<?> before = sheet().getAdapter();
        RecyclerView dates = main.findViewById(R.id.listViewDates);
        dates.scrollToPosition(day);
        AppDriver.waitUntil(() -> dates.findViewHolderForAdapterPosition(day) != null);
        dates.findViewHolderForAdapterPosition(day).itemView.performClick();
        AppDriver.waitUntil(() -> sheet().getAdapter() != before && texts(main).contains(text));
    }

    private static String day(int days) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(System.currentTimeMillis() + days * 24L * 60 * 60 * 1000));
    }

    /** The club's tee times (the stand-in's state). */
    private JsonArray reservations() {
        return server.state().clubs().get(0).section("teeTime").getAsJsonObject().getAsJsonArray("reservations");
    }

    /** Picks the value on the shared picker the booking panel opened. */
    private void pick(String value) {
        NumberPicker picker = main.pickerGeneral.findViewById(R.id.customNumberPicker);
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(value);
        int old = picker.getValue();
        picker.setValue(index);
        Shadow.<ShadowNumberPicker>extract(picker).getOnValueChangeListener().onValueChange(picker, old, index);
        picker.performClick();
    }

    /** The visible text view showing exactly the text. */
    static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private RecyclerView sheet() {
        return main.findViewById(R.id.recyclerView);
    }

    /** The captions of the buttons the dialog on screen shows. */
    /** Ok on a booking's confirmation, whose other button shares the booking (the member has the chat). */
    static void closeConfirmation(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialog && fragment.getView() != null) {
                TextView ok = fragment.getView().findViewById(R.id.btnCancel);
                assertEquals("Ok", ok.getText().toString());
                ok.performClick();
                return;
            }
        }
    }

    private List<String> dialogButtons() {
        List<String> out = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialog && fragment.getView() != null) {
                for (int id : new int[]{R.id.btnFirst, R.id.btnOkay, R.id.btnCancel}) {
                    TextView button = fragment.getView().findViewById(id);
                    if (button != null && button.getVisibility() == View.VISIBLE) {
                        out.add(button.getText().toString());
                    }
                }
            }
        }
        return out;
    }
}
