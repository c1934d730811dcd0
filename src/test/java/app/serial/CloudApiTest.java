/*
 * Drives CloudApi against a local BeaconCloudServer that is started on a free port before each
 * test and stopped after it. Each call gets its own Outcome, and Outcome.await pumps the main
 * looper until the callback fires, so the tests read results in call order. The first test builds
 * device state step by step, with a full update, then a partial one, then reads, so its later
 * checks depend on the earlier calls. Its telemetry part reaches the server through a fresh
 * CloudApi singleton instead. The second test maps HTTP error replies and a refused connection to
 * CloudError codes.
 */
package app.serial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.beacon.TelemetryStore;
import app.beacon2.DeviceId;
import app.beacon2.PushConfig;
import app.callbacks.Callback;
import app.errors.CloudError;
import app.model.PowerLevel;
import app.model.SecureRegionResponse;
import app.status.BeaconStatus;
import beacon.model.Duration;
import beacon.model.Vector3;
import com.google.gson.JsonObject;
import model.BeaconData;
import settings.ColorScheme;
import settings.DeviceUpdate;
import settings.FrameType;
import settings.ItemType;
import settings.SleepMode;
import standin.beaconcloud.BeaconCloudServer;
import store.DataStore;
import types.DataType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Job: the beacon cloud through CloudApi against the stand-in cloud: device info and settings,
 * a beacon list upload and its lookups, telemetry, and error replies as CloudError.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudApiTest {
    private BeaconCloudServer server;
    private Application context;

    /** Collects one call's outcome; callbacks come on the main looper or on the HTTP thread. */
    static class Outcome implements Callback {
        /**
         * Both callbacks write done last and all three fields are volatile, so once the polling
         * thread sees done it also sees the value or error written before it.
         */
        volatile boolean done;
        volatile Object value;
        volatile CloudError error;

        @Override
        public void onSuccess(Object result) {
            value = result;
            done = true;
        }

        @Override
        public void onFailure(CloudError cloudError) {
            error = cloudError;
            done = true;
        }

        /**
         * Polls for at most 60 seconds. Each round idles the main looper so callbacks posted there
         * run, then sleeps 5 ms to wait for replies delivered on the HTTP thread. A timeout fails
         * the test instead of returning an empty outcome.
         */
        Outcome await() throws InterruptedException {
            long end = System.currentTimeMillis() + 60_000;
            while (!done && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(5);
            }
            assertTrue("no reply from the cloud", done);
            return this;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, and server.url() then carries it to every
        // client.
        server = new BeaconCloudServer().start(0);
        context = RuntimeEnvironment.getApplication();
        // PushConfig is initialised here, before any test builds a CloudApi.
        PushConfig.init(context, "club-app", "secret-token");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void deviceSettingsBeaconListAndTelemetryGoThroughTheCloud() throws Exception {
        CloudApi api = new CloudApi(context, server.url());
        DeviceId id = DeviceId.fromHex("D0D3FA86CA7645EC");

        DeviceUpdate update = new DeviceUpdate();
        update.color = ColorScheme.MINT_COCKTAIL;
        update.type = ItemType.BIKE;
        update.frameType = FrameType.EDDYSTONE_UID;
        update.power = PowerLevel.LEVEL_4;
        update.sleepMode = SleepMode.MOTION_ONLY;
        Outcome updated = new Outcome();
        api.updateDevice(id, update, updated);
        // The reply to an update is the stored device state: the id sent in upper-case hex comes
        // back in lower case.
        BeaconStatus stored = (BeaconStatus) updated.await().value;
        assertEquals("d0d3fa86ca7645ec", stored.identifier);
        assertEquals(PowerLevel.LEVEL_4, stored.power);

        // a later update changes only what it carries
        DeviceUpdate recolor = new DeviceUpdate();
        recolor.color = ColorScheme.LEMON_TART;
        recolor.stationary = true;
        Outcome afterRecolor = new Outcome();
        api.updateDevice(id, recolor, afterRecolor);
        // Type was sent only in the first update, so BIKE after the recolor shows that fields
        // missing from an update keep their stored values.
        assertEquals(ItemType.BIKE, ((BeaconStatus) afterRecolor.await().value).type);

        Outcome info = new Outcome();
        api.fetchRemote("d0d3fa86ca7645ec", info);
        BeaconStatus status = (BeaconStatus) info.await().value;
        assertEquals(ColorScheme.LEMON_TART, status.color);
        assertEquals(ItemType.BIKE, status.type);
        assertEquals(FrameType.EDDYSTONE_UID, status.frameType);
        assertEquals(SleepMode.MOTION_ONLY, status.sleepMode);
        assertEquals(Boolean.TRUE, status.stationary);

        Outcome settings = new Outcome();
        api.fetchSettings(settings);
        List<?> all = (List<?>) settings.await().value;
        // Only one device has been updated so far, so the settings list holds exactly one entry,
        // carrying the first update's power level.
        assertEquals(1, all.size());
        assertEquals(PowerLevel.LEVEL_4, ((DeviceUpdate) all.get(0)).power);

        UUID secure = UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D");
        Outcome upload = new Outcome();
        // The two entries share the uuid and major 100 and differ only in minor (1 and 2). The
        // lookup below asks for minor 2, so a match shows that entries are told apart by minor.
        api.uploadBeaconList(Arrays.asList(new SecureRegionResponse(secure, 100, 1), new SecureRegionResponse(secure, 100, 2)), upload);
        assertNull(upload.await().error);
        Outcome found = new Outcome();
        api.fetchBeaconInfo(secure, 100, 2, found);
        SecureRegionResponse beacon = (SecureRegionResponse) found.await().value;
        assertEquals(secure, beacon.uuid);
        assertEquals(2, beacon.minor);

        // telemetry: the app.beacon store sends what it holds through CloudApi.getInstance(),
        // pointed at the stand-in by the cloud_endpoint setting
        ClientInfo.getPreferences(context).edit().putString("cloud_endpoint", server.url()).commit();
        Field instance = CloudApi.class.getDeclaredField("instance"); // a fresh client for this server
        instance.setAccessible(true);
        instance.set(null, null);
        DataStore store = new DataStore();
        store.put(DataType.TELEMETRY, id, telemetry(id, -70, 21.5));
        DeviceId other = DeviceId.fromHex("0102030405060708");
        store.put(DataType.TELEMETRY, other, telemetry(other, -50, 19.0));
        // An rssi of -50 is stronger than -70, so the second device sorts first.
        List<?> sorted = new TelemetryStore().getSortedTelemetry(store.snapshot());
        assertEquals(other, ((BeaconData) sorted.get(0)).deviceId); // strongest first
        long end = System.currentTimeMillis() + 60_000;
        // Uploads land asynchronously. This waits up to 60 s with plain sleeps and never idles the
        // main looper.
        while (server.telemetryOf(id.toHex()).isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        JsonObject record = server.telemetryOf(id.toHex()).get(0);
        assertEquals(21.5, record.get("temperature").getAsDouble(), 1e-6);
        // The interval was set as 3 minutes and arrives as 180, which is seconds.
        assertEquals(180, record.getAsJsonObject("intervals").get("intervalA").getAsLong()); // 3 minutes
        assertEquals(1, server.telemetryOf(other.toHex()).size());
    }

    /**
     * Builds a telemetry record in which only the id, rssi and temperature vary; battery, offset,
     * motion readings and the three intervals are fixed.
     */
    static BeaconData telemetry(DeviceId id, int rssi, double temperature) {
        BeaconData d = new BeaconData();
        d.deviceId = id;
        d.rssi = rssi;
        d.temperature = temperature;
        d.battery = 2.9;
        d.offset = 0.0;
        d.acceleration = new Vector3(0, 0, 1);
        d.gyro = new Vector3(0, 0, 0);
        d.intervalA = new Duration(TimeUnit.MINUTES, 3);
        d.intervalB = new Duration(TimeUnit.SECONDS, 10);
        d.intervalC = new Duration(TimeUnit.HOURS, 1);
        return d;
    }

    @Test
    public void errorRepliesBecomeCloudErrors() throws Exception {
        CloudApi api = new CloudApi(context, server.url());
        Outcome missing = new Outcome();
        api.fetchBeaconInfo(UUID.randomUUID(), 1, 1, missing);
        CloudError error = missing.await().error;
        assertNotNull(error);
        assertEquals(404, error.code);
        // Only the start and end of the message are fixed here.
        assertTrue(error.getMessage(), error.getMessage().startsWith("Beacon ") && error.getMessage().endsWith(" not found"));

        Outcome unknownDevice = new Outcome();
        api.fetchRemote("ffffffffffff", unknownDevice);
        assertEquals(404, unknownDevice.await().error.code);

        // nobody listening: the transport error is wrapped, with no status
        String url = server.url();
        server.stop();
        Outcome refused = new Outcome();
        new CloudApi(context, url).fetchSettings(refused);
        // Code 0 is what tells a transport failure apart from an HTTP status.
        assertEquals(0, refused.await().error.code);
    }
}
