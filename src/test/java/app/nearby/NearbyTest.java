/*
 * Drives the nearby layer under Robolectric against a local beacon cloud server. Each test builds
 * scan data by hand and feeds it to a parser, resolver, ranging manager or ad loader, then checks
 * what comes back. setUp starts a new cloud server, initialises PushConfig, points the client
 * preferences at that server and clears the cached cloud client; tearDown stops the server. Cloud
 * answers arrive through callbacks on the main looper, so the tests pump that looper with await,
 * or with the same loop, until a flag or list shows the answer.
 */
package app.nearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.beacon2.Beacon2;
import app.beacon2.BeaconId;
import app.beacon2.DeviceId;
import app.beacon2.MacAddress;
import app.beacon2.Nearable;
import app.beacon2.PushConfig;
import app.callbacks.Callback;
import app.errors.CloudError;
import app.model.PowerLevel;
import app.model.SecureRegionResponse;
import app.records.AdRecord;
import app.requests.AdRequest;
import app.serial.CloudApi;
import app.serial.ClientInfo;
import beacon.record.ScanRecord2;
import beacon.scan.ScanCache;
import settings.ColorScheme;
import settings.DeviceUpdate;
import settings.ItemType;
import standin.beaconcloud.BeaconCloudServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * The nearby layer the scan results go through: nearable stickers parsed from their advertisement,
 * their status from the cloud, secure beacons resolved by the cloud, ranging regions entered and
 * left, and the ad fallback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearbyTest {
    /**
     * Proximity UUID shared by the uploaded secure region and by the beacons the resolver is asked
     * about, so the two match on it.
     */
    private static final UUID SECURE = UUID.fromString("701EB593-43BB-4158-AC1C-54D9A09133E0");
    private BeaconCloudServer server;
    private Application context;

    @Before
    public void setUp() throws Exception {
        // Started before the endpoint preference is written, because that preference stores this
        // server's url.
        server = new BeaconCloudServer().start(0);
        context = RuntimeEnvironment.getApplication();
        PushConfig.init(context, "club-app", "secret-token");
        // commit() writes synchronously, so the url is already in the preferences before any cloud
        // call in the test.
        ClientInfo.getPreferences(context).edit().putString("cloud_endpoint", server.url()).commit();
        Field instance = CloudApi.class.getDeclaredField("instance"); // a fresh client for this server
        instance.setAccessible(true);
        // The field is static, hence the null target object passed to set.
        instance.set(null, null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pumps the paused main looper until a callback sets done[0] or 2000 rounds pass, roughly ten
     * seconds of 5 ms sleeps plus the idling. Callbacks posted to the main thread run only inside
     * idle(), so without it the flag would never flip. A one-element array is used because the
     * anonymous callbacks can only capture effectively final locals, but they may still write an
     * element.
     */
    static void await(boolean[] done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // Fails with "no answer" when the rounds run out, which is also where a failure callback
        // that sets nothing leads.
        assertTrue("no answer", done[0]);
    }

    /** A nearable sticker's advertisement: flags, then 20 bytes of manufacturer data under id 349. */
    static ScanRecord2 nearableAdvert(byte[] payload) {
        // Three flag bytes, four header bytes (length, type 0xFF, two id bytes) and the payload:
        // 27 bytes for a 20-byte payload.
        byte[] advert = new byte[3 + 4 + payload.length];
        advert[0] = 2; advert[1] = 0x01; advert[2] = 0x06;
        // The length byte counts the type byte and the two id bytes along with the payload, so a
        // 20-byte payload gives 23. The id is stored low byte first, 0x5D then 0x01, which is
        // 0x015D = 349.
        advert[3] = (byte) (payload.length + 3); advert[4] = (byte) 0xFF; advert[5] = 0x5D; advert[6] = 0x01;
        System.arraycopy(payload, 0, advert, 7, payload.length);
        return ScanRecord2.parse(advert);
    }

    @Test
    public void nearableIsParsedAndGetsItsStatusFromTheCloud() throws Exception {
        // Twenty zero bytes; only the fields under test are set below, and the rest stay 0.
        byte[] p = new byte[20];
        p[0] = 1;
        byte[] id = {(byte) 0xAB, 0x12, 0x34, 0x56, 0x00, 0x07, 0x00, 0x09};
        // Copied to payload bytes 1 to 8. The assertions expect them back as the lowercase hex
        // identifier, with the pairs 0x0007 and 0x0009 as the region's major and minor.
        System.arraycopy(id, 0, p, 1, 8);
        p[9] = 2;                  // D3.3
        p[10] = (byte) -126;        // SA1.0.1
        p[11] = (byte) 0x90;        // temperature 0x190 / 16 = 25.0
        p[12] = 0x01;
        p[16] = -64;                // z = -1000: lying face up
        p[19] = 0x40 | 0x03;        // app firmware, power code 3
        // Parsed straight from the built advert, with no cloud call involved.
        Nearable nearable = NearableParser.parseNearable(nearableAdvert(p), -70);
        assertEquals("ab12345600070009", nearable.identifier);
        assertEquals(25.0, nearable.temperature, 1e-9);
        assertEquals("D3.3", nearable.hardwareVersion);
        assertEquals(Nearable.FirmwareState.APP, nearable.firmwareState);
        assertEquals(PowerLevel.LEVEL_4, nearable.power);
        assertEquals(Nearable.Orientation.HORIZONTAL, nearable.orientation);
        assertEquals(UUID.fromString("d0d3fa86-ca76-45ec-9bd9-6af4ab123456"), nearable.region.getProximityUUID());
        assertEquals(Integer.valueOf(7), nearable.region.getMajor());
        assertEquals(Integer.valueOf(9), nearable.region.getMinor());
        // Only the first payload byte changes from 1 to 2, and the parser must then reject the
        // advert with null instead of a nearable.
        p[0] = 2;
        assertNull(NearableParser.parseNearable(nearableAdvert(p), -70));

        // the cloud knows this sticker: a bike, mint coloured
        DeviceUpdate known = new DeviceUpdate();
        known.color = ColorScheme.MINT_COCKTAIL;
        known.type = ItemType.BIKE;
        final boolean[] stored = {false};
        // Stored under the DeviceId made from the parsed identifier, so the status lookup for this
        // same nearable finds it.
        CloudApi.getInstance().updateDevice(DeviceId.fromHex(nearable.identifier), known, new Callback() {
            @Override public void onSuccess(Object result) { stored[0] = true; }
            @Override public void onFailure(CloudError error) { }
        });
        // The status load must wait until the server has stored the update, or it could read
        // nothing.
        await(stored);
        final boolean[] loaded = {false};
        // The assertions read the nearable passed in, not the one the callback gets, so the loader
        // is expected to fill in that same object.
        new BeaconStatusLoader().loadStatus(nearable, new BeaconStatusLoader.StatusCallback() {
            @Override public void onStatus(Nearable n) { loaded[0] = true; }
        });
        await(loaded);
        assertEquals(ColorScheme.MINT_COCKTAIL, nearable.color);
        assertEquals(ItemType.BIKE, nearable.type);
    }

    @Test
    public void secureBeaconResolvesThroughTheCloudAndUnknownOnesDoNot() throws Exception {
        final boolean[] uploaded = {false};
        // The region is uploaded with 10 and 20, the same numbers the first beacon below carries.
        CloudApi.getInstance().uploadBeaconList(Collections.singletonList(new SecureRegionResponse(SECURE, 10, 20)), new Callback() {
            @Override public void onSuccess(Object result) { uploaded[0] = true; }
            @Override public void onFailure(CloudError error) { }
        });
        await(uploaded);
        final List<Beacon2> resolved = new ArrayList<>();
        SecureRegionResolver resolver = new SecureRegionResolver();
        MacAddress mac = MacAddress.parse("C4:00:00:00:00:09");
        // The resolved beacon is expected to keep this MAC and the -65 passed last, as asserted
        // below.
        resolver.resolve(new Beacon2(SECURE, mac, 10, 20, -60, -65), new SecureRegionResolver.SecureRegionCallback() {
            @Override public void onResolved(Beacon2 beacon2) { resolved.add(beacon2); }
        });
        // The same polling as await, but on the list, because this callback adds a beacon instead
        // of setting a flag.
        for (int i = 0; i < 2000 && resolved.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(1, resolved.size());
        assertEquals(mac, resolved.get(0).getMacAddress());
        assertEquals(-65, resolved.get(0).getRssi());
        // a beacon the cloud does not know (404) resolves to nothing
        resolver.resolve(new Beacon2(SECURE, mac, 10, 21, -60, -65), new SecureRegionResolver.SecureRegionCallback() {
            @Override public void onResolved(Beacon2 beacon2) { resolved.add(beacon2); }
        });
        // A fixed 100 rounds, about half a second, because waiting for no answer cannot stop
        // early; the count must still be 1 afterwards.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        assertEquals(1, resolved.size());
    }

    @Test
    public void rangingEntersAndLeavesRegions() {
        UUID uuid = UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D");
        RangingManager ranging = new RangingManager();
        // Records every list the listener is handed, in order.
        final List<List> changes = new ArrayList<>();
        ranging.setListener(new RangingManager.RangingListener() {
            @Override public void onBeaconsChanged(List list) { changes.add(list); }
        });
        DebounceGate lobby = new DebounceGate(new BeaconId("lobby", uuid, 100, null), null);
        // The lobby id leaves the minor null, while the desk id sets minor 1; below, the desk
        // keeps only the minor 1 beacon.
        ProximityClient desk = new ProximityClient(new BeaconId("desk", uuid, 100, 1), null);
        ranging.addBeacon(lobby);
        ranging.addClient(desk);
        // Registering one gate and one client fires the listener three times, and the last list
        // holds both.
        assertEquals(3, changes.size());
        assertEquals(2, changes.get(2).size());

        ScanCache cache = new ScanCache();
        MacAddress a = MacAddress.parse("C4:00:00:00:00:01");
        MacAddress b = MacAddress.parse("C4:00:00:00:00:02");
        // Both scans are at 1000 ms under the same uuid and major 100: a is minor 1 with -75 last,
        // b is minor 2 with -50 last.
        cache.addEstimote(new Beacon2(uuid, a, 100, 1, -59, -75), 1000L);
        cache.addEstimote(new Beacon2(uuid, b, 100, 2, -59, -50), 1000L);
        // Seeing a, which carries the lobby's uuid and major, enters the lobby and returns it.
        List entered = ranging.matchBeacons(new Beacon2(uuid, a, 100, 1, -59, -75), null, 1000L);
        assertEquals(Collections.singletonList(lobby), entered);
        RangingManager.RangingResult result = ranging.rangeBeacons(cache.snapshot(1000L), 1000L);
        assertTrue(result.beacons.isEmpty());                 // nobody left a region
        assertEquals(1, desk.getSortedBeacons().size());      // only minor 1 is the desk's
        // At 1000 ms a matching beacon has just been seen, so an active one is reported.
        assertTrue(ranging.hasActiveBeacon(1000L));
        // a minute without the lobby's beacons: the region is left
        RangingManager.RangingResult later = ranging.rangeBeacons(new ScanCache().snapshot(62_000L), 62_000L);
        assertEquals(Collections.singletonList(lobby), later.beacons);
        assertTrue(!ranging.hasActiveBeacon(62_000L));
    }

    @Test
    public void adFallsBackToTheBeaconItWasAskedFor() {
        // A random uuid that the loader has never been given.
        UUID uuid = UUID.randomUUID();
        final List<AdRecord> ads = new ArrayList<>();
        AdLoader loader = new AdLoader();
        // No looper pumping here: the listener is expected to run before loadAd returns, since the
        // size is checked right after.
        loader.loadAd(new AdRequest(uuid, 3, 4, MacAddress.parse("C4:00:00:00:00:05")), new AdLoader.AdListener() {
            @Override public void onAdReady(AdRecord ad) { ads.add(ad); }
        });
        // The fallback carries the request's uuid and minor 4, no title, and the MAC as its
        // colon-separated string.
        assertEquals(1, ads.size());
        assertEquals(uuid, ads.get(0).uuid);
        assertEquals(4, ads.get(0).minor);
        assertNull(ads.get(0).title);
        assertEquals("C4:00:00:00:00:05", ads.get(0).info.macAddress);
    }
}
