package com.normevo.larchmont.signin;

import static com.normevo.larchmont.signin.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.fragments.ViewImageFragment;
import com.normevo.larchmont.fragments.events.eventsextended.upcomingevents.UpcomingEventsListExtended;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.clubserver.ClubServer;

/**
 * The club's events from the start: signed in from the launcher (club HPC, member 1001), the side
 * menu's Events item (23) opens the upcoming events list; from there the details, sessions, the
 * reservation screen with its member search, sales items, waiver and questionnaire, edit and cancel.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void upcomingEventsListedAndSearchedByTitle() throws Exception {
        openEvents();
        AppDriver.waitUntil(() -> rows().contains("Tennis Clinic"));
        assertTrue(rows().toString(), rows().containsAll(List.of("Lobster Night", "Sunset Jazz")));

        main.findViewById(R.id.txtSearchQuery).performClick();
        AppDriver.idle();
        AppDriver.assertShown("Search", main.findViewById(R.id.txtSearch));
        AppDriver.assertShown("Remove Filter", main.findViewById(R.id.btnRemoveFilter));
        ((TextView) main.findViewById(R.id.txtEventTitle)).setText("Jazz");
        main.findViewById(R.id.txtSearch).performClick();
        AppDriver.waitUntil(() -> rows().contains("Sunset Jazz"));
        assertTrue(rows().toString(), !rows().contains("Lobster Night") && !rows().contains("Tennis Clinic"));
    }

    @Test
    public void upcomingEventsFilteredByType() throws Exception {
        openEvents();
        AppDriver.waitUntil(() -> rows().contains("Tennis Clinic"));
        main.findViewById(R.id.txtSearchQuery).performClick();
        AppDriver.idle();
        // the club's event types, loaded with the list, before the type field is tapped
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof UpcomingEventsListExtended
                        && ((UpcomingEventsListExtended) f).getEventTypes() != null));
        AppDriver.assertShown("Event Type", main.findViewById(R.id.linEventType));
        tap(R.id.linEventType);
        // the club's event types on the picker's wheel; a tap picks the one shown first
        NumberPicker wheel = wheel(main.findViewById(R.id.pickerGeneral));
        assertEquals("Dining", wheel.getDisplayedValues()[wheel.getValue()]);
        wheel.performClick();
        AppDriver.idle();
        assertEquals("Dining", ((TextView) main.findViewById(R.id.txtEventType)).getText().toString());
        tap(R.id.txtSearch);
        AppDriver.waitUntil(() -> rows().contains("Lobster Night"));
        assertTrue(rows().toString(), !rows().contains("Sunset Jazz") && !rows().contains("Tennis Clinic"));
    }

    /** With more events than a page (25), the list's end loads the next page, each event once. */
    @Test
    public void theUpcomingListLoadsItsNextPageAtItsEnd() throws Exception {
        for (int i = 1; i <= 30; i++) {
            JsonObject night = event("Sunset Jazz").deepCopy();
            night.addProperty("eventId", 900 + i);
            night.addProperty("name", "Club Night " + i);
            server.state().clubs().get(0).section("events").getAsJsonObject().getAsJsonArray("list").add(night);
        }
        openEvents();
        AppDriver.waitUntil(() -> rows().contains("Lobster Night"));
        RecyclerView list = main.findViewById(R.id.listUpComingEvents);
        assertEquals(25, list.getAdapter().getItemCount());
        // laid out again at the screen's height, then flung to its last row
        list.layout(0, 0, 480, 470);
        list.smoothScrollToPosition(24);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() > 25);
        assertEquals(37, list.getAdapter().getItemCount());
        // the rows as the list binds them
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(row, i);
            shown.addAll(texts(row.itemView));
        }
        for (int i = 1; i <= 30; i++) {
            assertEquals("Club Night " + i, 1, Collections.frequency(shown, "Club Night " + i));
        }
    }

    private static NumberPicker wheel(View view) {
        if (view instanceof NumberPicker) {
            return (NumberPicker) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theEventsPictureOpensFullScreenOverItsDescription() throws Exception {
        openLobsterNight();
        tap(R.id.imgEvent);
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof ViewImageFragment
                && main.findViewById(R.id.txt_image_description) != null);
        assertEquals("Lobster Night", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
        assertEquals("A New England lobster bake on the lawn.", ((TextView) main.findViewById(R.id.txt_image_description)).getText().toString());
    }

    @Test
    public void aSearchWithoutCriteriaOrWithAShortTitleIsRefused() throws Exception {
        openEvents();
        AppDriver.waitUntil(() -> rows().contains("Lobster Night"));
        main.findViewById(R.id.txtSearchQuery).performClick();
        AppDriver.idle();
        main.findViewById(R.id.txtSearch).performClick();
        assertEquals("Please select at least one criteria", AppDriver.awaitDialog(main));
        dismissDialog();
        ((TextView) main.findViewById(R.id.txtEventTitle)).setText("Ja");
        main.findViewById(R.id.txtSearch).performClick();
        assertEquals("Please select at least three characters in the event title", AppDriver.awaitDialog(main));
    }

    @Test
    public void reservingWithAGuestAnswersAndTheWaiverShowsTheReservationInTheList() throws Exception {
        // a second waiver for the event, a page of its own
        JsonObject waiver = new JsonObject();
        waiver.addProperty("waiverName", "Boat dock");
        waiver.addProperty("note", "<p>Guests come by the dock.</p>");
        event("Lobster Night").getAsJsonArray("waivers").add(waiver);
        openLobsterNight();
        tap(R.id.btnReserve);
        // the member is added to the party as the club's settings ask
        AppDriver.waitUntil(() -> texts(main).contains("Adult"));

        tap(R.id.txtLabelInfo);
        AppDriver.waitUntil(() -> texts(main).contains("Outdoor dining"));
        AppDriver.assertShown("Next", main.findViewById(R.id.btnNext));
        tap(R.id.btnNext);
        AppDriver.waitUntil(() -> texts(main).contains("2 of 2"));
        AppDriver.assertShown("Previous", main.findViewById(R.id.btnPrevious));
        main.onBackPressed();
        AppDriver.waitUntil(() -> main.findViewById(R.id.imgBtnAddGuests) != null);

        tap(R.id.imgBtnAddGuests);
        AppDriver.waitUntil(() -> main.findViewById(R.id.relAddExtGuest) != null);
        AppDriver.assertShown("Add Guest", main.findViewById(R.id.relAddExtGuest));
        tap(R.id.relAddExtGuest);
        ((TextView) main.findViewById(R.id.edtTextGuestName)).setText("Kay Guest");
        tap(R.id.btnAddGuest);
        AppDriver.waitUntil(() -> texts(main).contains("2 / 8"));
        tap(R.id.imgTopBarRight);
        // the guest joins the party with the event's guest fee; two dinners and the fee in all
        AppDriver.waitUntil(() -> texts(main).contains("$25.00"));
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Kay Guest", "$115.00")));
        // both rows of the party of two show
        ListView guests = main.findViewById(R.id.listMyGuests);
        assertEquals(2, guests.getChildCount());
        assertTrue(texts(guests).toString(), texts(guests).containsAll(List.of("Lane, Ada", "Kay Guest")));
        // a row reads as the headers Name, Type, Charges
        assertEquals(List.of("Kay Guest", "Adult", "$45"), texts(guests.getChildAt(1)));

        // the guest's sales items: the dinner (head count) chosen, the chowder on offer
        guests.performItemClick(guests.getAdapter().getView(1, null, guests), 1, 1);
        AppDriver.waitUntil(() -> texts(main).contains("Chowder cup"));
        assertTrue(texts(main).toString(), texts(main).containsAll(List.of("Kay Guest", "Lobster dinner", "$45", "Total:")));
        // the chowder chosen with no quantity is refused, then left out
        AppDriver.assertOnScreen(main.findViewById(R.id.linRow));
        tap(R.id.linRow);
        tap(R.id.imgTopBarRight);
        assertEquals("Please enter minimum 1 quantity", AppDriver.awaitDialog(main));
        dismissDialog();
        tap(R.id.linRow);
        tap(R.id.imgTopBarRight);
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtCreateBtn) != null);

        ((CheckBox) main.findViewById(R.id.checkBox)).setChecked(true);
        tap(R.id.txtCreateBtn);
        AppDriver.waitUntil(() -> texts(main).contains("Seating preference"));
        // the mandatory seating question carries its mark
        AppDriver.assertOnScreen(main.findViewById(R.id.img_mandatory));
        clickText("Terrace");
        tap(R.id.imgTopBarRight);
        assertEquals("Your reservation for Lobster Night is confirmed.", AppDriver.awaitDialog(main));
        dismissDialog();
        AppDriver.waitUntil(() -> row("Lobster Night").contains("Reserved"));

        // edited: the questionnaire opens with the saved seating answer, which the update keeps
        openReservation("Lobster Night");
        tap(R.id.txtCreateBtn);
        AppDriver.waitUntil(() -> texts(main).contains("Seating preference"));
        tap(R.id.imgTopBarRight);
        assertEquals("Your reservation for Lobster Night has been updated and is confirmed.", AppDriver.awaitDialog(main));
        dismissDialog();
    }

    /** A guest ticked Child joins the party as a child; the cross on its row takes the guest out, with the guest's fee. */
    @Test
    public void aGuestIsTakenOutOfThePartyWithTheCrossOnItsRow() throws Exception {
        openLobsterNight();
        tap(R.id.btnReserve);
        AppDriver.waitUntil(() -> texts(main).contains("Adult"));
        tap(R.id.imgBtnAddGuests);
        AppDriver.waitUntil(() -> main.findViewById(R.id.relAddExtGuest) != null);
        tap(R.id.relAddExtGuest);
        ((TextView) main.findViewById(R.id.edtTextGuestName)).setText("Kay Guest");
        CheckBox child = main.findViewById(R.id.checkBoxChild);
        assertTrue(child.isShown() && "Child".contentEquals(child.getText()));
        child.performClick();
        tap(R.id.btnAddGuest);
        tap(R.id.imgTopBarRight);
        AppDriver.waitUntil(() -> texts(main).containsAll(List.of("Kay Guest", "$115.00")));
        ListView guests = main.findViewById(R.id.listMyGuests);
        assertEquals(List.of("Kay Guest", "Child", "$45"), texts(guests.getChildAt(1)));
        guests.getChildAt(1).findViewById(R.id.imgDeleteGuest).performClick();
        AppDriver.idle();
        assertEquals(1, guests.getAdapter().getCount());
        assertTrue(texts(main).toString(), !texts(main).contains("Kay Guest") && texts(main).contains("$45.00"));
    }

    @Test
    public void aReservationIsEditedAndThenCancelled() throws Exception {
        // the club lets a member add members to the party
        server.state().clubs().get(0).section("events").getAsJsonObject().getAsJsonObject("siteProperties")
                .getAsJsonObject("portalReservationSettings").addProperty("allowMemberToCreateReservationFor", 0);
        openEvents();
        AppDriver.waitUntil(() -> rows().contains("Sunset Jazz"));
        openRow("Sunset Jazz");
        AppDriver.waitUntil(() -> texts(main).contains("Available : 30"));
        tap(R.id.btnReserve);
        AppDriver.waitUntil(() -> texts(main).contains("Adult"));
        // the party's member search lists the club's members
        tap(R.id.imgBtnAddGuests);
        AppDriver.waitUntil(() -> texts(main).contains("Ben Okafor"));
        main.onBackPressed();
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtCreateBtn) != null);
        tap(R.id.txtCreateBtn);
        assertEquals("Your reservation for Sunset Jazz is confirmed.", AppDriver.awaitDialog(main));
        dismissDialog();
        AppDriver.waitUntil(() -> row("Sunset Jazz").contains("Reserved"));
        // the list, loaded again, shows each event once
        assertEquals(1, Collections.frequency(rows(), "Sunset Jazz"));

        // edit: the member's reservation opens with its party; a comment is added and saved
        openReservation("Sunset Jazz");
        ((TextView) main.findViewById(R.id.txtComments)).setText("Table near the band");
        tap(R.id.txtCreateBtn);
        assertEquals("Your reservation for Sunset Jazz has been updated and is confirmed.", AppDriver.awaitDialog(main));
        dismissDialog();

        openReservation("Sunset Jazz");
        assertEquals("Table near the band", ((TextView) main.findViewById(R.id.txtComments)).getText().toString());
        AppDriver.assertShown("Add New", main.findViewById(R.id.txtAddNew));
        AppDriver.assertShown("Cancel", main.findViewById(R.id.txtCancel));
        tap(R.id.txtCancel);
        assertEquals("Are you sure you want to cancel this reservation?", AppDriver.awaitDialog(main));
        dismissDialog();
        AppDriver.waitUntil(() -> rows().contains("Sunset Jazz") && !row("Sunset Jazz").contains("Reserved"));
    }

    @Test
    public void anEventWithoutReservationLimitsIsReservedWithAMemberFromTheSearch() throws Exception {
        // an event with no member-type limits; the member adds Ben from the party's member search
        server.state().clubs().get(0).section("events").getAsJsonObject().getAsJsonObject("siteProperties")
                .getAsJsonObject("portalReservationSettings").addProperty("allowMemberToCreateReservationFor", 0);
        event("Sunset Jazz").remove("reservationLimits");
        openEvents();
        AppDriver.waitUntil(() -> rows().contains("Sunset Jazz"));
        openRow("Sunset Jazz");
        AppDriver.waitUntil(() -> texts(main).contains("Available : 30"));
        tap(R.id.btnReserve);
        AppDriver.waitUntil(() -> texts(main).contains("Adult"));
        tap(R.id.imgBtnAddGuests);
        AppDriver.waitUntil(() -> texts(main).contains("Ben Okafor"));
        clickText("Ben Okafor");
        AppDriver.waitUntil(() -> texts(main).contains("2 / 30"));
        tap(R.id.imgTopBarRight);
        AppDriver.waitUntil(() -> texts(main).contains("Okafor, Ben"));
        tap(R.id.txtCreateBtn);
        assertEquals("Your reservation for Sunset Jazz is confirmed.", AppDriver.awaitDialog(main));
    }

    @Test
    public void aCancelPastTheCutOffShowsTheCodesMessage() throws Exception {
        openEvents();
        AppDriver.waitUntil(() -> row("Tennis Clinic").contains("Reserved"));
        // tomorrow's clinic: its cancellation date (two days before) has passed
        openReservation("Tennis Clinic");
        // the seeded party's member row shows her name
        assertEquals("Lane, Ada", texts(((ListView) main.findViewById(R.id.listMyGuests)).getChildAt(0)).get(0));
        tap(R.id.txtCancel);
        assertEquals("Are you sure you want to cancel this reservation?", AppDriver.awaitDialog(main));
        dismissDialog();
        assertEquals("Cancellation allowed date has passed.", AppDriver.awaitDialog(main));
    }

    @Test
    public void anEventsSessionsShowDayByDayAndTheChosenOnesAreReserved() throws Exception {
        openEvents();
        AppDriver.waitUntil(() -> rows().contains("Wine Weekend"));
        openRow("Wine Weekend");
        // two afternoons, a session each day: the details offer the sessions screen
        AppDriver.waitUntil(() -> texts(main).contains("Available : 30"));
        AppDriver.assertShown("Reserve", main.findViewById(R.id.btnReserve));
        AppDriver.assertOnScreen(main.findViewById(R.id.txtDifferentSession));
        tap(R.id.txtDifferentSession);
        AppDriver.waitUntil(() -> texts(main).contains("Event Schedules"));
        List<String> sessions = texts(main);
        assertTrue(sessions.toString(), sessions.contains("Seating: 1") && sessions.stream().filter(" From 02:00 PM to 04:00 PM"::equals).count() == 2);
        assertTrue(sessions.toString(), sessions.containsAll(List.of("Unavailable", "Available", "Selected")));
        // each day beside its session, the first seating's sessions shown chosen for a new reservation
        List<View> days = new ArrayList<>();
        List<View> cells = new ArrayList<>();
        find(main.findViewById(R.id.mainFrameLayout), "Sat, 16 Jan 27", days);
        find(main.findViewById(R.id.mainFrameLayout), "Sun, 17 Jan 27", days);
        find(main.findViewById(R.id.mainFrameLayout), " From 02:00 PM to 04:00 PM", cells);
        for (int i = 0; i < 2; i++) {
            Rect day = new Rect();
            Rect cell = new Rect();
            days.get(i).getGlobalVisibleRect(day);
            cells.get(i).getGlobalVisibleRect(cell);
            assertTrue(day + " " + cell, day.right <= cell.left && day.centerY() > cell.top && day.centerY() < cell.bottom);
            assertEquals(Color.parseColor("#66FF66"), ((ColorDrawable) cells.get(i).getBackground()).getColor());
        }
        tap(R.id.txtConfirmed);
        // back on the details, loaded again
        AppDriver.waitUntil(() -> texts(main).contains("Available : 30"));
        tap(R.id.btnReserve);
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtSelectDays) != null);
        String day = ((TextView) main.findViewById(R.id.txtSelectDays)).getText().toString();
        assertTrue(day, day.endsWith("at 02:00 PM - 04:00 PM"));
    }

    /** Lobster Night's seatings drop down from the details on a ground of their own, the chosen one marked; the later one picked shows its places. */
    @Test
    public void aSeatingIsPickedFromTheDetailsDropDown() throws Exception {
        openLobsterNight();
        tap(R.id.txtSeatings);
        PopupWindow seatings = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(seatings.isShowing());
        View dropDown = seatings.getContentView();
        assertEquals(List.of("06:00 PM-07:30 PM", "08:00 PM-09:30 PM"), texts(dropDown));
        // the list covers what lies under it (the popup's own window is clear)
        assertEquals(255, Color.alpha(((ColorDrawable) dropDown.getBackground()).getColor()));
        ListView list = dropDown.findViewById(R.id.list);
        ImageView mark = list.getChildAt(0).findViewById(R.id.imgSelection);
        assertTrue(mark.isShown() && mark.getDrawable() != null && mark.getHeight() > 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        AppDriver.waitUntil(() -> texts(main).containsAll(List.of("08:00 PM-09:30 PM", "Available : 2")));
    }

    /** The details' View Reservations: Ada's party of two, under its header, each row with its own name. */
    @Test
    public void anEventsDetailsListItsReservations() throws Exception {
        // Ada's party at the clinic: herself and a guest
        for (JsonElement reservation : server.state().clubs().get(0).section("events").getAsJsonObject().getAsJsonArray("reservations")) {
            if (reservation.getAsJsonObject().get("reservationId").getAsInt() == 5001) {
                JsonObject guest = new JsonObject();
                guest.addProperty("memberId", 0);
                guest.addProperty("memberTypeId", 3);
                guest.addProperty("firstName", "Rosa");
                guest.addProperty("lastName", "Quint");
                guest.addProperty("isGuest", true);
                guest.addProperty("type", 1);
                guest.addProperty("guestStatus", "U");
                reservation.getAsJsonObject().getAsJsonArray("attendees").add(guest);
            }
        }
        openEvents();
        AppDriver.waitUntil(() -> rows().contains("Tennis Clinic"));
        openRow("Tennis Clinic");
        AppDriver.awaitDialog(main);
        dismissDialog();
        AppDriver.waitUntil(() -> texts(main).contains("Next"));
        AppDriver.assertShown("View Reservations", main.findViewById(R.id.txtViewReservations));
        tap(R.id.txtViewReservations);
        AppDriver.waitUntil(() -> texts(main).contains("Event Reservation List"));
        // the row: the party size, the day, the member's name and the reservation's status
        String shown = String.join("|", texts(main));
        assertTrue(shown, shown.contains("Lane") && shown.contains("Ada") && shown.contains("Reserved"));
        ListView rows = main.findViewById(R.id.listResrvations);
        // each row shows its own name: the party's header and its two rows
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts(rows.getChildAt(i)).stream().filter(text -> text.contains(", ")).forEach(names::add);
        }
        assertEquals(List.of("Lane, Ada", "Lane, Ada", "Quint, Rosa"), names);

        // her own party's "Reserved >" opens that reservation on the details, as View does, and Next edits it
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        rows.getChildAt(0).findViewById(R.id.linTop).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Reserved: 2"));
        assertNull(AppDriver.dialogText(main));
        tap(R.id.btnReserve);
        AppDriver.waitUntil(() -> texts(main).contains("Update"));
        assertEquals(2, ((ListView) main.findViewById(R.id.listMyGuests)).getAdapter().getCount());
    }

    /** A party larger than the seats left of Lobster Night's later seating goes on the wait list. */
    @Test
    public void aPartyOverTheSeatsLeftIsPutOnTheWaitList() throws Exception {
        openLobsterNight();
        tap(R.id.txtSeatings);
        ListView seatings = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list);
        seatings.performItemClick(seatings.getChildAt(1), 1, 1);
        AppDriver.waitUntil(() -> texts(main).contains("Available : 2"));
        tap(R.id.btnReserve);
        AppDriver.waitUntil(() -> texts(main).contains("Adult"));
        tap(R.id.imgBtnAddGuests);
        AppDriver.waitUntil(() -> main.findViewById(R.id.relAddExtGuest) != null);
        for (String guest : List.of("Kay One", "Lou Two")) {
            tap(R.id.relAddExtGuest);
            ((TextView) main.findViewById(R.id.edtTextGuestName)).setText(guest);
            tap(R.id.btnAddGuest);
        }
        tap(R.id.imgTopBarRight);
        assertEquals("Seats are left for only 2 people.\nYou can be added to the wait list.", AppDriver.awaitDialog(main));
        dismissDialog();
        ((CheckBox) main.findViewById(R.id.checkBox)).setChecked(true);
        tap(R.id.txtCreateBtn);
        AppDriver.waitUntil(() -> texts(main).contains("Seating preference"));
        clickText("Indoors");
        tap(R.id.imgTopBarRight);
        assertEquals("Your reservation for Lobster Night is on the wait list.", AppDriver.awaitDialog(main));
    }

    /** From the events list, Lobster Night's details with its eight places left. */
    private void openLobsterNight() throws Exception {
        openEvents();
        AppDriver.waitUntil(() -> rows().contains("Lobster Night"));
        openRow("Lobster Night");
        AppDriver.waitUntil(() -> texts(main).contains("Available : 8"));
    }

    /** From the list, the member's reservation of the event: details, "view it?" answered, Next to the reservation screen. */
    private void openReservation(String name) throws Exception {
        AppDriver.waitUntil(() -> rows().contains(name));
        openRow(name);
        assertEquals("You already have a reservation for this event. Do you want to view it?", AppDriver.awaitDialog(main));
        dismissDialog();
        AppDriver.waitUntil(() -> texts(main).contains("Next"));
        tap(R.id.btnReserve);
        AppDriver.waitUntil(() -> texts(main).contains("Update"));
    }

    /** The texts of the list's last row of the event (a row lists the event's name, date, place and the member's status). */
    private List<String> row(String name) {
        rows();
        RecyclerView list = main.findViewById(R.id.listUpComingEvents);
        List<String> found = new ArrayList<>();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            List<String> texts = texts(list.getChildAt(i));
            if (texts.contains(name)) {
                found = texts;
            }
        }
        return found;
    }

    /** A tap after a pause (the screens ignore a tap that follows the last one within a second). */
    private void tap(int id) throws InterruptedException {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        main.findViewById(id).performClick();
        AppDriver.idle();
    }

    /** Taps the first view on screen that shows the text, or the row around it that takes the tap. */
    private void clickText(String text) {
        List<View> found = new ArrayList<>();
        find(main.findViewById(R.id.mainFrameLayout), text, found);
        if (found.isEmpty()) {
            throw new AssertionError("no " + text);
        }
        View view = found.get(0);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The seeded event of that name, in the stand-in's state. */
    private JsonObject event(String name) {
        for (JsonElement event : server.state().clubs().get(0).section("events").getAsJsonObject().getAsJsonArray("list")) {
            if (name.equals(event.getAsJsonObject().get("name").getAsString())) {
                return event.getAsJsonObject();
            }
        }
        throw new AssertionError("no event " + name);
    }

    private static void find(View view, String text, List<View> out) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, out);
            }
        }
    }

    /** Taps the upcoming list's row of the event. */
    private void openRow(String name) {
        RecyclerView list = main.findViewById(R.id.listUpComingEvents);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).findViewById(R.id.linUpcomingEvent).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void openEvents() {
        AppDriver.openMenu(main, MainActivity.MENU_EVENTS);
    }

    /** The texts of the upcoming list's rows, the list laid out tall enough for all of them. */
    private List<String> rows() {
        RecyclerView list = main.findViewById(R.id.listUpComingEvents);
        if (list == null) {
            return new ArrayList<>();
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return texts(list);
    }

    private void dismissDialog() throws InterruptedException {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialog && fragment.getView() != null) {
                fragment.getView().findViewById(R.id.btnOkay).performClick();
            }
        }
        AppDriver.idle();
    }
}
