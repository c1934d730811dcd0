/*
 * Drives the settings screens end to end through AppDriver. Each test starts a fresh device and
 * server, signs in member 1001 to a MainActivity, and afterwards leaves that activity and stops
 * the server. The helpers build on one another: listed waits until the expected fragment has
 * filled the settings RecyclerView and lays it out so its rows exist, rowsOf flattens those rows
 * to strings, openSetting and tapSetting reach a screen from the settings list, and toggle flips
 * one switch. What the club saved is read back as JSON from server.state().
 */
package com.normevo.larchmont.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.drivershuttle.DriverShuttleSettingsFragment;
import com.normevo.larchmont.fragments.settings.GeneralSettingsFragment;
import com.normevo.larchmont.fragments.settings.NotificationSettingsFragment;
import com.normevo.larchmont.fragments.settings.SettingsFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.signin.AppDriver;
import com.normevo.websockets.ChatSockets;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.clubserver.ClubServer;
import standin.clubserver.ClubState;

/**
 * Settings screens from the start, signed in from the launcher: the menu's Shuttle item (121) lists
 * the club's shuttles under their state, each with its switch, and the switch of a shuttle takes it;
 * the settings' Notifications row (the settings icon of the home's Menu tab) lists the club's
 * categories, each setting with its switch on or off; its Preferences row lists the member's
 * settings with their values. A setting's switch on either screen saves it with the club, and the
 * screen opened again shows it so; another member's switches leave the member's settings as they are.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    /**
     * A new server per test. The club records the member signed in as 1001 under id 101, as the
     * shuttle and settings assertions show.
     */
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    @After
    public void tearDown() throws InterruptedException {
        // The activity is left while the server is still running, and the server is stopped only
        // after that.
        AppDriver.leave(main);
        server.stop();
    }

    /** The rows of the list of the screen shown, once the screen lists something. */
    private List<View> listed(Class<? extends Fragment> screen) throws InterruptedException {
        // The wait checks both that the expected fragment is in the content frame and that the
        // adapter has items. Without both checks, the previous screen's list, or one still
        // loading, could be read instead.
        AppDriver.waitUntil(() -> {
            RecyclerView shown = main.findViewById(R.id.listRecyclerSettings);
            return screen.isInstance(main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()))
                    && shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = main.findViewById(R.id.listRecyclerSettings);
        // The list is measured and laid out at a fixed 480 by 1600 pixels so that its rows exist
        // as children. A RecyclerView only creates children for rows that fit, so rows below that
        // height would be missing.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<View> rows = new ArrayList<>();
        // The children are taken in on-screen order, which for a freshly laid-out list starts at
        // adapter position 0.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** The screen's rows: a section's name, or a setting's name with its switch on or off. */
    private List<String> rowsOf(Class<? extends Fragment> screen, int sectionId, int sectionNameId, int switchId) throws InterruptedException {
        List<String> rows = new ArrayList<>();
        for (View row : listed(screen)) {
            // A row counts as a section header when its section view is visible; otherwise it is a
            // setting, read from its switch's label. For example, the shuttle screen yields
            // Available, Shuttle A off, Shuttle B off.
            if (row.findViewById(sectionId).getVisibility() == View.VISIBLE) {
                rows.add(((TextView) row.findViewById(sectionNameId)).getText().toString());
            } else {
                Switch s = row.findViewById(switchId);
                // Trimming drops the padding around the switch's label so the joined strings
                // compare exactly.
                rows.add(s.getText().toString().trim() + (s.isChecked() ? " on" : " off"));
            }
        }
        return rows;
    }

    /** The settings (the home's Menu tab, its settings icon), and a tap on the row of that name. */
    private void openSetting(String name) throws InterruptedException {
        AppDriver.openMenuTab(main);
        // On the Menu tab, the top bar's left image is the settings icon.
        main.findViewById(R.id.imgTopBarLeft).performClick();
        tapSetting(name);
    }

    /** A tap on the settings' row of that name a second after the last tap. */
    private void tapSetting(String name) throws InterruptedException {
        for (View row : listed(SettingsFragment.class)) {
            if (name.equals(((TextView) row.findViewById(R.id.txtSettingsName)).getText().toString())) {
                // Moving the looper's clock on by two seconds, more than the one-second gap, lets
                // the click count even straight after the previous tap.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                // The click goes to the row's linParentB container, not to the text view holding
                // its name.
                row.findViewById(R.id.linParentB).performClick();
                return;
            }
        }
        // If no row has that name, the test fails here instead of going on with the wrong screen.
        throw new AssertionError("no setting " + name);
    }

    /** Taps the switch of the screen's setting of that name; the club has answered once this returns. */
    private void toggle(Class<? extends Fragment> screen, int switchId, String name) throws InterruptedException {
        for (View row : listed(screen)) {
            // Rows are matched by the switch's trimmed label, which is the same text rowsOf prints
            // before " on" or " off".
            if (name.equals(((Switch) row.findViewById(switchId)).getText().toString().trim())) {
                row.findViewById(switchId).performClick();
                AppDriver.idle();
                return;
            }
        }
        throw new AssertionError("no setting " + name);
    }

    @Test
    public void driverShuttleSettingsListTheShuttlesWithTheirState() throws Exception {
        // Expected: the Available header, then each shuttle with its switch off, since none has
        // been taken yet.
        AppDriver.openMenu(main, MainActivity.MENU_DRIVER_SHUTTLE);
        assertEquals("[Available, Shuttle A off, Shuttle B off]",
                rowsOf(DriverShuttleSettingsFragment.class, R.id.linParentSection, R.id.txtSectionName, R.id.switchGeneralSettings).toString());
    }

    @Test
    public void aShuttlesSwitchTakesTheShuttle() throws Exception {
        AppDriver.openMenu(main, MainActivity.MENU_DRIVER_SHUTTLE);
        // Row 0 is the Available header, so row 1 is Shuttle A, and its switch is the one tapped.
        listed(DriverShuttleSettingsFragment.class).get(1).findViewById(R.id.switchGeneralSettings).performClick();
        // the shuttles again, under a header more: the one taken, then the one left
        AppDriver.waitUntil(() -> ((RecyclerView) main.findViewById(R.id.listRecyclerSettings)).getAdapter().getItemCount() == 4);
        assertEquals("[Acquired, Shuttle A on, Available, Shuttle B off]",
                rowsOf(DriverShuttleSettingsFragment.class, R.id.linParentSection, R.id.txtSectionName, R.id.switchGeneralSettings).toString());
        // The club's first shuttle now records member 101, and the app's preferences hold Shuttle
        // A as the member's shuttle.
        assertEquals(101, server.state().clubs().get(0).list("shuttles").get(0).getAsJsonObject().get("memberId").getAsInt());
        assertEquals("Shuttle A", main.prefHelper.getShuttle().getShuttleName());
    }

    @Test
    public void notificationSettingsListTheCategoriesAndEachSettingsState() throws Exception {
        openSetting("Notifications");
        // There are two categories, each a header followed by its settings. In the club's starting
        // data, Course conditions is off and the others are on.
        assertEquals("[Reservations, Tee time reminders on, Dining confirmations on, Club news, Event announcements on, Course conditions off]",
                rowsOf(NotificationSettingsFragment.class, R.id.linParentNotifications, R.id.txtSectionName, R.id.switchNotifications).toString());
        // its help says how to turn them on
        AppDriver.assertShown("How to turn on notifications", main.findViewById(R.id.txtInfo));
        main.findViewById(R.id.txtInfo).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtStep2Info) != null);
        AppDriver.assertShown("Turn on notifications", main.findViewById(R.id.txtInfo1));
        AppDriver.assertShown("Tap Notifications and turn on Allow notifications.", main.findViewById(R.id.txtStep2Info));
        // its button opens the app's page in the device's settings
        AppDriver.assertShown("Go to Details", main.findViewById(R.id.txtGoToDetails));
        main.findViewById(R.id.txtGoToDetails).performClick();
        // getNextStartedActivity returns the captured intent instead of launching it, so its
        // action and data can be checked.
        android.content.Intent details = shadowOf(main).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The data is a package: URI naming this app, which points the system's details screen at
        // it.
        assertEquals("package:" + main.getPackageName(), details.getDataString());
    }

    @Test
    public void generalSettingsListTheMembersSettingsWithTheirValues() throws Exception {
        openSetting("Preferences");
        // Show me in the member roster starts on and Share my birthday starts off in the club's
        // data.
        assertEquals("[General, Show me in the member roster on, Share my birthday off]",
                rowsOf(GeneralSettingsFragment.class, R.id.linParentSection, R.id.txtSectionName, R.id.switchGeneralSettings).toString());
    }

    /** Member 1002 saves a notification setting on his own phone, with his own session. */
    private void savedOnBensPhone(String label, boolean on) throws Exception {
        // Builds the body the save endpoint takes: a notificationSetting object holding a label
        // and a status.
        JsonObject setting = new JsonObject();
        setting.addProperty("label", label);
        setting.addProperty("status", on);
        JsonObject body = new JsonObject();
        body.add("notificationSetting", setting);
        // A separate ChatSockets client signs in as 1002 and posts with that session, so the
        // change comes from another member and never passes through the activity.
        ChatSockets ben = new ChatSockets(server);
        ben.post("notification/save-notification-settings", body, ben.signIn("1002", "Seaside-42"));
    }

    /** The state of the member's notification setting (by category and place) as the club keeps it. */
    private boolean notificationSetting(String memberId, int category, int setting) {
        // Walks the club's stored settings: the member's array of categories, then that category's
        // notificationsetting array, then its status. Both indexes are positions, so ("101", 1, 1)
        // is the second category's second setting, Course conditions.
        return server.state().clubs().get(0).section("notificationSettingsByMember").getAsJsonObject().getAsJsonArray(memberId).get(category)
                .getAsJsonObject().getAsJsonArray("notificationsetting").get(setting).getAsJsonObject().get("status").getAsBoolean();
    }

    @Test
    public void aToggledNotificationAndPreferenceReachTheClubAndShowNextTime() throws Exception {
        // This club object is read again after the Preferences toggle further down.
        ClubState.Club club = server.state().clubs().get(0);
        // another member's notification settings are his own: Ada's tee time reminders stay on
        savedOnBensPhone("Tee time reminders", false);
        // Member 102's tee time reminders (category 0, setting 0) are now stored as off.
        assertFalse(notificationSetting("102", 0, 0));
        openSetting("Notifications");
        toggle(NotificationSettingsFragment.class, R.id.switchNotifications, "Course conditions");
        // Course conditions is category 1, setting 1. It started off, so the tap turned it on.
        assertTrue(notificationSetting("101", 1, 1));
        // Back returns to the settings list, and tapping the row again makes the screen show the
        // settings anew.
        main.onBackPressed();
        tapSetting("Notifications");
        assertEquals("[Reservations, Tee time reminders on, Dining confirmations on, Club news, Event announcements on, Course conditions on]",
                rowsOf(NotificationSettingsFragment.class, R.id.linParentNotifications, R.id.txtSectionName, R.id.switchNotifications).toString());

        main.onBackPressed();
        tapSetting("Preferences");
        toggle(GeneralSettingsFragment.class, R.id.switchGeneralSettings, "Share my birthday");
        // Setting index 1 is Share my birthday, and a stored settingValue of 1 means on.
        assertEquals(1, club.section("memberSettingsByMember").getAsJsonObject().getAsJsonObject("101")
                .getAsJsonArray("settings").get(1).getAsJsonObject().get("settingValue").getAsInt());
        main.onBackPressed();
        tapSetting("Preferences");
        // The reopened screen shows Share my birthday as on while the roster setting stays as it
        // was.
        assertEquals("[General, Show me in the member roster on, Share my birthday on]",
                rowsOf(GeneralSettingsFragment.class, R.id.linParentSection, R.id.txtSectionName, R.id.switchGeneralSettings).toString());
    }
}
