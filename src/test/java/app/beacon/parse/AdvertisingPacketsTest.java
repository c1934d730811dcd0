/*
 * Builds raw advertising packets byte by byte and feeds them through ScanRecord2.parse. The parsed
 * records go to the static BeaconParser in this package (Eddystone frames) and to the
 * instance-based app.beacon.BeaconParser (vendor frames joined per device). Parsed frames then go
 * through ScanCache and BeaconFilter for expiry and merging, DeviceSignalFilter for RSSI
 * smoothing, and BeaconUtils for distance and proximity. Robolectric supplies the Bluetooth
 * adapter and SharedPreferences these need.
 */
package app.beacon.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.beacon.model.BeaconFrame;
import app.beacon2.Beacon2;
import app.beacon2.BeaconId;
import app.beacon2.BeaconUtils;
import app.beacon2.DeviceId;
import app.util.HexCodec;
import beacon.filter.DeviceSignalFilter;
import beacon.record.ScanRecord2;
import beacon.scan.ScanCache;
import beacon.scan.ScanPeriods;
import beacon.type.BeaconType;
import model.BeaconData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Job: parse advertising packets built here byte by byte, filter them, and rate distance.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdvertisingPacketsTest {
    /**
     * Reused across calls so frames count as the same device, which the vendor parser and the RSSI
     * filter depend on.
     */
    private static final String MAC = "C4:11:22:33:44:55";

    /** Flags, the 16-bit service UUID list, then one service-data structure for that UUID. */
    static byte[] serviceAdvert(int uuid16, byte... serviceData) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2); out.write(0x01); out.write(0x06);
        out.write(3); out.write(0x03); out.write(uuid16 & 0xFF); out.write(uuid16 >> 8);
        out.write(serviceData.length + 3); out.write(0x16); out.write(uuid16 & 0xFF); out.write(uuid16 >> 8);
        out.write(serviceData, 0, serviceData.length);
        return out.toByteArray();
    }

    /**
     * The cast keeps only the low 8 bits, so 0xED becomes -19 and negative arguments such as -18
     * pass through unchanged.
     */
    static byte[] bytes(int... values) {
        byte[] b = new byte[values.length];
        for (int i = 0; i < values.length; i++) b[i] = (byte) values[i];
        return b;
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) out.write(p, 0, p.length);
        return out.toByteArray();
    }

    /**
     * getRemoteDevice rejects malformed addresses, so callers pass upper-case, colon-separated
     * MACs.
     */
    static BluetoothDevice device(String mac) {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /**
     * Layout: frame type 0x00, tx power, 10 namespace bytes, 6 instance bytes, then 2 zero bytes,
     * which is 20 bytes of service data.
     */
    static byte[] uidFrame(byte[] namespace, byte[] instance, int txPower) {
        return serviceAdvert(0xFEAA, concat(bytes(0x00, txPower), namespace, instance, bytes(0, 0)));
    }

    /**
     * Frame type 0x20 and version 0, then battery (2 bytes), temperature (2 bytes), count (4
     * bytes) and uptime (4 bytes), all big-endian; >>> 24 takes the top byte of the 32-bit values.
     * For example, 3000 mV goes out as 0x0B 0xB8.
     */
    static byte[] tlmFrame(int millivolts, int temp88, int count, int uptimeTenths) {
        return serviceAdvert(0xFEAA, bytes(0x20, 0x00, millivolts >> 8, millivolts,
                temp88 >> 8, temp88, count >>> 24, count >> 16, count >> 8, count,
                uptimeTenths >>> 24, uptimeTenths >> 16, uptimeTenths >> 8, uptimeTenths));
    }

    @Test
    public void eddystoneUidUrlTlmAndEidFramesAreParsed() {
        byte[] namespace = bytes(0xED, 0xD1, 0xEB, 0xEA, 0xC0, 0x4E, 0x5D, 0xEF, 0xA0, 0x17);
        byte[] instance = bytes(0x0B, 0xDB, 0x87, 0x53, 0x9B, 0x67);
        ScanRecord2 uid = ScanRecord2.parse(uidFrame(namespace, instance, -18));
        // The 10 namespace bytes come back as 20 hex characters and the 6 instance bytes as 12;
        // rssi -62 is the argument passed in, not a packet byte.
        BeaconFrame frame = BeaconParser.parseBeacon(device(MAC), -62, uid, 1000L);
        assertEquals("edd1ebeac04e5defa017", frame.namespace);
        assertEquals("0bdb87539b67", frame.instanceId);
        assertEquals(-18, frame.txPower);
        assertEquals(-62, frame.rssi);
        assertEquals(MAC, frame.macAddress.asString());

        // scheme 0x03 = "https://", then "example", then 0x07 = ".com", "/", 0x00 = ".com/"
        byte[] url = concat(bytes(0x10, 0xEB, 0x03), "example".getBytes(), bytes(0x07), "/x".getBytes(), bytes(0x00));
        BeaconFrame urlFrame = BeaconParser.parseBeacon(device(MAC), -70, ScanRecord2.parse(serviceAdvert(0xFEAA, url)), 0L);
        // The URL has no terminator; it ends where the service data ends, so the trailing code
        // appends ".com/" after the literal "/x".
        assertEquals("https://example.com/x.com/", urlFrame.url);

        BeaconFrame tlm = BeaconParser.parseBeacon(device(MAC), -65,
                ScanRecord2.parse(tlmFrame(3000, 0x1A80, 1234567, 36000)), 5000L);
        assertEquals(3000, tlm.telemetry.batteryMillivolts);
        assertEquals(26.5, tlm.telemetry.temperature, 1e-9);
        assertEquals(1234567, tlm.telemetry.counter);
        assertEquals(3_600_000L, tlm.telemetry.uptime);
        // The timestamp is the argument passed to parseBeacon, boxed as a Long.
        assertEquals(Long.valueOf(5000L), tlm.timestamp);
        // 0xFF80 read as signed is -128/256 = -0.5, which shows the temperature keeps its sign.
        BeaconFrame cold = BeaconParser.parseBeacon(device(MAC), -65, ScanRecord2.parse(tlmFrame(2900, 0xFF80, 1, 1)), 0L);
        assertEquals(-0.5, cold.telemetry.temperature, 1e-9);

        // Frame type 0x30, tx power byte 0xF0 (read back as -16), then the 8 EID bytes returned as
        // hex.
        byte[] eid = bytes(0x30, 0xF0, 1, 2, 3, 4, 5, 6, 7, 8);
        ScanRecord2 eidRecord = ScanRecord2.parse(serviceAdvert(0xFEAA, eid));
        // parseBeacon returns null for an EID record rather than throwing; only parseEidFrame
        // accepts it.
        assertNull(BeaconParser.parseBeacon(device(MAC), -50, eidRecord, 0L));
        BeaconSummary summary = BeaconParser.parseEidFrame(device(MAC), -50, eidRecord, 0L);
        assertEquals("0102030405060708", summary.serviceData.hex());
        assertEquals(-16, summary.txPower);

        // not Eddystone at all, and a UID frame cut short
        assertNull(BeaconParser.parseBeacon(device(MAC), -50, ScanRecord2.parse(serviceAdvert(0x180A, bytes(1, 2, 3))), 0L));
        // A UID frame with only 4 bytes of service data yields null rather than an index error.
        assertNull(BeaconParser.parseBeacon(device(MAC), -50, ScanRecord2.parse(serviceAdvert(0xFEAA, bytes(0x00, 0xEE, 1, 2))), 0L));
    }

    @Test
    public void vendorTelemetryFramesAreJoinedPerDevice() {
        app.beacon.BeaconParser parser = new app.beacon.BeaconParser();
        byte[] id = bytes(0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, 0x88, 0x99, 0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0xFF, 0x00);
        byte[] shortId = Arrays.copyOf(id, 8);
        // frame A (version 2): accel 127,-64,0; interval B 0x05 (5 s); interval A 0x43 (3 min);
        // flags: alert, bit 2 active, bit 3 tamper; offset 00 01 00 00 (1.0)
        byte[] frameA = concat(bytes(0x22), shortId, bytes(0x00, 127, -64, 0, 0x05, 0x43, 0x01 | 0x04 | 0x08, 0x00, 0x01, 0x00, 0x00));
        // frame B: gyro 64,0,-128; battery 0x23; interval word 0x1002 (1 min * 2); b1 0x40; b2 0x40
        // (counter low bits 01); counter byte 3; sensor 5
        byte[] frameB = concat(bytes(0x22), shortId, bytes(0x01, 64, 0, -128, 0x23, 0x02, 0x10, 0x40, 0x40, 3, 5));
        byte[] idFrame = concat(bytes(0x00), id);

        // The rssi of each call differs (-55, -56, -57), but only the completing call's value can
        // end up in the result.
        assertNull(parser.parseScanRecord(device(MAC), ScanRecord2.parse(serviceAdvert(0xFE9A, frameA)), -55, 0L));
        assertNull(parser.parseScanRecord(device(MAC), ScanRecord2.parse(serviceAdvert(0xFE9A, frameB)), -56, 0L));
        BeaconData data = parser.parseScanRecord(device(MAC), ScanRecord2.parse(serviceAdvert(0xFE9A, idFrame)), -57, 0L);
        assertNotNull(data);
        assertEquals(DeviceId.fromBytes(id), data.deviceId);
        // Vector3.toString prints two decimals, so -64 shows as -1.01 and 127 as 2.00 in the
        // asserted string.
        assertEquals("(2.00,-1.01,0.00)", data.acceleration.toString());
        assertEquals(TimeUnit.MINUTES, data.intervalA.unit);
        assertEquals(3, data.intervalA.amount);
        assertEquals(5, data.intervalB.amount);
        assertTrue(data.alert && data.active && data.tamper);
        assertEquals(1.0, data.offset, 1e-9);
        assertEquals("(0.50,0.00,-1.00)", data.gyro.toString());
        assertEquals(8.64, data.battery, 1e-9);
        assertEquals(TimeUnit.MINUTES, data.intervalC.unit);
        assertEquals(2, data.intervalC.amount);
        assertEquals(16.0, data.temperature, 1e-9);
        // The counter joins frame B's counter byte 3 with the low bits 01 from b2: 3 << 6 | 1 =
        // 193.
        assertEquals((3 << 6) | 1, data.counter);
        assertEquals(Integer.valueOf(5), data.sensor);
        // the finished device starts over
        assertNull(parser.parseScanRecord(device(MAC), ScanRecord2.parse(serviceAdvert(0xFE9A, idFrame)), -57, 0L));
        // Round-trips the device id through hex and back to the original 16 bytes.
        assertArrayEquals(id, hexBytes(data.deviceId.toHex()));
    }

    static byte[] hexBytes(String hex) {
        return HexCodec.decodeHex(hex).toByteArray();
    }

    @Test
    public void framesAreFilteredAndSmoothed() {
        byte[] ns = new byte[10];
        ScanCache cache = new ScanCache();
        BeaconFrame near = BeaconParser.parseBeacon(device("C4:00:00:00:00:01"), -50, ScanRecord2.parse(uidFrame(ns, bytes(0, 0, 0, 0, 0, 1), -20)), 0L);
        BeaconFrame far = BeaconParser.parseBeacon(device("C4:00:00:00:00:02"), -90, ScanRecord2.parse(uidFrame(ns, bytes(0, 0, 0, 0, 0, 2), -20)), 0L);
        BeaconFrame farTlm = BeaconParser.parseBeacon(device("C4:00:00:00:00:02"), -91, ScanRecord2.parse(tlmFrame(2800, 0x1400, 7, 10)), 900L);
        cache.addEddystone(far, 1000L);
        cache.addEddystone(near, 1000L);
        cache.addEddystone(farTlm, 1000L);
        // At 2000, one second after the adds, all three entries are live; the TLM entry is counted
        // under its own type, so UID shows 2.
        ScanCache.Snapshot snapshot = cache.snapshot(2000L);
        assertEquals(2, snapshot.getBeacons(BeaconType.EDDYSTONE_UID).size());
        List<BeaconFrame> merged = new BeaconFilter().resolveAll(snapshot);
        assertEquals(2, merged.size());
        // -50 ranks ahead of -90, and the near beacon sent no TLM, so its telemetry stays null.
        assertEquals(near.macAddress, merged.get(0).macAddress);      // strongest first
        assertNull(merged.get(0).telemetry);
        assertEquals(2800, merged.get(1).telemetry.batteryMillivolts); // the TLM frame of the same MAC
        // The merged frame takes the TLM frame's timestamp of 900, not the cache time of 1000.
        assertEquals(Long.valueOf(900L), merged.get(1).timestamp);
        // with 5 s scans the UID entries expire after the 20 s floor, the telemetry one after 100 s
        cache.setScanPeriods(new ScanPeriods(5000L, 0L));
        assertEquals(0, cache.snapshot(1000L + 21_000L).getBeacons(BeaconType.EDDYSTONE_UID).size());
        assertEquals(1, cache.snapshot(1000L + 21_000L).getBeacons(BeaconType.EDDYSTONE_TELEMETRY).size());

        Context context = RuntimeEnvironment.getApplication();
        // The filter reads its feature flag from the application's SharedPreferences; state is
        // kept per device and beacon type.
        DeviceSignalFilter filter = new DeviceSignalFilter(context);
        BluetoothDevice d = device(MAC);
        int first = filter.filterRssi(d, -60, 0L, BeaconType.EDDYSTONE_UID);
        // The first reading is passed through to within 1 dB, since there is no history to smooth
        // against.
        assertTrue(Math.abs(first + 60) <= 1);
        for (int second = 1; second < 8; second++) {
            assertEquals(-60, filter.filterRssi(d, -60, second * 1000L, BeaconType.EDDYSTONE_UID), 1);
        }
        // Seven steady -60 readings precede the spike, so one -90 pulls the result only part of
        // the way, strictly between -90 and -60.
        int spike = filter.filterRssi(d, -90, 8000L, BeaconType.EDDYSTONE_UID);
        assertTrue("a single spike is damped: " + spike, spike > -90 && spike < -60);
        // after a gap longer than 5 s the filter starts over from the reading
        int restarted = filter.filterRssi(d, -80, 15_000L, BeaconType.EDDYSTONE_UID);
        assertTrue(Math.abs(restarted + 80) <= 1);
        // commit writes synchronously. The flag is set after the filter was built, yet the next
        // call already returns the raw -33, so the flag is read on each call.
        context.getSharedPreferences("estimote_feature_flags", Context.MODE_PRIVATE).edit()
                .putBoolean("DISABLE_SIGNAL_FILTERING", true).commit();
        assertEquals(-33, filter.filterRssi(d, -33, 16_000L, BeaconType.EDDYSTONE_UID));
    }

    @Test
    public void distanceAndProximityFollowSignalStrength() {
        // iBeacon advertisement: manufacturer 0x004C, type 0x02, length 0x15, UUID, major, minor, power
        UUID uuid = UUID.fromString("B9407F30-F5F8-466E-AFF9-25556B57FE6D");
        // ByteBuffer defaults to big-endian, so the UUID's 16 bytes go out most significant first,
        // as the parser expects.
        ByteBuffer u = ByteBuffer.allocate(16).putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        byte[] mfr = concat(bytes(0x4C, 0x00, 0x02, 0x15), u.array(), bytes(0x01, 0xF4, 0x00, 0x07, -59));
        byte[] advert = concat(bytes(2, 0x01, 0x06, mfr.length + 1, 0xFF), mfr);
        Beacon2 beacon = BeaconUtils.fromScanRecord(device(MAC), -59, ScanRecord2.parse(advert));
        assertEquals(uuid, beacon.getProximityUUID());
        assertEquals(500, beacon.getMajor());
        assertEquals(7, beacon.getMinor());
        assertEquals(-59, beacon.getMeasuredPower());

        // rssi equal to measured power (-59) puts the distance near 1 m, inside NEAR.
        double atOneMetre = BeaconUtils.distance(beacon);
        assertTrue(atOneMetre > 0.9 && atOneMetre < 1.1);
        assertEquals(BeaconUtils.Proximity.NEAR, BeaconUtils.getProximity(beacon));
        // Same beacon with rssi -40 and -85; the asserts require IMMEDIATE and FAR, with distances
        // on either side of the 1 m case.
        Beacon2 close = new Beacon2(uuid, beacon.getMacAddress(), 500, 7, -59, -40);
        Beacon2 distant = new Beacon2(uuid, beacon.getMacAddress(), 500, 7, -59, -85);
        assertEquals(BeaconUtils.Proximity.IMMEDIATE, BeaconUtils.getProximity(close));
        assertEquals(BeaconUtils.Proximity.FAR, BeaconUtils.getProximity(distant));
        assertTrue(BeaconUtils.distance(close) < atOneMetre && atOneMetre < BeaconUtils.distance(distant));
        // An rssi of 0 yields UNKNOWN proximity instead of a distance class.
        assertEquals(BeaconUtils.Proximity.UNKNOWN, BeaconUtils.getProximity(new Beacon2(uuid, beacon.getMacAddress(), 1, 1, -59, 0)));

        // Null UUID, major and minor in a BeaconId match anything; one mismatched field (major
        // 501) rejects the beacon.
        assertTrue(BeaconUtils.matches(beacon, new BeaconId("any", null, null, null)));
        assertTrue(BeaconUtils.matches(beacon, new BeaconId("exact", uuid, 500, 7)));
        assertTrue(!BeaconUtils.matches(beacon, new BeaconId("other", uuid, 501, null)));
    }
}
