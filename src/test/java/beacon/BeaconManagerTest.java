/*
 * Exercises BeaconManager on Robolectric's Bluetooth shadow. setUp marks BLE as present and the
 * adapter as on before any manager exists. feed pushes hand-built scan results straight into every
 * registered ScanCallback, and awaitReport advances the main looper until a listener has received
 * a batch. The scanning test depends on order: scanning starts only inside the connect callback,
 * ranging only after its ready listener has run, and stopping plus disconnecting must leave no
 * scan callback registered. The second test toggles location mode and permissions to show that
 * SystemRequirementsHelper.canScanBeacons needs each of them.
 */
package beacon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import app.beacon2.SystemRequirementsHelper;
import app.util.HexCodec;

import eddystone.Eddystone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Job: BeaconManager connects, starts Eddystone scanning and ranging, and hands the beacons found
 * to the listeners; the device is Robolectric's Bluetooth shadow, fed with scan results.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BeaconManagerTest {
    private Application context;
    private BluetoothAdapter adapter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The feature flag, enabled flag and STATE_ON are all set before each test, so the adapter
        // whose scanner the tests inspect looks usable.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setState(BluetoothAdapter.STATE_ON);
    }

    /** An Eddystone-UID advertisement: flags, the 0xFEAA service list, and the UID service data. */
    static byte[] uidAdvert(String namespaceHex, String instanceHex, int txPower) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] head = {2, 0x01, 0x06, 3, 0x03, (byte) 0xAA, (byte) 0xFE, 23, 0x16, (byte) 0xAA, (byte) 0xFE, 0x00, (byte) txPower};
        out.write(head, 0, head.length);
        // The namespace and instance hex are joined and decoded into the id bytes; the tests' 20
        // and 12 hex digits give 10 and 6 bytes.
        byte[] id = HexCodec.decodeHex(namespaceHex + instanceHex).toByteArray();
        out.write(id, 0, id.length);
        out.write(0);
        out.write(0);
        return out.toByteArray();
    }

    /**
     * Calls each registered callback directly, in place of the platform. With no scan running
     * there are no callbacks and the result is dropped. The timestamp comes from SystemClock,
     * which follows the looper clock.
     */
    private void feed(String mac, int rssi, byte[] advert) {
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        BluetoothDevice device = adapter.getRemoteDevice(mac);
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(advert), rssi, SystemClock.elapsedRealtimeNanos());
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }

    /** Lets the scan period pass: the worker's alarm ends the batch, the main thread delivers it. */
    private void awaitReport(List<List<Eddystone>> reports, int count) throws InterruptedException {
        // Runs at most 200 rounds. Each round advances the main looper's clock by 100 ms and
        // sleeps 5 ms of real time so the worker thread can run. A batch not delivered by then
        // fails the test.
        for (int i = 0; i < 200 && reports.size() < count; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        assertTrue("no report from the scanner", reports.size() >= count);
    }

    @Test
    public void eddystoneScanningAndRangingReportBeaconsInRange() throws Exception {
        final BeaconManager manager = new BeaconManager(context);
        manager.setScanPeriod(1000L, 0L);
        final List<List<Eddystone>> found = new ArrayList<>();
        final List<List<Eddystone>> ranged = new ArrayList<>();
        // An array lets the anonymous callback store the id it gets from startEddystoneScanning.
        final String[] scanId = new String[1];
        manager.setEddystoneListener(new BeaconManager.EddystoneListener() {
            @Override
            public void onEddystonesFound(List<Eddystone> eddystones) {
                found.add(eddystones);
            }
        });
        manager.connect(new BeaconManager.ServiceReadyCallback() {
            @Override
            public void onServiceReady() {
                scanId[0] = manager.startEddystoneScanning();
            }
        });
        // Idling runs the queued onServiceReady, which starts scanning; only after that is a scan
        // id set and one callback registered.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(scanId[0]);
        assertEquals(1, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());

        String ns = "edd1ebeac04e5defa017";
        // Both devices share the namespace. Device 2 is fed second, but -55 is stronger than -80,
        // so it must come first in the batch.
        feed("C4:00:00:00:00:01", -80, uidAdvert(ns, "000000000001", -20));
        feed("C4:00:00:00:00:02", -55, uidAdvert(ns, "000000000002", -20));
        awaitReport(found, 1);
        // The latest batch is read, since more than one scan period may have passed.
        List<Eddystone> first = found.get(found.size() - 1);
        assertEquals(2, first.size());
        assertEquals(ns + "000000000002", first.get(0).identifier); // strongest first
        assertEquals(ns + "000000000001", first.get(1).identifier);
        assertTrue(first.get(0).rssi > first.get(1).rssi);

        // ranging reports to the range listener too, once the service is ready
        manager.setRangeListener(new BeaconManager.EddystoneListener() {
            @Override
            public void onEddystonesFound(List<Eddystone> eddystones) {
                ranged.add(eddystones);
            }
        });
        manager.setServiceReadyListener(new BeaconManager.ServiceReadyListener() {
            @Override
            public void onServiceReady() {
                manager.startRanging();
            }
        });
        // Idling runs the ready listener, so ranging has started before the third advert is fed.
        shadowOf(Looper.getMainLooper()).idle();
        feed("C4:00:00:00:00:03", -60, uidAdvert(ns, "000000000003", -20));
        awaitReport(ranged, 1);
        List<String> ids = new ArrayList<>();
        for (Eddystone e : ranged.get(ranged.size() - 1)) ids.add(e.identifier);
        // Only the presence of the third device is checked, not its position or the batch size.
        assertTrue(ids.toString(), ids.contains(ns + "000000000003"));

        manager.stopEddystoneScanning(scanId[0]);
        manager.disconnect();
        // No callbacks left after stop and disconnect shows the manager unregistered its scan.
        assertEquals(0, shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().size());
    }

    @Test
    public void scanningNeedsPermissionsTheServiceAndLocation() {
        // the app's manifest declares BeaconService and the Bluetooth permissions
        shadowOf(context).grantPermissions("android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN");
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_OFF);
        // With location mode off, scanning is blocked even though both Bluetooth permissions are
        // granted.
        assertTrue(!SystemRequirementsHelper.canScanBeacons(context));
        Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        shadowOf(context).denyPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        assertTrue(!SystemRequirementsHelper.canScanBeacons(context));
        shadowOf(context).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // Fine location alone is enough; coarse location stays denied here.
        assertTrue(SystemRequirementsHelper.canScanBeacons(context));
        shadowOf(context).denyPermissions("android.permission.BLUETOOTH_ADMIN");
        // Taking away BLUETOOTH_ADMIN makes the check fail again, so each condition above is
        // required.
        assertTrue(!SystemRequirementsHelper.canScanBeacons(context));
    }
}
