/*
 * Runs EddyStoneBeaconMonitorService on Robolectric's Bluetooth LE shadows and feeds it built
 * adverts. It checks which sightings send a member location to the ClubServer and what the app
 * does with the club's reply. setUp switches on LE support and the adapter. Each test then either
 * sets member 101 with no activity, or signs in through the main screen and reuses the service
 * intent that screen issued. It then starts the service with startService and drives sightings
 * with seeBeacon, which advances the main looper in step with the adverts. Results are read from
 * the server's memberLocations, stored preferences and posted notifications.
 */
package com.normevo.larchmont.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import app.util.HexCodec;

import com.google.gson.JsonArray;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.SplashActivityCC;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.client.ClientManager;
import com.normevo.larchmont.fragments.user.MemberCheckInFragment;
import com.normevo.larchmont.fragments.user.MemberShipCardFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.front.HomeAbstractFragment;
import com.normevo.larchmont.signin.AppDriver;
import com.normevo.larchmont.utils.BasePreferenceHelper;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ActivityReflector;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

import standin.clubserver.ClubServer;

/**
 * The app's beacon monitoring: with member 101 signed in, EddyStoneBeaconMonitorService loads the
 * club's beacons and beacon pairs (MemberManager.loadMemberBeaconsNew / loadMemberLocationProperty),
 * scans with beacon.BeaconManager on Robolectric's Bluetooth LE scanner, and when the member's
 * front-desk beacon stays in sight it sends the member's location; the club answers with the
 * front-desk check-in intend, which, with no activity on screen, becomes the check-in notification
 * (its tap starts the app, which opens the membership card with its Check In), and on the signed-in
 * main screen opens the check-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EddyStoneBeaconMonitorServiceTest {
    /**
     * The namespace part of every advert id; the tests vary only the instance that follows it.
     */
    private static final String NAMESPACE = "edd1ebeac04e5defa017";

    private ClubServer server;
    private Context context;
    private BluetoothAdapter adapter;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // freshDevice gives each test its own ClubServer. The shadow settings below make the
        // device report LE support and an enabled, powered-on adapter before any service starts.
        server = AppDriver.freshDevice();
        context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
    }

    @After
    public void tearDown() throws InterruptedException {
        // main is set only by the tests that sign in through the main screen. The others leave it
        // null, and nothing needs leaving.
        if (main != null) {
            AppDriver.leave(main);
        }
        Configuration.getInstance().setMember(null);
        TestClubs.stopServer(server);
    }

    /** Member 101 signed in with no activity of the app on screen, the club kept as connecting keeps it. */
    private void memberWithNoScreen() {
        // The club becomes the default client before the member is set. dockActivity is cleared
        // last, so the app counts as having no activity on screen.
        new ClientManager(context).setAsDefault(TestClubs.useClubOf(server));
        TestClubs.useMember(101);
        BaseApplication.dockActivity = null;
    }

    /**
     * Builds the raw advert for one beacon: the fixed head, then NAMESPACE and the given instance
     * decoded together from hex as the id, then two zero bytes. ScanRecord.parseFromBytes turns
     * these bytes into the record a scan would deliver.
     */
    private static byte[] uidAdvert(String instanceHex) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = {2, 0x01, 0x06, 3, 0x03, (byte) 0xAA, (byte) 0xFE, 23, 0x16, (byte) 0xAA, (byte) 0xFE, 0x00, (byte) -20};
        out.write(head, 0, head.length);
        byte[] id = HexCodec.decodeHex(NAMESPACE + instanceHex).toByteArray();
        out.write(id, 0, id.length);
        out.write(0);
        out.write(0);
        return out.toByteArray();
    }

    /** Starts the service (by the intent the app started it with, if any) and runs the looper until its beacon scan is registered. */
    private ServiceController<EddyStoneBeaconMonitorService> startService(Intent intent) throws InterruptedException {
        // startCommand with flags 0 and start id 1 runs the service's start handling. The intent
        // is null for tests that start the service without the app.
        ServiceController<EddyStoneBeaconMonitorService> service =
                Robolectric.buildService(EddyStoneBeaconMonitorService.class, intent).create().startCommand(0, 1);
        // Polls up to 400 times, each advancing the main looper 10 ms and sleeping 5 ms so the
        // service's beacon loads can answer, until it registers a scan callback.
        for (int i = 0; i < 400 && shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty(); i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // Exactly one callback: a second registration would make seeBeacon deliver every advert
        // twice.
        assertEquals("the service scans", 1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
        return service;
    }

    /** Keeps the beacon in sight for the given seconds of device time. */
    private void seeBeacon(String instanceHex, int seconds) throws InterruptedException {
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        // The last two characters of the 12-character instance become the device address's last
        // byte, so instances ending in 11 and 13 appear as two different devices.
        BluetoothDevice device = adapter.getRemoteDevice("C4:00:00:00:00:" + instanceHex.substring(10));
        // Four sightings per second of device time: each pass delivers one result and advances the
        // main looper 250 ms, so seeBeacon(x, 2) delivers 8 results over 2 seconds.
        for (int i = 0; i < seconds * 4; i++) {
            // Each result is stamped with the elapsed time after the previous idle, so the service
            // sees sightings 250 ms apart, all at a signal strength of -60.
            ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(uidAdvert(instanceHex)), -60, SystemClock.elapsedRealtimeNanos());
            // Every registered callback gets the result, the way the scanner would dispatch it.
            for (ScanCallback callback : scanner.getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
            ShadowLooper.idleMainLooper(250, TimeUnit.MILLISECONDS);
            // The short real sleep lets work outside the main looper move on between sightings.
            Thread.sleep(10);
        }
    }

    private JsonArray memberLocations() {
        // The first club's memberLocations list in the server state: one entry per sent location,
        // with beaconId and memberId.
        return server.state().clubs().get(0).list("memberLocations");
    }

    @Test
    public void theFrontDeskBeaconInSightSendsTheLocationAndPostsTheCheckIn() throws Exception {
        memberWithNoScreen();
        ServiceController<EddyStoneBeaconMonitorService> service = startService(null);
        BasePreferenceHelper prefs = new BasePreferenceHelper(context);
        // Before any sighting, the service has already stored three member beacons and the beacon
        // pairs, and the first pair's front beacon is 11.
        assertEquals(3, prefs.getMemberBeaconsNew().size());
        assertEquals(Integer.valueOf(11), prefs.getMemberLocationProperties().getBeaconPairs().get(0).getFrontBeaconId());

        // Sightings repeat in 2-second bursts, up to 20 times, until the server records a
        // location. The test does not fix how long the beacon must stay in sight.
        for (int i = 0; i < 20 && memberLocations().size() == 0; i++) {
            seeBeacon("000000000011", 2);
        }
        assertTrue("no location sent", memberLocations().size() > 0);
        assertEquals(11, memberLocations().get(0).getAsJsonObject().get("beaconId").getAsInt());
        assertEquals(101, memberLocations().get(0).getAsJsonObject().get("memberId").getAsInt());

        // The club's answer is handled later. This polls up to 200 times (10 ms of looper and 5 ms
        // of sleep each) until the stored beacon id becomes 11.
        for (int i = 0; i < 200 && prefs.getBeaconId() != 11; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertEquals(11, prefs.getBeaconId());
        assertNotNull("no check-in notification", checkInNotification());
        // The service controller is destroyed here, because tearDown only handles main, the member
        // and the server.
        service.destroy();
    }

    /**
     * Returns the last posted notification whose text is the check-in wording, or null when there
     * is none.
     */
    private Notification checkInNotification() {
        Notification checkIn = null;
        for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if ("By tapping you will be able to check-in".equals(n.extras.getString(Notification.EXTRA_TEXT))) {
                checkIn = n;
            }
        }
        return checkIn;
    }

    @Test
    public void theNotificationTappedOpensTheCardWhoseCheckInIsRecorded() throws Exception {
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        // The service starts from the intent the signed-in main screen issued, so it runs with
        // whatever that intent carries.
        ServiceController<EddyStoneBeaconMonitorService> service = startService(shadowOf(main).getNextStartedService());
        // the app sent to the background by Home: the main screen paused and stopped, not closed
        reflector(ActivityReflector.class, main).performPause();
        reflector(ActivityReflector.class, main).performStop(true, "stop()");
        // The same bursts of the front-desk beacon, now repeated until the check-in notification
        // appears rather than a location.
        for (int i = 0; i < 20 && checkInNotification() == null; i++) {
            seeBeacon("000000000011", 2);
        }
        assertNotNull("no check-in notification", checkInNotification());
        // Service and main screen are gone before the tap, so the tap must start the app on its
        // own.
        service.destroy();
        AppDriver.leave(main);

        // the tap starts the app; signed in, it opens the card with its Check In
        Intent tap = shadowOf(checkInNotification().contentIntent).getSavedIntent();
        // in a fresh task: the stopped main screen's task is cleared, so no second main screen stands over it
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                tap.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        // The splash activity is built from the tapped intent, and follow moves on to the
        // MainActivity it opens, which becomes main from here on.
        main = AppDriver.follow(Robolectric.buildActivity(SplashActivityCC.class, tap).setup().get(), MainActivity.class);
        // Waits until the content frame holds the membership card and its Check In button is
        // visible.
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof MemberShipCardFragment
                && main.findViewById(R.id.btnCheckIn).isShown());
        AppDriver.assertShown("Check In", main.findViewById(R.id.btnCheckIn));
        // The click records a check-in on the server: the member's first check-in has location id
        // 11, the same number as the front beacon.
        main.findViewById(R.id.btnCheckIn).performClick();
        assertEquals("Ada Lane is checked in at Front desk.", AppDriver.awaitDialog(main));
        assertEquals(11, server.state().clubs().get(0).memberById(101).getAsJsonArray("checkIns").get(0).getAsJsonObject().get("locationId").getAsInt());
        // Confirming the dialog returns to the home fragment, and the stored check-in notification
        // flag is cleared by then.
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof HomeAbstractFragment);
        assertFalse(new BasePreferenceHelper(context).hasCheckInNotification());
    }

    @Test
    public void aBeaconOutsideTheEntrancePairsSendsNothing() throws Exception {
        memberWithNoScreen();
        ServiceController<EddyStoneBeaconMonitorService> service = startService(null);
        // Twelve seconds, or 48 sightings, of instance 13 must leave memberLocations empty.
        seeBeacon("000000000013", 12);
        assertEquals(0, memberLocations().size());
        service.destroy();
    }

    @Test
    public void afterTheProShopTheFrontDeskBeaconStillSendsTheLocation() throws Exception {
        memberWithNoScreen();
        ServiceController<EddyStoneBeaconMonitorService> service = startService(null);
        // Instance 13 comes first, so the test shows that sighting it does not stop the front-desk
        // beacon from sending later.
        seeBeacon("000000000013", 12);
        assertEquals(0, memberLocations().size());

        for (int i = 0; i < 20 && memberLocations().size() == 0; i++) {
            seeBeacon("000000000011", 2);
        }
        assertTrue("no location sent", memberLocations().size() > 0);
        assertEquals(11, memberLocations().get(0).getAsJsonObject().get("beaconId").getAsInt());
        service.destroy();
    }

    @Test
    public void fromTheStartTheFrontDeskBeaconIsRecordedAndOffersTheCheckIn() throws Exception {
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        // The first service the main screen started must be this one, and its intent is reused so
        // the service runs as the app started it.
        Intent started = shadowOf(main).getNextStartedService();
        assertEquals(EddyStoneBeaconMonitorService.class.getName(), started.getComponent().getClassName());
        ServiceController<EddyStoneBeaconMonitorService> service = startService(started);

        for (int i = 0; i < 20 && memberLocations().size() == 0; i++) {
            seeBeacon("000000000011", 2);
        }
        assertTrue("no location sent", memberLocations().size() > 0);
        assertEquals(11, memberLocations().get(0).getAsJsonObject().get("beaconId").getAsInt());
        assertEquals(101, memberLocations().get(0).getAsJsonObject().get("memberId").getAsInt());

        // the offer: the check-in screen on the main screen, checking in at the front desk
        AppDriver.waitUntil(() -> main.getFragmentByTag(MemberCheckInFragment.class.getSimpleName()) != null
                && main.findViewById(R.id.txtCheckIn) != null);
        // texts collects the main screen's visible texts: the member's name and the Check In label
        // must both be among them.
        assertTrue(AppDriver.texts(main).containsAll(Arrays.asList("Ada Lane", "Check In")));
        // Clicking the check-in text gives the same confirmation as the card's button in the
        // notification test.
        main.findViewById(R.id.txtCheckIn).performClick();
        assertEquals("Ada Lane is checked in at Front desk.", AppDriver.awaitDialog(main));
        // main stays set, so tearDown leaves it after the service is destroyed.
        service.destroy();
    }
}
