/*
 * Exercises the calendar screen of MainActivity against an in-process ClubServer after member 1001
 * signs in. setUp books a dining table and a spa appointment for next month through the app's
 * DiningManager and SpaManager, waiting on each callback. It then adds a tee time, an event place
 * and a court reservation for member 101 straight into the server's state. Each test opens the
 * calendar and polls with AppDriver.waitUntil. The helpers calendar, view, rows, row and text
 * search the live fragment and RecyclerView on every call instead of holding references. tearDown
 * leaves the screen before stopping the server.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.spa.Provider;
import com.normevo.larchmont.dao.spa.SpaManager;
import com.normevo.larchmont.dao.spa.SpaReservation;
import com.normevo.larchmont.dao.spa.SpaReservationModelRequest;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.fragments.calendar.CalendarFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.utils.BasePreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import standin.clubserver.ClubServer;

/**
 * The calendar from the start: signed in from the launcher as Ada, who holds next month a table at the
 * Harbor Grill, a Swedish Massage with Tom Hale (both booked through the club's dao), a tee time, a
 * place at the Dinner Dance and a tennis court (in the stand-in's data), the side menu's Calendar item shows the month;
 * its next-month arrow lists her reservations of every kind under their days; unticking Spa in the
 * side panel leaves the massage out; the table opens its details. Subscribing to the calendar writes
 * her reservations into the device's calendar; unsubscribing takes them out. The search panel finds them by the place typed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CalendarTest {
    /**
     * The MM/dd/yyyy form is used both for the dates sent in the data and for the list's day
     * headings, e.g. the tenth of April is written 04/10/ followed by the year.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private ClubServer server;
    private MainActivity main;
    /**
     * The first day of the month after today, fixed when the test instance is built. Every booked
     * day is an offset from it, e.g. plusDays(9) is the tenth of that month.
     */
    private final LocalDate nextMonth = LocalDate.now().plusMonths(1).withDayOfMonth(1);

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");

        DiningReservation table = new DiningReservation();
        table.setMemberId(101);
        table.setLocationId(1);
        table.setReservationDate(nextMonth.plusDays(9).format(DATE));
        table.setReservationTime("19:00");
        table.setNoOfPeople(2);
        // Holds the Response handed to the manager's callback. null means no answer yet, which is
        // why it is set back to null before the spa booking reuses it.
        AtomicReference<Response> booked = new AtomicReference<>();
        new DiningManager(main).reserveDiningLocations(table, booked::set);
        AppDriver.waitUntil(() -> booked.get() != null);
        // When isValid is false, the server's response message becomes the assertion's failure
        // text.
        assertTrue(booked.get().getResponseMessage(), booked.get().isValid());

        SpaReservation massage = new SpaReservation();
        massage.setServiceId(11);
        massage.setReservationDate(nextMonth.plusDays(11).format(DATE));
        massage.setReservationStartTime("14:00");
        Provider tom = new Provider();
        tom.setProviderId(2);
        massage.setProvider(tom);
        booked.set(null);
        // RequestHeader(101) names the same member id that is set on the table and on the three
        // entries below.
        new SpaManager(main).createSpaReservation(new SpaReservationModelRequest(new RequestHeader(101), massage), booked::set);
        AppDriver.waitUntil(() -> booked.get() != null);
        assertTrue(booked.get().getResponseMessage(), booked.get().isValid());

        JsonObject teeTime = new JsonObject();
        teeTime.addProperty("reservationId", 9101);
        teeTime.addProperty("activityType", 21);
        teeTime.addProperty("activityName", "Tee Times");
        teeTime.addProperty("memberId", 101);
        teeTime.addProperty("date", nextMonth.plusDays(14).format(DATE));
        teeTime.addProperty("time", "08:10");
        teeTime.addProperty("endTime", "12:30");
        teeTime.addProperty("locationId", 1);
        teeTime.addProperty("locationName", "North Course");
        // This entry and the next go straight into the first club's reservations list without
        // passing through the app, so they appear only when the calendar next loads; setUp adds
        // them before any calendar is opened.
        server.state().clubs().get(0).list("reservations").add(teeTime);
        JsonObject dinnerDance = new JsonObject();
        dinnerDance.addProperty("reservationId", 9102);
        dinnerDance.addProperty("activityType", 23);
        dinnerDance.addProperty("activityName", "Events");
        dinnerDance.addProperty("memberId", 101);
        dinnerDance.addProperty("date", nextMonth.plusDays(19).format(DATE));
        dinnerDance.addProperty("time", "19:00");
        dinnerDance.addProperty("endTime", "23:00");
        dinnerDance.addProperty("locationId", 0);
        dinnerDance.addProperty("locationName", "Ballroom");
        dinnerDance.addProperty("title", "Dinner Dance");
        server.state().clubs().get(0).list("reservations").add(dinnerDance);
        JsonObject court = new JsonObject();
        court.addProperty("reservationId", 9103);
        court.addProperty("memberId", 101);
        court.addProperty("areaId", 11);
        court.addProperty("reservationDate", nextMonth.plusDays(16).format(DATE));
        court.addProperty("reservationStartTime", "09:00 AM");
        court.addProperty("reservationEndTime", "10:00 AM");
        // The court lives in the activities section and uses that section's field names and a
        // 12-hour time such as 09:00 AM, unlike the two entries above.
        server.state().clubs().get(0).section("activities").getAsJsonObject().getAsJsonArray("reservations").add(court);
    }

    @After
    public void tearDown() throws InterruptedException {
        // the screens leave the app's event bus, which outlives the test
        AppDriver.leave(main);
        server.stop();
    }

    @Test
    public void nextMonthListsEveryKindFilteredByType() throws Exception {
        openCalendar();
        // this month's load (items or the no-items message) settles before the month is turned
        AppDriver.waitUntil(() -> calendar() != null && view(v -> "Next month".contentEquals(String.valueOf(v.getContentDescription()))) != null
                && view(v -> "Next month".contentEquals(String.valueOf(v.getContentDescription()))).isShown()
                && !main.isLoading() && (!rows().isEmpty() || AppDriver.dialogText(main) != null));
        // back from another screen, the month lists its items once
        List<String> first = rows();
        AppDriver.openMenu(main, MainActivity.MENU_REQUESTS);
        AppDriver.idle();
        main.onBackPressed();
        // Equality with the earlier snapshot, not containment, is what catches items listed twice
        // after coming back.
        AppDriver.waitUntil(() -> calendar() != null && !main.isLoading() && rows().equals(first));
        // the search panel's buttons
        main.findViewById(R.id.img_search).performClick();
        AppDriver.idle();
        AppDriver.assertShown("Search", main.findViewById(R.id.btn_search));
        AppDriver.assertShown("Remove Filter", main.findViewById(R.id.btnRemoveFilter));
        // The second tap closes the search panel before the month is turned.
        main.findViewById(R.id.img_search).performClick();
        AppDriver.idle();
        view(v -> "Next month".contentEquals(String.valueOf(v.getContentDescription()))).performClick();
        String month = nextMonth.format(DateTimeFormatter.ofPattern("MMMM yyyy"));
        // The heading alone does not show that the month's items have loaded, so the massage row
        // is awaited too.
        AppDriver.waitUntil(() -> month.equals(text(R.id.txt_month_info)) && rows().contains("Swedish Massage with Tom Hale"));
        List<String> rows = rows();
        assertTrue(rows.toString(), rows.containsAll(List.of(nextMonth.plusDays(9).format(DATE), "Harbor Grill, party of 2",
                nextMonth.plusDays(11).format(DATE), "Swedish Massage with Tom Hale", nextMonth.plusDays(14).format(DATE), "Tee Times",
                nextMonth.plusDays(16).format(DATE), "Tennis", nextMonth.plusDays(19).format(DATE), "Dinner Dance")));
        // Items are ordered by day: the table on day 10 comes before the massage on day 12.
        assertTrue(rows.indexOf("Harbor Grill, party of 2") < rows.indexOf("Swedish Massage with Tom Hale"));
        // the days with items are marked on the month
        assertTrue(view(v -> v instanceof TextView && String.valueOf(nextMonth.getDayOfMonth() + 11).contentEquals(((TextView) v).getText())
                && v.getTag() != null).isActivated());

        main.findViewById(R.id.img_menu).performClick();
        // isShown limits the match to the checkbox visible in the open side panel.
        Predicate<View> spa = v -> v instanceof CheckBox && "Spa".contentEquals(((CheckBox) v).getText()) && v.isShown();
        // Spa starts ticked. Unticking it must drop both the massage and its day heading, which is
        // left empty, while the other kinds stay.
        AppDriver.waitUntil(() -> view(spa) != null && ((CheckBox) view(spa)).isChecked());
        view(spa).performClick();
        AppDriver.waitUntil(() -> !rows().contains("Swedish Massage with Tom Hale") && rows().contains("Harbor Grill, party of 2"));
        assertFalse(rows().contains(nextMonth.plusDays(11).format(DATE)));
        assertTrue(rows().containsAll(List.of("Tee Times", "Dinner Dance")));

        // The menu icon closes the side panel again so the list row can be tapped.
        main.findViewById(R.id.img_menu).performClick();
        row("Harbor Grill, party of 2").performClick();
        // The details view is null until that screen is built, so it is checked before its text is
        // read.
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtLocationValue) != null
                && "Harbor Grill".equals(text(R.id.txtLocationValue)));
        assertEquals("2", text(R.id.txtPartyOf));
        assertEquals(nextMonth.plusDays(9).format(DATE), text(R.id.txtDate));
    }

    @Test
    public void subscribingWritesTheReservationsIntoTheDeviceCalendar() throws Exception {
        // Registers DeviceCalendar as the provider for CalendarContract's authority, so inserts
        // and deletes through that authority land in device.events.
        DeviceCalendar device = Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        openCalendar();
        // The top bar's right icon is the subscribe toggle, and it must be shown before it can be
        // clicked.
        AppDriver.waitUntil(() -> calendar() != null && calendar().getCustomTopBar() != null && calendar().getCustomTopBar().getRightIcon().isShown());

        calendar().getCustomTopBar().getRightIcon().performClick();
        assertEquals("Subscribe/Unsubscribe to the calendar?", AppDriver.awaitDialog(main));
        // Okay on this prompt subscribes; on the second prompt below, Cancel unsubscribes.
        press(R.id.btnOkay);
        AppDriver.waitUntil(() -> device.titles().contains("Swedish Massage with Tom Hale"));
        assertTrue(device.titles().toString(), device.titles().containsAll(List.of("Harbor Grill, party of 2", "Tee Times", "Dinner Dance")));
        // the club's events the member holds no place at stay out
        assertFalse(device.titles().contains("New Year Brunch"));
        // The massage's start in epoch milliseconds in the device's zone: 14:00 on day 12 of next
        // month. Its end is expected one hour later, 3,600,000 ms, since the booking gave only a
        // start time.
        long massage = nextMonth.plusDays(11).atTime(14, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
        assertTrue(device.events.stream().anyMatch(e -> e.getAsLong(CalendarContract.Events.DTSTART) == massage
                && e.getAsLong(CalendarContract.Events.DTEND) == massage + 60 * 60 * 1000));
        // The subscription is also kept in preferences and read back through BasePreferenceHelper.
        assertTrue(new BasePreferenceHelper(main).getSyncCalendarStatus());

        calendar().getCustomTopBar().getRightIcon().performClick();
        AppDriver.awaitDialog(main);
        press(R.id.btnCancel);
        // Cancel must remove every written event, not just some, and clear the stored flag.
        AppDriver.waitUntil(() -> device.events.isEmpty());
        assertFalse(new BasePreferenceHelper(main).getSyncCalendarStatus());
    }

    /** The search panel's Location takes the place typed in: next month's items there, the Dinner Dance in the Ballroom. */
    @Test
    public void theSearchFindsTheItemsOfTheLocationTypedIn() throws Exception {
        openCalendar();
        // Same settle condition as the first test: the current month must finish loading before
        // Next month is tapped.
        AppDriver.waitUntil(() -> view(v -> "Next month".contentEquals(String.valueOf(v.getContentDescription()))) != null
                && view(v -> "Next month".contentEquals(String.valueOf(v.getContentDescription()))).isShown()
                && !main.isLoading() && (!rows().isEmpty() || AppDriver.dialogText(main) != null));
        view(v -> "Next month".contentEquals(String.valueOf(v.getContentDescription()))).performClick();
        AppDriver.waitUntil(() -> rows().contains("Dinner Dance") && rows().contains("Tee Times"));
        main.findViewById(R.id.img_search).performClick();
        AppDriver.idle();
        TextView site = main.findViewById(R.id.txt_site);
        AppDriver.assertShown("Location", site);
        // a tap puts the cursor in the field
        long now = SystemClock.uptimeMillis();
        // A down and an up at (5,5), 50 ms apart, make a real tap, which must leave the field
        // focused.
        site.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        site.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertTrue(site.hasFocus());
        site.setText("Ballroom");
        main.findViewById(R.id.btn_search).performClick();
        // Searching for Ballroom keeps only the entry whose locationName is Ballroom.
        AppDriver.waitUntil(() -> rows().contains("Dinner Dance") && !rows().contains("Tee Times"));
        assertFalse(rows().toString(), rows().contains("Harbor Grill, party of 2") || rows().contains("Swedish Massage with Tom Hale") || rows().contains("Tennis"));
    }

    /** Ada's place at the Winter Gala (9002), the gala's seating moved to next month, opens the gala's details with her reservation. */
    @Test
    public void anEventReservationOpensItsEvent() throws Exception {
        // Finds event 501 and moves the date of its first schedule to day 4 of next month, so its
        // reservation is listed after Next month is tapped.
        for (JsonElement event : server.state().clubs().get(0).section("events").getAsJsonObject().getAsJsonArray("list")) {
            if (event.getAsJsonObject().get("eventId").getAsInt() == 501) {
                event.getAsJsonObject().getAsJsonArray("schedules").get(0).getAsJsonObject().addProperty("date", nextMonth.plusDays(3).format(DATE));
            }
        }
        openCalendar();
        AppDriver.waitUntil(() -> view(v -> "Next month".contentEquals(String.valueOf(v.getContentDescription()))) != null
                && view(v -> "Next month".contentEquals(String.valueOf(v.getContentDescription()))).isShown()
                && !main.isLoading() && (!rows().isEmpty() || AppDriver.dialogText(main) != null));
        view(v -> "Next month".contentEquals(String.valueOf(v.getContentDescription()))).performClick();
        AppDriver.waitUntil(() -> rows().contains("Winter Gala"));
        row("Winter Gala").performClick();
        // The details screen must show the event's name, its place and a reserved count of 1.
        AppDriver.waitUntil(() -> AppDriver.texts(main).containsAll(List.of("Winter Gala", "Ballroom", "Reserved: 1")));
    }

    /** Back from another screen, the menu icon still opens the side panel and closes it again. */
    @Test
    public void theSidePanelOpensAndClosesAfterComingBack() throws Exception {
        openCalendar();
        AppDriver.waitUntil(() -> calendar() != null && calendar().getView() != null && !main.isLoading());
        AppDriver.openMenu(main, MainActivity.MENU_REQUESTS);
        AppDriver.idle();
        main.onBackPressed();
        AppDriver.waitUntil(() -> calendar() != null && calendar().getView() != null && !main.isLoading());
        View panel = main.findViewById(R.id.lin_side_view);
        main.findViewById(R.id.img_menu).performClick();
        AppDriver.idle();
        assertTrue(panel.isShown());
        main.findViewById(R.id.img_menu).performClick();
        // Each poll advances the main looper's clock by a second, so a delayed or animated close
        // can finish before GONE is checked.
        AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return panel.getVisibility() == View.GONE;
        });
    }

    /**
     * Opens menu item 33; the callers then wait for a CalendarFragment to appear.
     */
    private void openCalendar() {
        AppDriver.openMenu(main, 33);
    }

    /**
     * Clicks the button in every GenericConfirmationDialog that has a view, then idles so the
     * click's handler runs.
     */
    private void press(int button) throws InterruptedException {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialog && fragment.getView() != null) {
                fragment.getView().findViewById(button).performClick();
            }
        }
        AppDriver.idle();
    }

    /**
     * Returns the first CalendarFragment that has a view, or null while none is attached; callers
     * poll until it is non-null.
     */
    private CalendarFragment calendar() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CalendarFragment && fragment.getView() != null) {
                return (CalendarFragment) fragment;
            }
        }
        return null;
    }

    /** The list's rows: a day's section title or an item's title. */
    private List<String> rows() {
        // Only the RecyclerView's attached children are read, so the result is what is laid out on
        // screen, and it is empty while the list is absent.
        List<String> out = new ArrayList<>();
        RecyclerView list = main.findViewById(R.id.list_recycler_events);
        if (list != null) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Each row shows either a day heading or an item, and the visibility of
                // lin_section decides which text is taken.
                out.add(row.findViewById(R.id.lin_section).getVisibility() == View.VISIBLE
                        ? ((TextView) row.findViewById(R.id.txt_section)).getText().toString()
                        : ((TextView) row.findViewById(R.id.txt_event_info)).getText().toString());
            }
        }
        return out;
    }

    /**
     * Only rows whose rel_events item is visible can match, so heading rows are passed over. A
     * missing title fails with the rows that were seen.
     */
    private View row(String title) {
        RecyclerView list = main.findViewById(R.id.list_recycler_events);
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i).findViewById(R.id.rel_events);
            if (item.getVisibility() == View.VISIBLE && title.equals(((TextView) item.findViewById(R.id.txt_event_info)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no row " + title + " in " + rows());
    }

    /**
     * Searches only within the calendar fragment's view and returns null while that fragment is
     * absent.
     */
    private View view(Predicate<View> test) {
        return calendar() == null ? null : find(calendar().getView(), test);
    }

    /**
     * Pre-order depth-first search: the view is tested before its children, and the first match
     * wins.
     */
    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when the id is not in the current layout, so waitUntil conditions can compare
     * the result without their own null check.
     */
    private String text(int id) {
        TextView view = main.findViewById(id);
        return view == null ? null : view.getText().toString();
    }
}
