/*
 * Runs the campaign settings end to end against a club server started per test: setUp clears the
 * device and signs member 1001 in, and tearDown stops the server. openCampaigns taps the settings'
 * Campaigns row, opening the settings from the Menu tab when they are not already in the content
 * frame. It then waits until exactly the expected number of SwitchPlus views sits under rootView.
 * One test switches the third category on and checks it is still on after going back and
 * reopening. The other removes member 101's primaryEmail on the server so the screen asks for an
 * address, then types a malformed one.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.normevo.larchmont.R;
import com.normevo.larchmont.customviews.SwitchPlus;
import com.normevo.larchmont.dialogs.GenericConfirmationDialogWithText;
import com.normevo.larchmont.fragments.settings.SettingsFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.clubserver.ClubServer;

/**
 * Campaigns from the start: signed in from the launcher, the Menu tab's settings icon opens the
 * settings, whose Campaigns row opens CampaignCategoryFragment; it lists the club's
 * campaign categories as switches for the member's e-mail; switching one on shows the club's
 * message and the next list has it on. A member without an e-mail address is asked for one, and an
 * address that is not one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class CampaignsTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // freshDevice has to run before signing in, since it empties the stored members,
        // preferences and configuration that signedIn then fills again.
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The switches are collected again after the wait, so the list holds the views present once
     * the count matched. Any other count keeps waitUntil polling until its 60-second deadline
     * fails the test.
     */
    private List<SwitchPlus> openCampaigns(int expected) throws InterruptedException {
        tapCampaigns();
        AppDriver.waitUntil(() -> switches().size() == expected);
        return switches();
    }

    /** The settings' Campaigns row, the settings opened from the Menu tab's settings icon unless shown. */
    private void tapCampaigns() throws InterruptedException {
        // A second call, as after popping back in switchedCampaignIsSaved, finds the settings
        // already in the frame and skips the Menu tab.
        if (!(main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof SettingsFragment)) {
            AppDriver.openMenuTab(main);
            main.findViewById(R.id.imgTopBarLeft).performClick();
        }
        AppDriver.waitUntil(() -> campaignsRow() != null);
        // the settings take a tap a moment after their last one
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        campaignsRow().performClick();
    }

    private View campaignsRow() {
        ViewGroup rows = main.findViewById(R.id.listRecyclerSettings);
        // The null check lets waitUntil keep polling while the settings list is not yet inflated.
        for (int i = 0; rows != null && i < rows.getChildCount(); i++) {
            if (AppDriver.texts(rows.getChildAt(i)).contains("Campaigns")) {
                // The row's linParentB child is the view that takes the tap, not the row itself.
                return rows.getChildAt(i).findViewById(R.id.linParentB);
            }
        }
        return null;
    }

    private List<SwitchPlus> switches() {
        List<SwitchPlus> found = new ArrayList<>();
        View root = main.findViewById(R.id.rootView);
        if (root instanceof ViewGroup) {
            collect((ViewGroup) root, found);
        }
        return found;
    }

    /**
     * Depth-first in child order, so index 2 is the third switch laid out. A SwitchPlus's own
     * children are not searched.
     */
    private static void collect(ViewGroup group, List<SwitchPlus> found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof SwitchPlus) {
                found.add((SwitchPlus) child);
            } else if (child instanceof ViewGroup) {
                collect((ViewGroup) child, found);
            }
        }
    }

    @Test
    public void switchedCampaignIsSaved() throws Exception {
        List<SwitchPlus> switches = openCampaigns(3);
        assertEquals("ada.lane@harborpines.example", switches.get(2).getText().toString());
        assertTrue(switches.get(0).isChecked());
        assertFalse(switches.get(2).isChecked());

        // awaitDialog polls until a confirmation dialog with a view is attached and returns its
        // txtInfo text.
        switches.get(2).setChecked(true);
        assertEquals("Your campaign choices were saved.", AppDriver.awaitDialog(main));

        main.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(openCampaigns(3).get(2).isChecked());
    }

    @Test
    public void addressThatIsNoEmailIsRefused() throws Exception {
        // The address is removed on the server before the screen is opened, so the campaigns
        // request returns a member without one.
        server.state().clubs().get(0).memberById(101).remove("primaryEmail");
        tapCampaigns();
        AppDriver.waitUntil(() -> main.findViewById(R.id.linSectionInfo) != null
                && main.findViewById(R.id.linSectionInfo).getVisibility() == View.VISIBLE);
        assertEquals("Add an e-mail address to your profile to receive the club's campaigns.",
                ((TextView) main.findViewById(R.id.txtSection)).getText().toString());

        main.findViewById(R.id.linSectionInfo).performClick();
        AppDriver.waitUntil(() -> prompt() != null && prompt().getView() != null);
        ((TextView) prompt().getView().findViewById(R.id.edtText)).setText("ada.lane-at-harborpines");
        prompt().getView().findViewById(R.id.btnOkay).performClick();
        assertEquals("Invalid email address", AppDriver.awaitDialog(main));
    }

    /**
     * The prompt is found by a tag equal to the dialog class's simple name. It is null until
     * shown, so the wait checks both the fragment and its view.
     */
    private DialogFragment prompt() {
        return (DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag(GenericConfirmationDialogWithText.class.getSimpleName());
    }
}
