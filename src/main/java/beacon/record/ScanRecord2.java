/*
 * Parses an advertisement once into a list and maps, then serves them through getters that return
 * the held objects, not copies. parse is the only way to build one. It returns null for a null
 * array, for a structure that runs past the end, or for any runtime exception while reading.
 */
package beacon.record;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The raw advertisement bytes of one scan result and the AD structures read from them (Bluetooth
 * Core Specification, Supplement part A): service UUIDs, service data, manufacturer data and the
 * device name.
 */
public class ScanRecord2 {
    /**
     * Bluetooth base UUID on which 16- and 32-bit UUIDs are placed.
     */
    private static final ParcelUuid BASE_UUID = ParcelUuid.fromString("00000000-0000-1000-8000-00805F9B34FB");

    private final byte[] bytes;
    private final List<ParcelUuid> serviceUuids;
    private final Map<ParcelUuid, byte[]> serviceData;
    private final SparseArray<byte[]> manufacturerData;
    private final String deviceName;

    private ScanRecord2(byte[] bytes, List<ParcelUuid> serviceUuids, Map<ParcelUuid, byte[]> serviceData,
                        SparseArray<byte[]> manufacturerData, String deviceName) {
        this.bytes = bytes;
        this.serviceUuids = serviceUuids;
        this.serviceData = serviceData;
        this.manufacturerData = manufacturerData;
        this.deviceName = deviceName;
    }

    /**
     * Reads the length-type-value structures up to the first zero length; a malformed record
     * yields null.
     */
    public static ScanRecord2 parse(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        List<ParcelUuid> uuids = new ArrayList<>();
        Map<ParcelUuid, byte[]> serviceData = new HashMap<>();
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        String name = null;
        int pos = 0;
        try {
            while (pos < bytes.length) {
                // The length byte counts the type byte plus the data, and pos now points at the
                // type. For example, bytes 02 01 06 give length 2, type 0x01 and one data byte at
                // index 2.
                int length = bytes[pos++] & 0xFF;
                if (length == 0) {
                    break;
                }
                int type = bytes[pos] & 0xFF;
                int start = pos + 1;
                int dataLength = length - 1;
                // In that example start is 2 and dataLength 1, ending at index 3 of a three-byte
                // array; claiming one byte more would return null.
                if (start + dataLength > bytes.length) {
                    return null;
                }
                switch (type) {
                    // Types 0x02 to 0x07 are incomplete and complete lists of 16-, 32- and 128-bit
                    // service UUIDs, and all of them go into the same list.
                    case 0x02: case 0x03:
                        readUuids(bytes, start, dataLength, 2, uuids);
                        break;
                    case 0x04: case 0x05:
                        readUuids(bytes, start, dataLength, 4, uuids);
                        break;
                    case 0x06: case 0x07:
                        readUuids(bytes, start, dataLength, 16, uuids);
                        break;
                    case 0x08: case 0x09:
                        // Shortened (0x08) and complete (0x09) names both land here, so whichever
                        // structure comes later wins.
                        name = new String(bytes, start, dataLength, StandardCharsets.UTF_8);
                        break;
                    case 0x16: case 0x20: case 0x21: {
                        // Service data for 16-, 32- and 128-bit UUIDs: the UUID leads the data and
                        // the rest is copied. A second entry for the same UUID replaces the first.
                        int uuidLength = type == 0x16 ? 2 : type == 0x20 ? 4 : 16;
                        ParcelUuid uuid = uuidFrom(bytes, start, uuidLength);
                        serviceData.put(uuid, copy(bytes, start + uuidLength, dataLength - uuidLength));
                        break;
                    }
                    case 0xFF: {
                        // The company id is little-endian, so data bytes 34 12 give 0x1234. Fewer
                        // than two data bytes make copy's length negative, and the catch turns
                        // that into null.
                        int id = ((bytes[start + 1] & 0xFF) << 8) | (bytes[start] & 0xFF);
                        manufacturerData.put(id, copy(bytes, start + 2, dataLength - 2));
                        break;
                    }
                    default:
                        break;
                }
                // pos already stands past the length byte, so adding length skips the type and
                // data and lands on the next structure.
                pos += length;
            }
        } catch (RuntimeException malformed) {
            return null;
        }
        return new ScanRecord2(bytes, uuids, serviceData, manufacturerData, name);
    }

    private static byte[] copy(byte[] bytes, int start, int length) {
        byte[] out = new byte[length];
        System.arraycopy(bytes, start, out, 0, length);
        return out;
    }

    private static void readUuids(byte[] bytes, int start, int dataLength, int uuidLength, List<ParcelUuid> out) {
        // Trailing bytes too few for a whole UUID are skipped.
        for (int off = start; off + uuidLength <= start + dataLength; off += uuidLength) {
            out.add(uuidFrom(bytes, off, uuidLength));
        }
    }

    /**
     * 16- and 32-bit UUIDs are little-endian values on the Bluetooth base UUID; 128-bit ones are
     * stored least significant byte first.
     */
    private static ParcelUuid uuidFrom(byte[] bytes, int start, int length) {
        if (length == 16) {
            long msb = 0, lsb = 0;
            for (int i = 0; i < 8; i++) {
                // All 16 bytes are taken in reverse order: the first eight fill lsb from its low
                // byte up, and the last eight fill msb.
                lsb |= (long) (bytes[start + i] & 0xFF) << (8 * i);
                msb |= (long) (bytes[start + 8 + i] & 0xFF) << (8 * i);
            }
            return new ParcelUuid(new UUID(msb, lsb));
        }
        long value = 0;
        for (int i = 0; i < length; i++) {
            value |= (long) (bytes[start + i] & 0xFF) << (8 * i);
        }
        UUID base = BASE_UUID.getUuid();
        // The short value lands in the top 32 bits of the base, whose top word is zero, so 0x1234
        // gives 00001234-0000-1000-8000-00805f9b34fb.
        return new ParcelUuid(new UUID(base.getMostSignificantBits() + (value << 32), base.getLeastSignificantBits()));
    }

    /**
     * The raw array is returned as held, without a copy.
     */
    public byte[] getBytes() {
        return bytes;
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public Map<ParcelUuid, byte[]> getServiceData() {
        return serviceData;
    }

    public byte[] getServiceData(ParcelUuid uuid) {
        return serviceData.get(uuid);
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerData;
    }

    public byte[] getManufacturerSpecificData(int manufacturerId) {
        return manufacturerData.get(manufacturerId);
    }

    public String getDeviceName() {
        return deviceName;
    }
}
