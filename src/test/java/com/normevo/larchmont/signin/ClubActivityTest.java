package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.ClubActivityLocationsDialog;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import standin.clubserver.ClubServer;

/**
 * Club activity from the start: the club's beacons have seen Ada at the front desk and Ben Okafor at
 * the lobby entrance; signed in as Ada, the side menu's Club Activity item (116) lists both; the
 * location filter's cross closes its list, the filter keeps the lobby's member; Ben opens his details (type, phone, email) with the club
 * activity reservations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ClubActivityTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        seen(101, 11);
        seen(102, 12);
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    @After
    public void tearDown() throws InterruptedException {
        // the screens leave the app's event bus, which outlives the test
        AppDriver.leave(main);
        server.stop();
    }

    /** A sighting of the member by the beacon, as the app's beacon service reports it. */
    private void seen(int memberId, int beaconId) {
        JsonObject seen = new JsonObject();
        seen.addProperty("memberId", memberId);
        seen.addProperty("beaconId", beaconId);
        server.state().clubs().get(0).list("memberLocations").add(seen);
    }

    @Test
    public void membersInTheClubFilteredAndOneOpened() throws Exception {
        AppDriver.openMenu(main, 116);
        AppDriver.waitUntil(() -> "2 members in the club".equals(text(R.id.txtInfo)) && names().size() == 2);
        assertEquals("[Ada Lane, Ben Okafor]", names().toString());

        openVenues();
        // the list's cross closes it, every member still shown
        ((View) dialogList().getParent()).findViewById(R.id.linCross).performClick();
        AppDriver.waitUntil(() -> dialogList() == null);
        assertEquals(2, names().size());
        openVenues();
        ListView venues = dialogList();
        for (int i = 0; i < venues.getChildCount(); i++) {
            if (((TextView) venues.getChildAt(i).findViewById(R.id.txtClientName)).getText().toString().trim().equals("Lobby entrance")) {
                venues.performItemClick(venues.getChildAt(i), i, i);
                break;
            }
        }
        AppDriver.waitUntil(() -> "1 member in the club".equals(text(R.id.txtInfo)) && names().size() == 1
                && text(R.id.txt_location) != null);
        assertEquals("Lobby entrance", text(R.id.txt_location));
        assertEquals("[Ben Okafor]", names().toString());

        ListView members = main.findViewById(R.id.listMembers);
        members.performItemClick(members.getChildAt(0), 0, 0);
        AppDriver.waitUntil(() -> "Ben Okafor".equals(text(R.id.txtUserName)));
        assertEquals("Member Type: Social Member", text(R.id.txtMemberType));
        assertEquals("Phone: 555-0102", text(R.id.txtPhone));
        assertEquals("Email: ben.okafor@harborpines.example", text(R.id.txtEmail));
        AppDriver.waitUntil(() -> ((ListView) main.findViewById(R.id.listReservations)).getAdapter() != null);
        // the screen asks for the signed-in member's: Ada's two event places and her tee time
        assertEquals(3, ((ListView) main.findViewById(R.id.listReservations)).getAdapter().getCount());
    }

    /** The location field tapped until its list shows: the venues come in their own request, and it opens no list until they have. */
    private void openVenues() throws InterruptedException {
        AppDriver.waitUntil(() -> {
            if (dialogList() == null) {
                main.findViewById(R.id.linEventLocations).performClick();
            }
            return dialogList() != null && dialogList().getChildCount() > 0;
        });
    }

    private ListView dialogList() {
        for (Fragment fragment : allFragments()) {
            if (fragment instanceof ClubActivityLocationsDialog && ((DialogFragment) fragment).getDialog() != null) {
                return ((DialogFragment) fragment).getDialog().findViewById(R.id.listPlayers);
            }
        }
        return null;
    }

    private List<Fragment> allFragments() {
        List<Fragment> out = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            out.add(fragment);
            out.addAll(fragment.getChildFragmentManager().getFragments());
        }
        return out;
    }

    private List<String> names() {
        List<String> out = new ArrayList<>();
        ListView list = main.findViewById(R.id.listMembers);
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.textMemberName)).getText().toString());
        }
        return out;
    }

    private String text(int id) {
        View view = main.findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
