package com.normevo.larchmont.dao.parking;

import static com.normevo.larchmont.TestClubs.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Response;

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
 * the parkings and their lots for the map (how full each lot is), a site's lots, and the member
 * entering a parking's fenced region (inside its radius or not).
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingManagerTest {
    private static final int ADA = 101;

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
    public void listsTheParkingsWithHowFullEachLotIs() throws Exception {
        Response response = call(cb -> manager.getParkingsForFencing(ADA, cb));
        List<Parking> parkings = (List<Parking>) response.getResponse();
        assertEquals(2, parkings.size());
        assertEquals("Clubhouse", parkings.get(0).getParkingName());
        ParkingLot north = parkings.get(0).getParkingLots().get(0);
        assertEquals("North Lot", north.getParkingLotName());
        assertEquals(25, north.getAvailablePercentage());
        assertEquals("20 of 80 spaces free", north.getParkingStatus());
        assertEquals("Full", parkings.get(0).getParkingLots().get(1).getParkingStatus());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void listsASitesLotsAndRefusesAnUnknownSite() throws Exception {
        List<ParkingLot> lots = (List<ParkingLot>) call(cb -> manager.getParkingsForParkingSite(20, cb)).getResponse();
        assertEquals(1, lots.size());
        assertEquals(80, lots.get(0).getAvailablePercentage());
        assertFalse(call(cb -> manager.getParkingsForParkingSite(99, cb)).isValid());
    }

    @Test
    public void tellsWhetherTheMemberIsInsideTheParkingsRegion() throws Exception {
        ParkingRequest near = new ParkingRequest();
        near.setMemberId(ADA);
        near.setParkingId(1);
        near.setLatitude(26.1425);
        near.setLongitude(-81.7945);
        assertEquals(Boolean.TRUE, call(cb -> manager.memberEneteredParkingRegion(near, cb)).getResponse());

        ParkingRequest far = new ParkingRequest();
        far.setMemberId(ADA);
        far.setParkingId(1);
        far.setLatitude(26.1372);
        far.setLongitude(-81.8010);
        assertEquals(Boolean.FALSE, call(cb -> manager.memberEneteredParkingRegion(far, cb)).getResponse());
    }
}
