/*
 * Decodes the 20-byte manufacturer payload stored under ID 349 in a scan record into a Nearable,
 * and builds the matching scan filter. parseNearable validates the record through hasNearableData
 * and the first byte, then passes fixed byte offsets to small stateless decoders, one per field.
 * isStationary and isFieldZero only inspect an already built Nearable.
 */
package app.nearby;

import android.bluetooth.le.ScanFilter;

import app.beacon2.BeaconId;
import app.beacon2.Nearable;
import beacon.record.ScanRecord2;
import app.model.PowerLevel;
import app.util.HexCodec;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class NearableParser {
    /**
     * Thresholds on the first argument: 2.95 or more gives HIGH, 2.7 up to 2.95 gives MEDIUM,
     * above zero gives LOW, otherwise UNKNOWN; so 2.8 is MEDIUM and the 0.0 from
     * readDistanceOrZero is UNKNOWN.
     */
    private static Nearable.BatteryLevel getProximity(double d, double d2) {
        return d >= 2.95d ? Nearable.BatteryLevel.HIGH : !(d < 2.95d && d >= 2.7d) ? d > 0.0d ? Nearable.BatteryLevel.LOW : Nearable.BatteryLevel.UNKNOWN : Nearable.BatteryLevel.MEDIUM;
    }

    /**
     * Takes bits 4 to 13 of the little-endian word in bytes 12 and 13 as a 0..1023 count, scales
     * it to 0..3.6 and rounds to three decimals; a count of 512 gives 1.80176, kept as 1.802.
     */
    private static double decodeDistance(byte[] data) {
        return Math.round(((((data[12] & 0xff) + ((data[13] & 0xff) << 8)) >>> 4) & 1023) * 3.5999999999999996d / 1023.0d * 1000.0d) / 1000.0d;
    }

    /**
     * An empty data array constrains no payload bytes, so any advertisement with manufacturer ID
     * 349 passes.
     */
    public static ScanFilter createNearableFilter() {
        ScanFilter.Builder builder = new ScanFilter.Builder();
        builder.setManufacturerData(349, new byte[0]);
        return builder.build();
    }

    public static boolean isStationary(Nearable nearable) {
        return nearable.xAcceleration == 0.0d && nearable.yAcceleration == 0.0d && nearable.zAcceleration == 0.0d;
    }

    /**
     * Any advertised service UUID rejects the record, and the exact length of 20 lets the decoders
     * read indices up to 19 without bounds checks.
     */
    public static boolean hasNearableData(ScanRecord2 scanRecord) {
        return scanRecord != null && scanRecord.getServiceUuids() != null && scanRecord.getServiceUuids().size() == 0 && scanRecord.getManufacturerSpecificData(349) != null && scanRecord.getManufacturerSpecificData(349).length == 20;
    }

    public static boolean isFieldZero(Nearable nearable) {
        return nearable.temperature == 0.0d;
    }

    public static Nearable parseNearable(ScanRecord2 scanRecord, int i) {
        if (!hasNearableData(scanRecord)) {
            return null;
        }
        byte[] manufacturerData = scanRecord.getManufacturerSpecificData(349);
        if (manufacturerData[0] != 1) {
            return null;
        }
        // buildNearableId cuts this hex identifier at characters 8 and 12, so it must be at least
        // 12 characters long; the int argument goes into the Nearable unchanged.
        String identifier = HexCodec.of(manufacturerData, 1, 8).hex();
        return new Nearable(identifier, buildNearableId(identifier), decodeMode(manufacturerData[19]), decodeDeviceVersion(manufacturerData[9]), decodeSecureVersion(manufacturerData[10]), decodeVersion(manufacturerData[10]), decodeTemperature(manufacturerData), i, isAppMode(manufacturerData[13]), decodeLevel(manufacturerData[14]), decodeLevel(manufacturerData[15]), decodeLevel(manufacturerData[16]), decodeInterval(manufacturerData[17]), decodeInterval(manufacturerData[18]), getProximity(readDistanceOrZero(manufacturerData), readDistanceIfFlag(manufacturerData)), decodePowerLevel(manufacturerData[19]));
    }

    /**
     * The byte is signed, so -128 gives -2000.0, 127 gives 1984.375 and 64 gives 1000.0.
     */
    private static double decodeLevel(byte b) {
        return b * 15.625d;
    }

    private static String decodeVersion(byte b) {
        return b != 1 ? "Unknown" : "SB1.0.0";
    }

    private static PowerLevel decodePowerLevel(byte b) {
        // Only the low four bits select the level; codes 8 to 15 fall back to LEVEL_4, the same
        // result as code 3.
        switch ((byte) (b & 15)) {
            case 0:
                return PowerLevel.LEVEL_1;
            case 1:
                return PowerLevel.LEVEL_2;
            case 2:
                return PowerLevel.LEVEL_3;
            case 3:
                return PowerLevel.LEVEL_4;
            case 4:
                return PowerLevel.LEVEL_5;
            case 5:
                return PowerLevel.LEVEL_6;
            case 6:
                return PowerLevel.LEVEL_7;
            case 7:
                return PowerLevel.LEVEL_8;
            default:
                return PowerLevel.LEVEL_4;
        }
    }

    private static Nearable.FirmwareState decodeMode(byte b) {
        return (b & 64) == 64 ? Nearable.FirmwareState.APP : Nearable.FirmwareState.BOOTLOADER;
    }

    private static String decodeSecureVersion(byte b) {
        if (b == -127) {
            return "SA1.0.0";
        }
        return b != -126 ? "Unknown" : "SA1.0.1";
    }

    private static String decodeDeviceVersion(byte b) {
        if (b == 1) {
            return "D3.2";
        }
        if (b == 2) {
            return "D3.3";
        }
        if (b == 3) {
            return "D3.4";
        }
        return b != 4 ? "Unknown" : "SB0";
    }

    /**
     * Exactly one of this and readDistanceIfFlag returns the decoded distance, chosen by bit 7 of
     * byte 13; the other returns 0.0.
     */
    private static double readDistanceOrZero(byte[] data) {
        if ((data[13] & 128) == 0) {
            return decodeDistance(data);
        }
        return 0.0d;
    }

    private static boolean isAppMode(byte b) {
        return (b & 64) == 64;
    }

    // The top two bits select the unit (seconds, minutes, hours, days or weeks), the rest is the count.
    private static long decodeInterval(byte b) {
        byte unit = (byte) ((b >>> 6) & 3);
        byte value = (byte) (b & 63);
        if (unit != 0) {
            if (unit == 1) {
                return TimeUnit.MINUTES.toSeconds(value);
            }
            if (unit != 2) {
                // Unit 3 counts days below 32 and weeks from 32 up: 0xE2 gives unit 3 and value
                // 34, so 2 weeks, which is 1209600 seconds.
                if (value < 32) {
                    return TimeUnit.DAYS.toSeconds(value);
                }
                return TimeUnit.DAYS.toSeconds(value - 32) * 7;
            }
            return TimeUnit.HOURS.toSeconds(value);
        }
        return value;
    }

    /**
     * The first 8 hex characters complete the fixed 28-character UUID prefix; for
     * "0123456789abcdef" the major is 0x89ab = 35243 and the minor is 0xcdef = 52719.
     */
    private static BeaconId buildNearableId(String str) {
        return new BeaconId("nearable-" + str, UUID.fromString("d0d3fa86-ca76-45ec-9bd9-6af4" + str.substring(0, 8)), Integer.parseInt(str.substring(8, 12), 16), Integer.parseInt(str.substring(12), 16));
    }

    private static double readDistanceIfFlag(byte[] data) {
        if ((data[13] & 128) != 0) {
            return decodeDistance(data);
        }
        return 0.0d;
    }

    // 12-bit reading shifted into a signed 16-bit value with 8 fractional bits, rounded to three decimals.
    private static double decodeTemperature(byte[] data) {
        int i = (((data[11] & 0xff) + ((data[12] & 0xff) << 8)) & 4095) << 4;
        // Bit 15 set marks a negative two's complement value, which is rounded down, otherwise the
        // value is rounded up, at the third decimal; raw 0x190 gives 6400 / 256 = 25.0, and raw
        // 0xFF0 gives -256 / 256 = -1.0.
        return ((i & 32768) == 0 ? Math.ceil(((i & 65535) / 256.0d) * 1000.0d) : Math.floor((((i & 32767) - 32768) / 256.0d) * 1000.0d)) / 1000.0d;
    }
}
