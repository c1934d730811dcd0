/*
 * Builds a full service ParcelUuid from a 16-bit value sent over the air.
 */
package app.bluetooth;

import android.os.ParcelUuid;

/**
 * Service UUIDs from their over-the-air bytes: a 16-bit UUID is sent little-endian and stands on
 * the Bluetooth base UUID, so bytes 9A FE give 0000fe9a-0000-1000-8000-00805f9b34fb.
 */
public abstract class ByteUuids {
    public static ParcelUuid fromBytes(byte[] bytes) {
        // Only the first two bytes are read, low byte first; a shorter array throws.
        int value = (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8;
        return ParcelUuid.fromString(String.format("0000%04x-0000-1000-8000-00805f9b34fb", value));
    }
}
