/*
 * Fetches member 101's parkings from the test ClubServer through ParkingManager and shows one
 * lot's details in a fully set-up MainActivity. The first parking and its first lot are turned
 * into JSON with Gson and put under the two argument keys that ParkingLotDetailsFragment is given,
 * and then three of its text views are read. setUp starts the server, picks member 101 and loads
 * the theme before any activity is built. tearDown lets pending work finish, clears the member
 * from the Configuration singleton and then stops the server.
 */
package com.normevo.larchmont.fragments;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevo.larchmont.R;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.parking.Parking;
import com.normevo.larchmont.dao.parking.ParkingManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.parking.ParkingLotDetailsFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.signin.AppDriver;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * A parking lot's details in the signed-in main screen: the parking and lot the club lists
 * (ParkingManager), handed to ParkingLotDetailsFragment as its JSON arguments, show the lot's name
 * and how much of it is free.
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingLotDetailsScreenTest {
    /**
     * A new server is started in setUp for each test and stopped in tearDown, and every request
     * the test makes goes to it.
     */
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        // This member number matches the 101 passed to getParkingsForFencing below.
        TestClubs.useMember(101);
        TestClubs.loadTheme();
    }

    @After
    public void tearDown() throws InterruptedException {
        // the main screen's home answered before its member goes
        AppDriver.idle();
        // Configuration is a process-wide singleton, so clearing its member here keeps member 101
        // from carrying over into the next test.
        Configuration.getInstance().setMember(null);
        TestClubs.stopServer(server);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void showsTheLotsNameAndHowMuchIsFree() throws Exception {
        // call blocks until the callback answers and returns the response holder. Its untyped
        // response is cast to a list, which is why the unchecked warning is suppressed. Index 0
        // relies on the club listing its clubhouse parking first.
        List<Parking> parkings = (List<Parking>) call(cb -> new ParkingManager(RuntimeEnvironment.getApplication()).getParkingsForFencing(101, cb)).getResponse();
        Parking clubhouse = parkings.get(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseFragment details = ParkingLotDetailsFragment.newInstance();
        Bundle arguments = new Bundle();
        // Both the parking and its lot go in as JSON strings under the keys the fragment reads
        // them from.
        arguments.putString("key_parking", new Gson().toJson(clubhouse));
        arguments.putString("key_parking_lot", new Gson().toJson(clubhouse.getParkingLots().get(0)));
        details.setArguments(arguments);
        main.replaceFragment(details);
        // replaceFragment only queues the transaction, so the main looper is idled to run it and
        // build the fragment's views before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Clubhouse", ((TextView) main.findViewById(R.id.txtReservationDetails)).getText().toString());
        assertEquals("North Lot", ((TextView) main.findViewById(R.id.txtLocationValue)).getText().toString());
        // The free share of the lot shows as a whole number with a percent sign, here 25%.
        assertEquals("25%", ((TextView) main.findViewById(R.id.txtDate)).getText().toString());
    }
}
