/*
 * Checks that LocationUpdateService, once member 101 holds a shuttle, sends each device location
 * to the club as that shuttle's location, and reports entry into a parking. Setup follows a fixed
 * order: fetch the parkings and store them in BasePreferenceHelper, acquire the first shuttle on
 * the club, then store it in preferences. Only after that is the service built and fed fixes.
 * Results are read back from the ClubServer state, and through ShuttleDriverManager, with polling,
 * because each send happens asynchronously. The last step clears the stored shuttle and checks
 * that the club's recorded location does not change.
 */
package com.normevo.larchmont.service;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.parking.Parking;
import com.normevo.larchmont.dao.parking.ParkingManager;
import com.normevo.larchmont.dao.shuttledriver.Shuttle;
import com.normevo.larchmont.dao.shuttledriver.ShuttleDriverManager;
import com.normevo.larchmont.dao.shuttledriver.ShuttleLocation;
import com.normevo.larchmont.dao.shuttledriver.ShuttleRequest;
import com.normevo.larchmont.utils.BasePreferenceHelper;

import java.util.ArrayList;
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
 * The driver shuttle's location updates: member 101 takes Shuttle A on duty (as the driver
 * settings screen does: acquire, then the shuttle kept in the preferences, with the club's
 * parkings), and LocationUpdateService sends each new location of the device (a GPS fix made by
 * Robolectric's LocationManager shadow) as the shuttle's location and tells the club when the
 * member enters a parking's region; off duty it sends no shuttle location.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationUpdateServiceTest {
    /**
     * Member id used for sign-in, for fetching parkings and shuttles, and in the acquire header;
     * the parking entry is asserted to carry this same number.
     */
    private static final int ADA = 101;

    private ClubServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own club server, which tearDown stops, so club state never carries
        // over between tests.
        server = TestClubs.startServer();
        context = RuntimeEnvironment.getApplication();
        TestClubs.useMember(ADA);
    }

    @After
    public void tearDown() {
        // Clears the member that useMember set in setUp, so a later test does not start signed in
        // as 101.
        Configuration.getInstance().setMember(null);
        TestClubs.stopServer(server);
    }

    /** A GPS fix as the device's location provider reports it. */
    private Location fix(double latitude, double longitude) {
        // Pushes the fix through the LocationManager shadow and returns what the manager then
        // holds as the last GPS location, so the service receives a Location that has really
        // passed through the provider.
        LocationManager locations = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(location);
        return locations.getLastKnownLocation(LocationManager.GPS_PROVIDER);
    }

    @SuppressWarnings("unchecked")
    private List<ShuttleLocation> shuttleLocations(ShuttleDriverManager shuttles) throws InterruptedException {
        // Blocks in call until the manager's callback replies, then casts the response to the
        // shuttle location list.
        return (List<ShuttleLocation>) call(cb -> shuttles.getShuttleLocations(102, cb)).getResponse();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onDutyEachLocationIsSentAsTheShuttlesAndAParkingEntryIsReported() throws Exception {
        BasePreferenceHelper prefs = new BasePreferenceHelper(context);
        // Parkings must be in preferences before the service starts, since that is where the
        // service's parking check reads them.
        ArrayList<Parking> parkings = (ArrayList<Parking>) call(cb -> new ParkingManager(context).getParkingsForFencing(ADA, cb)).getResponse();
        prefs.putParkings(parkings);
        ShuttleDriverManager shuttles = new ShuttleDriverManager(context);
        Shuttle a = ((List<Shuttle>) call(cb -> shuttles.getShuttles(ADA, cb)).getResponse()).get(0);
        ShuttleRequest request = new ShuttleRequest();
        request.setRequestHeader(new RequestHeader(ADA));
        request.setShuttle(a);
        // The acquire must succeed on the club before the shuttle is kept in preferences, the same
        // order the settings screen uses; a failed acquire stops the test here.
        assertTrue(call(cb -> shuttles.acquireShuttle(request, cb)).isValid());
        prefs.putShuttle(a);

        // Built through Robolectric's service controller, so onCreate has run before the first
        // onLocationChanged.
        LocationUpdateService service = Robolectric.buildService(LocationUpdateService.class).create().get();
        service.onLocationChanged(fix(26.1425, -81.7945));
        // The send is asynchronous, so this polls the club's first shuttle until a location field
        // appears.
        until(() -> server.state().clubs().get(0).list("shuttles").get(0).getAsJsonObject().has("location"));
        List<ShuttleLocation> seen = shuttleLocations(shuttles);
        assertEquals(1, seen.size());
        assertEquals(26.1425, seen.get(0).getLatitude(), 1e-9);
        // The club's first parking; its entries array collects the ids of members reported as
        // entering it.
        JsonObject clubhouse = server.state().clubs().get(0).list("parkings").get(0).getAsJsonObject();
        until(() -> clubhouse.has("entries"));
        assertEquals(ADA, clubhouse.getAsJsonArray("entries").get(0).getAsInt());

        // A second fix must replace the stored location rather than add one; the wait compares
        // latitude to 26.1431 within 1e-9.
        service.onLocationChanged(fix(26.1431, -81.7952));
        until(() -> Math.abs(server.state().clubs().get(0).list("shuttles").get(0).getAsJsonObject()
                .getAsJsonObject("location").get("latitude").getAsDouble() - 26.1431) < 1e-9);

        // Going off duty is just the preferences holding no shuttle; the service is left running.
        prefs.putShuttle(null);
        service.onLocationChanged(fix(26.1372, -81.8010));
        // This is a negative check, so nothing can be polled for: idling the looper, sleeping 200
        // ms and idling again gives any stray send time to land before the club's latitude is
        // checked to still be 26.1431.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26.1431, shuttleLocations(shuttles).get(0).getLatitude(), 1e-9);
    }
}
