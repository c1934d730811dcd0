/*
 * Decodes Eddystone advertisements from a scan record into model objects. parseBeacon first
 * requires the Eddystone service UUID with non-empty service data. It then tests UID, URL and
 * telemetry in that order and returns a BeaconFrame, or null for other types and for records that
 * are too short. parseEidFrame handles EID frames separately and returns a BeaconSummary. isUid
 * and isUrl check the high nibble of service-data byte 0, while isTelemetry, isEid and the field
 * reads use fixed offsets into the whole raw record: the type at index 11 and fields from 13
 * onward.
 */
package app.beacon.parse;

import app.beacon.model.BeaconFrame;
import app.beacon.model.TelemetryFrame;
import app.beacon2.MacAddress;
import app.estimote.BitUtils;
import beacon.record.ScanRecord2;

import app.util.HexCodec;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BeaconParser {

    /**
     * Both the scan filter and every service-data lookup are keyed on this UUID.
     */
    private static final ParcelUuid
            eddystoneUuid =
            new ParcelUuid(UUID.fromString("0000feaa-0000-1000-8000-00805f9b34fb"));

    /**
     * Codes 0–6 end in "/" and 7–13 do not. decodeUrl expands any byte equal to one of these keys
     * into its text.
     */
    public static final Map<Byte, String>
            urlSuffixes =
            Collections.unmodifiableMap(new HashMap<Byte, String>() {{
                put((byte) 0, ".com/");
                put((byte) 1, ".org/");
                put((byte) 2, ".edu/");
                put((byte) 3, ".net/");
                put((byte) 4, ".info/");
                put((byte) 5, ".biz/");
                put((byte) 6, ".gov/");
                put((byte) 7, ".com");
                put((byte) 8, ".org");
                put((byte) 9, ".edu");
                put((byte) 10, ".net");
                put((byte) 11, ".info");
                put((byte) 12, ".biz");
                put((byte) 13, ".gov");
            }});

    public static final Map<Byte, String>
            urlPrefixes =
            Collections.unmodifiableMap(new HashMap<Byte, String>() {{
                put((byte) 0, "http://www.");
                put((byte) 1, "https://www.");
                put((byte) 2, "http://");
                put((byte) 3, "https://");
            }});

    /**
     * Filters only on the service UUID, so the scanner delivers every Eddystone frame type.
     */
    public static ScanFilter buildScanFilter() {
        return new ScanFilter.Builder()
                .setServiceUuid(eddystoneUuid)
                .build();
    }

    private static int unsignedByte(byte val) {
        // Clears sign extension: (byte) 0xF4 becomes 244 instead of -12.
        return val & 0xFF;
    }

    /**
     * Checks the length of the whole raw record, not of the service data.
     */
    private static boolean hasBytes(ScanRecord2 r, int length) {
        byte[] bytes = r.getBytes();
        return bytes != null && bytes.length >= length;
    }

    /**
     * Big-endian. The bytes 0x0B 0xB8 give 0x0BB8, which is 3000.
     */
    private static int readUnsignedShort(byte[] bytes, int offset) {
        return (unsignedByte(bytes[offset]) << 8)
                + unsignedByte(bytes[offset + 1]);
    }

    /**
     * Big-endian. A first byte of 0x80 or more sets the int's sign bit, so 0x80000000 comes out as
     * Integer.MIN_VALUE.
     */
    private static int readInt32(byte[] bytes, int offset) {
        return (unsignedByte(bytes[offset]) << 24)
                + (unsignedByte(bytes[offset + 1]) << 16)
                + (unsignedByte(bytes[offset + 2]) << 8)
                + unsignedByte(bytes[offset + 3]);
    }

    public static boolean isEddystone(ScanRecord2 record) {
        // Short-circuits, so a null record, a missing UUID list or empty service data all give
        // false. This guarantees data[0] exists for isUid and isUrl.
        return
                record
                        != null && record.getServiceUuids() != null && record.getServiceUuids().contains(
                        eddystoneUuid)
                        && record.getServiceData(eddystoneUuid)
                        != null
                        && record.getServiceData(eddystoneUuid).length > 0;
    }

    static boolean isUid(ScanRecord2 record) {
        byte[] data = record.getServiceData(eddystoneUuid);
        // A high nibble of 0x0 means UID; the low nibble is ignored.
        return data != null && (unsignedByte(data[0]) & 0xF0) == 0x00;
    }

    static boolean isTelemetry(ScanRecord2 r) {
        // A high nibble of 0x2 at raw index 11 means telemetry.
        return hasBytes(r, 12) && (unsignedByte(r.getBytes()[11]) & 0xF0) == 0x20;
    }

    static boolean isUrl(ScanRecord2 r) {
        byte[] data = r.getServiceData(eddystoneUuid);
        return data != null && (unsignedByte(data[0]) & 0xF0) == 0x10;
    }

    public static boolean isEid(ScanRecord2 record) {
        // A high nibble of 0x3 at raw index 11 means EID.
        return hasBytes(record, 12) && (unsignedByte(record.getBytes()[11]) & 0xF0) == 0x30;
    }

    public static BeaconFrame parseBeacon(BluetoothDevice device,
                                                 int rssi,
                                                 ScanRecord2 scanRecord,
                                                 long timestamp) {
        if (!isEddystone(scanRecord)) {
            return null;
        }

        // Already known to be non-null and non-empty, because isEddystone passed.
        byte[] serviceData = scanRecord.getServiceData(eddystoneUuid);
        if (serviceData.length < 2) {
            return null;
        }

        // Read as a signed byte, so 0xEE becomes -18.
        int txPower = serviceData[1];

        // The order matters: UID and URL test service data, while telemetry tests raw offset 11.
        if (isUid(scanRecord)) {
            // The namespace is 10 bytes at raw index 13–22 and the instance is 6 bytes at 23–28,
            // so 29 bytes are needed.
            if (!hasBytes(scanRecord, 29)) {
                return null;
            }
            return new BeaconFrame(
                    MacAddress.parse(device.getAddress()),
                    txPower,
                    rssi,
                    HexCodec.of(scanRecord.getBytes(), 13, 10).hex(),
                    HexCodec.of(scanRecord.getBytes(),
                            23,
                            6).hex(),
                    null,
                    null,
                    null,
                    null);
        } else if (isUrl(scanRecord)) {
            // No length check here; parseUrl returns "" when the service data is shorter than 3
            // bytes.
            return new BeaconFrame(
                    MacAddress.parse(device.getAddress()),
                    txPower,
                    rssi,
                    null,
                    null,
                    parseUrl(scanRecord),
                    null,
                    null,
                    null);
        } else if (isTelemetry(scanRecord)) {
            // Uptime ends at raw index 24, so 25 bytes are needed. Only this frame type gets the
            // timestamp, and its txPower is passed as 0.
            if (!hasBytes(scanRecord, 25)) {
                return null;
            }
            return new BeaconFrame(
                    MacAddress.parse(device.getAddress()),
                    0,
                    rssi,
                    null,
                    null,
                    null,
                    timestamp,
                    parseTelemetry(scanRecord),
                    null);
        } else {
            return null;
        }
    }

    /**
     * Parses a frame with EID (Ephemeral Identifier) data from a scan record.
     */
    public static BeaconSummary parseEidFrame(BluetoothDevice device,
                                              int rssi,
                                              ScanRecord2 record,
                                              long timestamp) {
        // The 8-byte id sits at raw index 13–20, so 21 bytes are needed.
        if (!isEddystone(record) ||
            !isEid(record) ||
            !hasBytes(record, 21)) {
            return null;
        }

        HexCodec eid = HexCodec.of(record.getBytes(), 13, 8);

        // The txPower byte at raw index 12 is passed as a signed byte.
        return new BeaconSummary(
                MacAddress.parse(device.getAddress()),
                record.getBytes()[12],
                rssi,
                eid);
    }

    /**
     * Layout: voltage at raw index 13–14, temperature at 15–16, counter at 17–20, uptime at 21–24.
     */
    private static TelemetryFrame parseTelemetry(ScanRecord2 r) {
        int voltage = readUnsignedShort(r.getBytes(), 13);
        int temperatureRaw = readUnsignedShort(r.getBytes(), 15);

        // The raw value goes through BitUtils.signExtend to 16 bits and is then divided by 256.
        // For example, 0x1980 (6528) gives 25.5.
        double temperature = BitUtils.signExtend(temperatureRaw, 16) / 256.0;

        int counter = readInt32(r.getBytes(), 17);

        int uptime = readInt32(r.getBytes(), 21);

        // Multiplied as a long, so a raw uptime of 3600 becomes 360000 without int overflow.
        return new TelemetryFrame(voltage, temperature, counter, uptime * 100L);
    }

    static String parseUrl(ScanRecord2 r) {
        // Byte 2 holds the scheme code and the URL text starts at byte 3. Shorter data gives ""
        // with no scheme.
        if (r.getServiceData(eddystoneUuid).length < 3) {
            return "";
        }
        byte schemeByte = (byte) (r.getServiceData(eddystoneUuid)[2] & 0x0F);
        String scheme = lookupPrefix(schemeByte);
        return scheme + decodeUrl(r.getServiceData(eddystoneUuid), 3);
    }

    private static String lookupSuffix(byte suffixByte) {
        return urlSuffixes.get(suffixByte);
    }

    public static String lookupPrefix(byte schemeByte) {
        String scheme = urlPrefixes.get(schemeByte);
        if (scheme == null) {
            scheme = "http://";
        }
        return scheme;
    }


    /**
     * Each byte is either expanded through the suffix map or appended as a char. For example, 'a',
     * 'b', 0x07 gives "ab.com". Bytes 0–13 are therefore always expanded, never printed.
     */
    public static String decodeUrl(byte[] bytes, int start) {
        StringBuilder url = new StringBuilder();
        int offset = start;
        // Runs to the end of the array, with no terminator byte.
        while (offset < bytes.length) {
            String suffix = lookupSuffix(bytes[offset]);
            if (suffix != null) {
                url.append(suffix);
            } else {
                url.append((char) bytes[offset]);
            }
            offset += 1;
        }

        return url.toString();
    }

}
