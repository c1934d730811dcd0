package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.dialogs.LoadingDialog;
import com.normevo.larchmont.fragments.activities.ActivityMemberSearchFragment;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.front.activities.NewActivitiesInfoFragment;
import com.normevo.websockets.WebSocketListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ActivityReflector;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import standin.clubserver.ClubServer;

/**
 * Courts and classes from the start: signed in from the launcher as Ada, the menu's Courts &amp;
 * Classes item (210) opens the activity sheet on today's hours of the club's default activity; tomorrow
 * picked in the sheet's date picker shows the day's hours with a row per court. The sheet is registered on the club's
 * socket: when another member books a court, the club's 6003 marks the sheet and its top bar's
 * button turns into Reload, which loads the booking; one location (Court 2) picked in its location
 * picker shows that court's hours. A court's hour opens the reservation (the
 * club's reservation view through SportsManager): Ada, her daughter June and Ben from the member search,
 * a guest and a trainer, the ball machine for Ada from her row's equipment list; Confirm books it, the sheet shows it, my reservations cancels it.
 * The trainer sheet's hour of a trainer books him without a court. A court another
 * member takes meanwhile shows the club's message. A court kept looking for a partner opens from its
 * Reserve button; Yoga class's waiver, read from its reservation, gives the reservation back, and
 * agreed to, the class is booked; the app sent to the background while the member search lies over a
 * held court comes back to the sheet; a club showing its activities as a strip loads the one tapped. Tomorrow is used so that every hour of the club's
 * day is still to come, whatever the time of the run; today's sheet with none of its hours to come
 * leaves no loader over it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ActivitySheetTest {
    private ClubServer server;
    private MainActivity main;
    private String tomorrow;
    private String tomorrowShown;
    private String todayShown;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        // a fresh start has no club socket yet (the app keeps one per process)
        WebSocketListener.instance = null;
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        // the club's socket open (the sheet registers on it)
        await(() -> WebSocketListener.instance != null && WebSocketListener.instance.isConnected());
        Calendar day = Calendar.getInstance();
        todayShown = new SimpleDateFormat("EE, MMM d", Locale.US).format(day.getTime());
        day.add(Calendar.DAY_OF_MONTH, 1);
        tomorrow = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day.getTime());
        tomorrowShown = new SimpleDateFormat("EE, MMM d", Locale.US).format(day.getTime());
        AppDriver.openMenu(main, 210);
    }

    @After
    public void tearDown() throws InterruptedException {
        // the sheet and the reservation screen leave the app's event bus, which outlives the test
        AppDriver.leave(main);
        WebSocketListener.instance = null;
        server.stop();
    }

    @Test
    public void theSheetShowsTheCourtsOfADayAndABookingPushedByTheClub() throws Exception {
        openTomorrow();
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Tennis") && texts.contains("Any Location") && texts.contains(tomorrowShown));
        // the location, date and time read on the bar's outline: its fill stays clear
        assertEquals(0, Color.alpha(((GradientDrawable) main.findViewById(R.id.linSearchCriteriaView).getBackground()).getColor().getDefaultColor()));
        int seven = texts.lastIndexOf("07:00 AM");
        assertEquals(texts.toString(), List.of("07:00 AM", "Court 1", "Court 2", "08:00 AM"), texts.subList(seven, seven + 4));

        // Ben books Court 2 at 07:00 AM on his own device: the club pushes 6003 to the open sheet
        assertEquals("4", book(102, "Ben Okafor", 12, "07:00 AM").get("messageType").getAsString());
        ImageView button = sheet().getCustomTopBar().getRightIcon();
        await(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.icon_reload);
        button.performClick();
        idleFor(1);
        await(() -> texts().contains("Ben Okafor"));
        texts = texts();
        assertEquals(texts.toString(), "Court 2", texts.get(texts.indexOf("Ben Okafor") - 1));

        // one location: Court 2 picked in the sheet's location picker shows that court's hours
        main.findViewById(R.id.txtLocation).performClick();
        pick(main.findViewById(R.id.pickerAreaOrTrainer), "Court 2");
        main.findViewById(R.id.pickerTimes).findViewById(R.id.txtDone).performClick();
        idleFor(1);
        await(() -> main.findViewById(R.id.recycleView).isShown() && ((RecyclerView) main.findViewById(R.id.recycleView)).getChildCount() > 1);
        texts = texts();
        assertTrue(texts.toString(), texts.contains("Court 2") && !texts.contains("Court 1") && texts.contains("Ben Okafor") && texts.contains("08:00 AM"));
    }

    /** A club that hides other members' names: Ben's court shows as reserved, without his name. */
    @Test
    public void anotherMembersCourtShowsReservedWhenTheClubHidesNames() throws Exception {
        server.state().clubs().get(0).section("activities").getAsJsonObject().getAsJsonObject("properties")
                .addProperty("showOtherMembersOnReservation", false);
        assertEquals("4", book(102, "Ben Okafor", 12, "07:00 AM").get("messageType").getAsString());
        // the sheet opened again takes the club's properties
        AppDriver.openMenu(main, 210);
        idleFor(1);
        openTomorrow();
        List<String> texts = texts();
        int seven = texts.lastIndexOf("07:00 AM");
        assertEquals(texts.toString(), List.of("07:00 AM", "Court 1", "Court 2", "Reserved", "08:00 AM"), texts.subList(seven, seven + 5));
        assertFalse(texts.contains("Ben Okafor"));
    }

    /** The sheet opened from the menu shows today's hours of the club's default activity, with nothing picked. */
    @Test
    public void theDefaultActivitysSheetLoadsWhenItOpens() throws Exception {
        await(() -> sheet() != null && sheet().getActivitySheetView() != null);
        assertEquals("Tennis", sheet().getActivitySheetView().getActivity().getActivityName());
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Any Location") && texts.contains(todayShown));
    }

    /** Drawn as on a device: the trainer picker measures its labels, so an entry without a label would fail. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void reserveACourtForTheMemberADependantAnotherMemberAndAGuestWithATrainer() throws Exception {
        openTomorrow();
        // Court 1 at 07:00 AM opens the reservation: the member is its first player; the club's
        // reservation view (SportsManager) offers the areas, start times, durations and trainers
        tap("Court 1");
        await(() -> main.findViewById(R.id.btn_confirm) != null);
        idleFor(1);
        await(() -> main.findViewById(R.id.btn_confirm) != null && texts().contains("60 Mins") && texts().contains("Ada Lane"));
        List<String> texts = texts();
        assertTrue(texts.toString(), texts.contains("Court 1") && texts.contains("07:00 AM") && texts.contains("Court"));

        // June, Ada's daughter, from the activities member search
        main.findViewById(R.id.img_add_guests).performClick();
        await(() -> main.findViewById(R.id.edtTxtMemberSearch) != null);
        // laid over the reservation, the search is a filled page that takes the taps on its empty parts
        View search = main.findViewById(R.id.linRootElement);
        assertTrue(search.getBackground() != null && search.isClickable());
        ((TextView) main.findViewById(R.id.edtTxtMemberSearch)).setText("June");
        main.findViewById(R.id.imgSearch).performClick();
        await(() -> ((ViewGroup) main.findViewById(R.id.recyclerView_2)).getChildCount() == 1);
        View found = ((ViewGroup) main.findViewById(R.id.recyclerView_2)).getChildAt(0);
        assertEquals("June Lane", ((TextView) found.findViewById(R.id.tv_member_name)).getText().toString());
        found.findViewById(R.id.list_item_view).performClick();
        // Ben, another member of the club, and Gail, a guest
        ((TextView) main.findViewById(R.id.edtTxtMemberSearch)).setText("Ben");
        main.findViewById(R.id.imgSearch).performClick();
        await(() -> ((ViewGroup) main.findViewById(R.id.recyclerView_2)).getChildCount() == 1);
        ((ViewGroup) main.findViewById(R.id.recyclerView_2)).getChildAt(0).findViewById(R.id.list_item_view).performClick();
        main.findViewById(R.id.relAddExtGuest).performClick();
        ((TextView) main.findViewById(R.id.edtTextGuestName)).setText("Gail Guest");
        main.findViewById(R.id.btnAddGuest).performClick();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ActivityMemberSearchFragment && fragment.getView() != null) {
                ((ActivityMemberSearchFragment) fragment).getCustomTopBar().getRightIcon().performClick();
            }
        }
        await(() -> main.findViewById(R.id.edtTxtMemberSearch) == null && texts().containsAll(List.of("Ada Lane", "June Lane", "Ben Okafor", "Gail Guest")));
        // the reservation's own top bar again: its hold's count-down, not the search's tick
        idleFor(1);
        assertTrue(main.findViewById(R.id.txtTopBarCountDown).isShown() && !main.getCustomTopBar().getRightIcon().isShown());
        // June's row offers its delete
        View june = find(main.getWindow().getDecorView(), "June Lane");
        assertTrue(june != null && ((View) june.getParent()).findViewById(R.id.imgDelete).isShown());

        // Sam Rivera from the trainer picker, whose first entry is no trainer
        main.findViewById(R.id.txt_trainer_name_value).performClick();
        NumberPicker trainers = main.findViewById(R.id.picker_root).findViewById(R.id.customNumberPicker);
        assertEquals(List.of("None", "Sam Rivera", "Lena Brooks"), Arrays.asList(trainers.getDisplayedValues()));
        pick(main.findViewById(R.id.picker_root), "Sam Rivera");
        idleFor(1);
        // the club's reservation view for the trainer gives his hour from the court's start
        await(() -> texts().contains("Sam Rivera")
                && "07:00 AM".equals(((TextView) main.findViewById(R.id.txt_trainer_from_value)).getText().toString()));

        // the ball machine for Ada from her row's equipment list, which gives what is left of each
        TextView equipment = main.findViewById(R.id.sp1);
        equipment.performClick();
        ListView resources = main.findViewById(R.id.lin_resource_picker).findViewById(R.id.listMembers);
        await(() -> resources.getChildCount() == 5);
        assertEquals(List.of("Ball machine 1/1"), AppDriver.texts(resources.getChildAt(2)));
        resources.performItemClick(resources.getChildAt(2), 2, 2);
        assertEquals("Ball machine", equipment.getText().toString());

        main.findViewById(R.id.btn_confirm).performClick();
        await(() -> dialog() != null);
        assertEquals("Your reservation for Tennis on Court 1 at 07:00 AM on " + tomorrow + " is confirmed.", dialog());
        press("Ok");
        // the club got each player's member as its id and name, not Ada's sign-in; the guest has no member id
        JsonArray players = server.state().clubs().get(0).section("activities").getAsJsonObject().getAsJsonArray("reservations")
                .get(0).getAsJsonObject().getAsJsonArray("players");
        assertEquals(31, players.get(0).getAsJsonObject().getAsJsonObject("resource").get("resourceId").getAsInt());
        assertEquals(102, players.get(2).getAsJsonObject().get("referenceId").getAsInt());
        assertTrue(players.get(3).getAsJsonObject().get("referenceId").getAsInt() <= 0);
        for (int i = 0; i < players.size(); i++) {
            JsonObject member = players.get(i).getAsJsonObject().getAsJsonObject("member");
            assertTrue(member.toString(), member.has("firstName") && !member.has("password") && !member.has("memberSession"));
        }

        // tomorrow's sheet: Ada's booking of four players on Court 1 at 07:00 AM
        backOnTheSheetPickTomorrow();
        await(() -> texts().contains("Ada Lane"));
        // the reservation's hold count-down stays with the reservation
        assertFalse(main.findViewById(R.id.txtTopBarCountDown).isShown());
        texts = texts();
        int seven = texts.lastIndexOf("07:00 AM");
        assertEquals(texts.toString(), List.of("07:00 AM", "Court 1", "Ada Lane", "4", "Court 2"), texts.subList(seven, seven + 5));

        // my reservations lists it; cancelled there, once confirmed, it is gone
        AppDriver.openMenu(main, 31);
        await(() -> main.findViewById(R.id.listMyReservations) != null && tennis() != null);
        assertEquals("Tennis\n" + tomorrow + " 07:00, Court 1", ((ConciergeReservation) tennis().getTag()).getDisplayMessage());
        ((View) tennis().getParent()).findViewById(R.id.imgCancelReservation).performClick();
        await(() -> dialog() != null);
        press("Yes");
        await(() -> "Your reservation is cancelled.".equals(dialog()));
        press("Ok");
        await(() -> dialog() == null && tennis() == null && texts().contains("Tee Times"));
    }

    /** On the trainer sheet, a trainer's hour opens the reservation with no court picked: Confirm books the trainer alone. */
    @Test
    public void aTrainersHourOnTheTrainerSheetBooksHimWithoutACourt() throws Exception {
        openTomorrow();
        sheet().getCustomTopBar().getRightIcon().performClick();
        await(() -> texts().contains("Trainer Sheet") && find(main.getWindow().getDecorView(), "Sam Rivera") != null);
        tap("Sam Rivera");
        await(() -> main.findViewById(R.id.btn_confirm) != null);
        idleFor(1);
        await(() -> main.findViewById(R.id.btn_confirm) != null && texts().contains("Any Location")
                && "07:00 AM".equals(((TextView) main.findViewById(R.id.txt_trainer_from_value)).getText().toString()));
        main.findViewById(R.id.btn_confirm).performClick();
        await(() -> dialog() != null);
        assertEquals("Your reservation for Tennis with Sam Rivera at 07:00 AM on " + tomorrow + " is confirmed.", dialog());
    }

    @Test
    public void aCourtTakenMeanwhileShowsTheClubsMessage() throws Exception {
        openTomorrow();
        tap("Court 1");
        await(() -> main.findViewById(R.id.btn_confirm) != null);
        idleFor(1);
        await(() -> texts().contains("60 Mins") && texts().contains("Ada Lane"));
        // Ben books the same court and hour on his own device before Ada confirms
        assertEquals("4", book(102, "Ben Okafor", 11, "07:00 AM").get("messageType").getAsString());
        main.findViewById(R.id.btn_confirm).performClick();
        await(() -> dialog() != null);
        assertEquals("Court 1 is already reserved at 07:00 AM on " + tomorrow + ".", dialog());
        // the reservation closes; tomorrow's sheet shows the court taken by Ben
        press("Ok");
        backOnTheSheetPickTomorrow();
        await(() -> texts().contains("Ben Okafor"));
        List<String> texts = texts();
        int seven = texts.lastIndexOf("07:00 AM");
        assertEquals(texts.toString(), List.of("07:00 AM", "Court 1", "Ben Okafor", "1", "Court 2"), texts.subList(seven, seven + 5));
    }

    /** Ada's own court looking for a partner: on one location's hours its Reserve button opens the booking, as its row does. */
    @Test
    public void aCourtLookingForAPartnerOpensFromItsReserveButton() throws Exception {
        openTomorrow();
        tap("Court 1");
        await(() -> main.findViewById(R.id.btn_confirm) != null);
        idleFor(1);
        await(() -> main.findViewById(R.id.btn_confirm) != null && texts().contains("60 Mins") && texts().contains("Ada Lane"));
        main.findViewById(R.id.switch_looking_for_partner).performClick();
        main.findViewById(R.id.btn_confirm).performClick();
        await(() -> dialog() != null);
        press("Ok");
        backOnTheSheetPickTomorrow();
        main.findViewById(R.id.txtLocation).performClick();
        pick(main.findViewById(R.id.pickerAreaOrTrainer), "Court 1");
        main.findViewById(R.id.pickerTimes).findViewById(R.id.txtDone).performClick();
        idleFor(1);
        await(() -> main.findViewById(R.id.recycleView).isShown() && find(main.findViewById(R.id.recycleView), "Reserve") != null);
        View reserve = find(main.findViewById(R.id.recycleView), "Reserve");
        AppDriver.assertShown("Reserve", reserve);
        reserve.performClick();
        await(() -> main.findViewById(R.id.btn_confirm) != null && texts().contains("Ada Lane") && texts().contains("07:00 AM"));
    }

    /** Yoga class's waiver, opened from the reservation's words, gives the reservation back on Back; agreed to, the class is booked. */
    @Test
    public void aClassWaiverIsReadThenAgreedTo() throws Exception {
        await(() -> sheet() != null && sheet().getActivitySheetView() != null && texts().contains("Tennis"));
        main.findViewById(R.id.txtActivity).performClick();
        NumberPicker activities = main.findViewById(R.id.pickerGeneric);
        int yoga = Arrays.asList(activities.getDisplayedValues()).indexOf("Yoga class");
        activities.setValue(yoga);
        shadowOf(activities).getOnValueChangeListener().onValueChange(activities, 0, yoga);
        activities.performClick();
        idleFor(3);
        await(() -> "Yoga class".equals(sheet().getActivitySheetView().getActivity().getActivityName()) && texts().contains("Studio"));
        pickTomorrow();
        tap("Studio");
        await(() -> main.findViewById(R.id.btn_confirm) != null && texts().contains("I agree with this waiver content"));
        main.findViewById(R.id.btn_confirm).performClick();
        await(() -> "You must agree waiver statement".equals(dialog()));
        press("Ok");

        main.findViewById(R.id.txt_waiver_content).performClick();
        await(() -> texts().contains("Class waiver") && texts().contains("1 of 1"));
        main.onBackPressed();
        idleFor(1);
        await(() -> !texts().contains("Class waiver") && texts().contains("Yoga class") && main.findViewById(R.id.btn_confirm).isShown());
        main.findViewById(R.id.check_box_agree).performClick();
        main.findViewById(R.id.btn_confirm).performClick();
        await(() -> dialog() != null);
        assertEquals("Your reservation for Yoga class on Studio at 07:00 AM on " + tomorrow + " is confirmed.", dialog());
    }

    /** The app sent to the background while the member search lies over a held court: back, the sheet shows. */
    @Test
    public void theAppLeftWhileChoosingPlayersComesBackToTheSheet() throws Exception {
        openTomorrow();
        tap("Court 1");
        await(() -> main.findViewById(R.id.btn_confirm) != null && texts().contains("Ada Lane"));
        main.findViewById(R.id.img_add_guests).performClick();
        await(() -> main.findViewById(R.id.edtTxtMemberSearch) != null);
        reflector(ActivityReflector.class, main).performPause();
        reflector(ActivityReflector.class, main).performStop(true, "stop()");
        idleFor(1);
        reflector(ActivityReflector.class, main).performRestart(true);
        reflector(ActivityReflector.class, main).performResume(false, "resume()");
        idleFor(1);
        await(() -> main.findViewById(R.id.edtTxtMemberSearch) == null && main.findViewById(R.id.btn_confirm) == null && sheet() != null);
    }

    /** The club's activities as a strip: a tap on Yoga class loads its sheet. */
    @Test
    public void anActivityPickedInTheStripLoadsItsSheet() throws Exception {
        ((JsonObject) server.state().clubs().get(0).section("settings")).addProperty("areaNamesViewType", 1);
        // the app opened again takes the club's settings
        AppDriver.leave(main);
        WebSocketListener.instance = null;
        main = AppDriver.follow(AppDriver.launch(), MainActivity.class);
        await(() -> main.getSideMenuItems().size() > 0);
        AppDriver.openMenu(main, 210);
        await(() -> sheet() != null && sheet().getActivitySheetView() != null && find(main.findViewById(R.id.listHorizontalLocations), "Yoga class") != null);
        assertEquals("Tennis", sheet().getActivitySheetView().getActivity().getActivityName());
        View yoga = find(main.findViewById(R.id.listHorizontalLocations), "Yoga class");
        AppDriver.assertShown("Yoga class", yoga);
        yoga.performClick();
        await(() -> "Yoga class".equals(sheet().getActivitySheetView().getActivity().getActivityName()));
    }

    /** Today's sheet once none of its hours is still to come: the hours show and the loader goes, so the member can go on. */
    @Test
    public void todaysSheetWithNoHourLeftLeavesNoLoader() throws Exception {
        // the club's day is its first hour, gone whenever the test runs
        JsonObject day = server.state().clubs().get(0).section("activities").getAsJsonObject();
        day.addProperty("openTime", "12:00 AM");
        day.addProperty("closeTime", "01:00 AM");
        await(() -> sheet() != null && sheet().getActivitySheetView() != null && texts().contains("Tennis"));
        // the activity picked again loads the sheet anew
        Object opened = sheet().getActivitySheetView();
        main.findViewById(R.id.txtActivity).performClick();
        main.findViewById(R.id.pickerGeneric).performClick();
        await(() -> sheet().getActivitySheetView() != opened && texts().contains("12:00 AM"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getSimpleName()));
    }

    /** My reservations' row of the Tennis booking, or null. */
    private View tennis() {
        RecyclerView list = main.findViewById(R.id.listMyReservations);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            View content = list.getChildAt(i).findViewById(R.id.relContent);
            if (content.getVisibility() == View.VISIBLE && content.getTag() instanceof ConciergeReservation
                    && ((ConciergeReservation) content.getTag()).getActivityType() == ConciergeReservation.ACTIVITY_TYPE_ACTIVITIES) {
                return content;
            }
        }
        return null;
    }

    /** The dialog on screen (not one being dismissed). */
    private GenericConfirmationDialog shownDialog() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialog && fragment.getView() != null && !fragment.isRemoving()) {
                return (GenericConfirmationDialog) fragment;
            }
        }
        return null;
    }

    /** The message of the dialog on screen, or null. */
    private String dialog() {
        GenericConfirmationDialog shown = shownDialog();
        return shown == null ? null : ((TextView) shown.getView().findViewById(R.id.txtInfo)).getText().toString().trim();
    }

    /** Presses the button of the dialog on screen that shows the text. */
    private void press(String button) {
        GenericConfirmationDialog shown = shownDialog();
        assertTrue("no dialog for " + button, shown != null);
        for (int id : new int[]{R.id.btnOkay, R.id.btnCancel}) {
            TextView view = shown.getView().findViewById(id);
            if (button.equals(view.getText().toString().trim())) {
                view.performClick();
                return;
            }
        }
        throw new AssertionError("no " + button + " in " + dialog());
    }

    /** Taps the sheet's row that shows the text. */
    private void tap(String text) {
        View row = find(main.getWindow().getDecorView(), text);
        assertTrue(text + " in " + texts(), row != null);
        row.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the picker under the view to the value and taps it. */
    private void pick(View under, String value) {
        NumberPicker picker = under.findViewById(R.id.customNumberPicker);
        int index = Arrays.asList(picker.getDisplayedValues()).indexOf(value);
        assertTrue(value + " in " + Arrays.toString(picker.getDisplayedValues()), index >= 0);
        int old = picker.getValue();
        picker.setValue(index);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, index);
        picker.performClick();
    }

    /**
     * Once today's sheet has loaded, picks the day after today in its date picker, as a member
     * scrolling to it does.
     */
    private void openTomorrow() throws Exception {
        await(() -> sheet() != null && sheet().getActivitySheetView() != null && texts().contains("Tennis"));
        if (dialog() != null) {
            // late in the day today has no hour left: the sheet says so
            press("Ok");
        }
        pickTomorrow();
    }

    /** Picks the day after today in the sheet's date picker. */
    private void pickTomorrow() throws Exception {
        main.findViewById(R.id.txtDate).performClick();
        pick(main.findViewById(R.id.pickerDates), tomorrowShown);
        idleFor(1);
        await(() -> tomorrow.equals(sheet().getActivitySheetView().getDate()) && texts().contains("07:00 AM"));
    }

    /**
     * Back on the sheet from a reservation, the sheet shows today again (it resets its criteria
     * when its activities reload); tomorrow is picked again.
     */
    private void backOnTheSheetPickTomorrow() throws Exception {
        await(() -> main.findViewById(R.id.btn_confirm) == null && sheet() != null && sheet().getActivitySheetView() != null
                && todayShown.equals(((TextView) main.findViewById(R.id.txtDate)).getText().toString()));
        pickTomorrow();
    }

    /** Runs the main looper until the condition holds; else fails with the texts on screen. */
    private void await(BooleanSupplier condition) throws InterruptedException {
        try {
            AppDriver.waitUntil(condition);
        } catch (AssertionError e) {
            List<String> dialogs = new ArrayList<>();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GenericConfirmationDialog && fragment.getView() != null) {
                    dialogs.add(((TextView) fragment.getView().findViewById(R.id.txtInfo)).getText() + "/" + fragment.isRemoving() + "/" + fragment.getTag());
                }
            }
            throw new AssertionError(e.getMessage() + ": " + texts() + " dialogs: " + dialogs);
        }
    }

    private NewActivitiesInfoFragment sheet() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof NewActivitiesInfoFragment && fragment.getView() != null) {
                return (NewActivitiesInfoFragment) fragment;
            }
        }
        return null;
    }

    /** Runs the main looper's tasks due within the given seconds (the screens' delayed reloads). */
    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Another member's booking of a Tennis court for himself, made on his own device. */
    private JsonObject book(int memberId, String name, int areaId, String start) throws Exception {
        JsonObject reservation = new JsonObject();
        reservation.addProperty("activityId", 1);
        reservation.addProperty("areaId", areaId);
        reservation.addProperty("memberId", memberId);
        reservation.addProperty("reservationDate", tomorrow);
        reservation.addProperty("reservationStartTime", start);
        JsonArray players = new JsonArray();
        JsonObject player = new JsonObject();
        player.addProperty("referenceId", memberId);
        player.addProperty("displayName", name);
        players.add(player);
        reservation.add("players", players);
        JsonObject request = new JsonObject();
        request.add("reservationActivities", reservation);
        String root = server.state().clubs().get(0).client().get("servicesRoot").getAsString();
        HttpURLConnection http = (HttpURLConnection) new URL(root + "activities/reserve-activity").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(request.toString().getBytes(StandardCharsets.UTF_8));
        }
        String reply = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        return JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("response");
    }

    /** The texts on screen, top to bottom. */
    private List<String> texts() {
        return AppDriver.texts(main);
    }
}
