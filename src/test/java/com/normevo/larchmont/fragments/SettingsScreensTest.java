package com.normevo.larchmont.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.drivershuttle.DriverShuttleSettingsFragment;
import com.normevo.larchmont.fragments.settings.GeneralSettingsFragment;
import com.normevo.larchmont.fragments.settings.NotificationSettingsFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.signin.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.clubserver.ClubServer;

/**
 * Settings screens opened in the signed-in main screen: the driver shuttle settings list the club's
 * shuttles under their state, each with its switch; the notification settings list the club's
 * categories, each setting with its switch on or off; the general settings list the member's
 * settings with their values.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        TestClubs.useMember(101);
        TestClubs.loadTheme();
    }

    @After
    public void tearDown() throws InterruptedException {
        // the main screen's home answered before its member goes
        AppDriver.idle();
        Configuration.getInstance().setMember(null);
        TestClubs.stopServer(server);
    }

    /** Opens the screen in the main screen and returns the rows of its list once they arrive. */
    private List<String> rowsOf(BaseFragment screen, int sectionId, int sectionNameId, int switchId) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.replaceFragment(screen);
        AppDriver.waitUntil(() -> {
            RecyclerView shown = main.findViewById(R.id.listRecyclerSettings);
            return shown != null && shown.getAdapter() != null && shown.getAdapter().getItemCount() > 0;
        });
        RecyclerView list = main.findViewById(R.id.listRecyclerSettings);
        assertTrue("nothing listed", list != null && list.getAdapter() != null);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(sectionId).getVisibility() == View.VISIBLE) {
                rows.add(((TextView) row.findViewById(sectionNameId)).getText().toString());
            } else {
                Switch s = row.findViewById(switchId);
                rows.add(s.getText().toString().trim() + (s.isChecked() ? " on" : " off"));
            }
        }
        return rows;
    }

    @Test
    public void driverShuttleSettingsListTheShuttlesWithTheirState() throws Exception {
        assertEquals("[Available, Shuttle A off, Shuttle B off]",
                rowsOf(DriverShuttleSettingsFragment.newInstance(), R.id.linParentSection, R.id.txtSectionName, R.id.switchGeneralSettings).toString());
    }

    @Test
    public void notificationSettingsListTheCategoriesAndEachSettingsState() throws Exception {
        assertEquals("[Reservations, Tee time reminders on, Dining confirmations on, Club news, Event announcements on, Course conditions off]",
                rowsOf(NotificationSettingsFragment.newInstance(), R.id.linParentNotifications, R.id.txtSectionName, R.id.switchNotifications).toString());
    }

    @Test
    public void generalSettingsListTheMembersSettingsWithTheirValues() throws Exception {
        assertEquals("[General, Show me in the member roster on, Share my birthday off]",
                rowsOf(GeneralSettingsFragment.newInstance(), R.id.linParentSection, R.id.txtSectionName, R.id.switchGeneralSettings).toString());
    }
}
