/*
 * Lists the lots of a parking site through ParkingManager against a server started for each test.
 * It checks that a known site returns one lot with its availability percentage and that an unknown
 * site is refused.
 */
package com.normevo.larchmont.dao.parking;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.normevo.larchmont.TestClubs;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The parking jobs through ParkingManager as the app calls it, against the stand-in club server:
 * a site's lots (a member entering a parking's fenced region: LocationUpdateServiceTest).
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingManagerTest {
    private ClubServer server;
    private ParkingManager manager;

    @Before
    public void setUp() throws Exception {
        server = TestClubs.startServer();
        Context context = RuntimeEnvironment.getApplication();
        manager = new ParkingManager(context);
    }

    @After
    public void tearDown() {
        TestClubs.stopServer(server);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsASitesLotsAndRefusesAnUnknownSite() throws Exception {
        // Site 20 is seeded with a single lot, which reports 80 as its available percentage.
        List<ParkingLot> lots = (List<ParkingLot>) call(cb -> manager.getParkingsForParkingSite(20, cb)).getResponse();
        assertEquals(1, lots.size());
        assertEquals(80, lots.get(0).getAvailablePercentage());
        // An unknown site yields an invalid Response rather than an empty list.
        assertFalse(call(cb -> manager.getParkingsForParkingSite(99, cb)).isValid());
    }
}
