/*
 * Turns a raw BLE scan record into a Beacon2, and derives distance and proximity from a beacon's
 * measured power and RSSI. fromScanRecord checks the record against two byte layouts and returns
 * null for anything else. The first is an Estimote-named record with a single 7-byte service-data
 * entry; the second is an Apple manufacturer-data iBeacon frame. distance feeds calculateDistance,
 * and getProximity passes that result to proximityFromDistance. matches tests a beacon against a
 * BeaconId filter.
 */
package app.beacon2;

import android.bluetooth.BluetoothDevice;
import android.os.ParcelUuid;

import app.estimote.EstimoteUuids;

import beacon.record.ScanRecord2;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

public abstract class BeaconUtils {

    public enum Proximity {
        UNKNOWN,
        IMMEDIATE,
        NEAR,
        FAR;

        /** The cloud's name for the proximity: the constant's name in lower case. */
        public String getName() {
            return name().toLowerCase(java.util.Locale.US);
        }

        /**
         * Matches without regard to case against the lower-case names, so "Near" gives NEAR. A
         * null or unrecognised name gives UNKNOWN rather than throwing.
         */
        public static Proximity fromName(String name) {
            for (Proximity proximity : values()) {
                if (proximity.getName().equalsIgnoreCase(name)) {
                    return proximity;
                }
            }
            return UNKNOWN;
        }
    }

    /**
     * The detection check and the read in fromScanRecord both use this key, so the two stay on the
     * same entry.
     */
    private static final ParcelUuid deviceInfoServiceUuid =
        ParcelUuid.fromString("0000180a-0000-1000-8000-00805f9b34fb");

    
    public static Beacon2 fromScanRecord(BluetoothDevice btDevice, int rssi, ScanRecord2 scanRecord) {
        if (isEddystoneScanRecord(scanRecord)) {
            byte[] eddystoneData = scanRecord.getServiceData(deviceInfoServiceUuid);
            // The detection check requires exactly 7 bytes, so index 6 is the last byte and is in
            // range. The beacon gets the fixed primary UUID and -1 for both major and minor.
            byte power = eddystoneData[6];

            return new Beacon2(
                EstimoteUuids.primaryUuid,
                AddressUtils.toDeviceId(btDevice.getAddress()),
                -1,
                -1,
                power,
                rssi);
        }
        
        if (isIBeaconScanRecord(scanRecord)) {
           byte[] iBeaconData = scanRecord.getManufacturerSpecificData(0x004c);

            // After the 0x02 0x15 header, bytes 2-17 hold the proximity UUID, 18-19 the major and
            // 20-21 the minor. With the length fixed at 23, the last byte (index 22) is the power.
            byte[] proximityUuid = Arrays.copyOfRange(iBeaconData, 2, 18);
            byte[] major = Arrays.copyOfRange(iBeaconData, 18, 20);
            byte[] minor = Arrays.copyOfRange(iBeaconData, 20, 22);
            byte power = iBeaconData[iBeaconData.length - 1];

            ByteBuffer raw = ByteBuffer.wrap(proximityUuid);
            // ByteBuffer reads big-endian, so the first 8 bytes become the UUID's most significant
            // bits and the next 8 its least.
            UUID uuid = new UUID(raw.getLong(), raw.getLong());

            // Builds big-endian 16-bit values from unsigned bytes, in the range 0-65535. For
            // example, bytes 0x01, 0x2C give 1*256+44 = 300, and 0xFF contributes 255 rather than
            // -1.
            int majorInt = unsignedByte(major[0]) * 256 + unsignedByte(major[1]);
            int minorInt = unsignedByte(minor[0]) * 256 + unsignedByte(minor[1]);

            return new Beacon2(uuid,
                               AddressUtils.toDeviceId(btDevice.getAddress()),
                               majorInt,
                               minorInt,
                               power,
                               rssi);
        }

        return null;
    }

    /**
     * The length is tested before any indexing, so reading bytes 0 and 1 here, and bytes up to 22
     * in fromScanRecord, stays in bounds.
     */
    private static boolean isIBeaconScanRecord(ScanRecord2 data) {
        return data.getManufacturerSpecificData() != null
            && data.getManufacturerSpecificData(0x004c /* Apple */) != null
            && data.getManufacturerSpecificData(0x004c).length == 23
            && data.getManufacturerSpecificData(0x004c)[0] == 0x2
            && data.getManufacturerSpecificData(0x004c)[1] == 0x15;
    }

    private static int unsignedByte(byte b) {
        return b & 0xFF;
    }

    /**
     * Requires the exact lower-case device name and a manufacturer-data map that is present but
     * empty. The service data must hold only this one key, with a 7-byte value.
     */
    private static boolean isEddystoneScanRecord(ScanRecord2 data) {
        return "estimote".equals(data.getDeviceName())
            && data.getManufacturerSpecificData() != null
            && data.getManufacturerSpecificData().size() == 0
            && data.getServiceData().size() == 1
            && data.getServiceData().containsKey(deviceInfoServiceUuid)
            && data.getServiceData().get(deviceInfoServiceUuid).length == 7;
    }

    /**
     * Both inputs are normally negative dBm, so the ratio is positive and grows as the RSSI
     * weakens. Example: rssi -70 with txPower -59 gives a ratio of 1.186, which takes the second
     * branch: 0.89978*1.186^7.71+0.103 ≈ 3.46. Then 70^3 = 343000, which mod 10 is 0, so the
     * factor is 0.96 and the result is ≈ 3.32 m. An rssi of 0 returns -1, which
     * proximityFromDistance maps to UNKNOWN.
     */
    private static double calculateDistance(int txPower, int rssi) {
        if (rssi == 0) {
            return -1.0;
        }

        double ratio = rssi / (double) txPower;

        double gi = 0.89978;
        double hi = 7.71;
        double gii = 0.103;
        double hii = 9.98;
        double a = 0.96;
        double c = 150.0;
        double p =  10.0;

        double distance;

        if (ratio <= 1.0) {
            distance = Math.pow(ratio, hii);
            distance = distance * (a + ((Math.pow (Math.abs(rssi),3.0)) % p)/c )  ;

        } else {
            distance = gi * Math.pow(ratio, hi) + gii;
            distance =  distance * (a + ((Math.pow(Math.abs(rssi),3.0)) % p)/c )  ;
        }

        return distance;

    }
    /**
     * Calculates distance to beacon based on it's current measured power.
     * The more distance to beacon the lower it's power will be.
     *
     * @param beacon Beacon to compute distance for
     * @return Distance to beacon in meters
     */
    public static double distance(Beacon2 beacon) {
        return calculateDistance(beacon.getMeasuredPower(), beacon.getRssi());
    }

    /**
     * Calculates proximity to beacon based on its distance.
     *
     * @param beacon Beacon to compute proximity to
     * @return Proximity of the beacon
     */
    public static Proximity getProximity(Beacon2 beacon) {
        return proximityFromDistance(distance(beacon));
    }

    public static boolean matches(Beacon2 beacon, BeaconId id) {
        // A null field in the filter acts as a wildcard, so an id that sets only a UUID matches
        // every major and minor under it.
        return (id.getProximityUUID() == null || beacon.getProximityUUID().equals(id.getProximityUUID()))
            && (id.getMajor() == null || beacon.getMajor() == id.getMajor())
            && (id.getMinor() == null || beacon.getMinor() == id.getMinor());
    }

    public static Proximity proximityFromDistance(double distance) {
        // Negative distances are UNKNOWN, [0, 0.5) is IMMEDIATE, [0.5, 3.0] is NEAR and anything
        // above 3.0 is FAR. The 3.32 m example from calculateDistance is FAR.
        if (distance < 0.0) {
            return Proximity.UNKNOWN;
        } else if (distance < 0.5) {
            return Proximity.IMMEDIATE;
        } else if (distance <= 3.0) {
            return Proximity.NEAR;
        } else {
            return Proximity.FAR;
        }
    }
}
