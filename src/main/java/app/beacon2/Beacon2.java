/*
 * Immutable value for one sighting: every field is set once in the constructor and only read
 * afterwards, and no equality beyond identity is defined.
 */
package app.beacon2;

import java.util.UUID;

/**
 * One iBeacon-style sighting: proximity UUID, major, minor, the calibrated power at one metre and
 * the received signal strength.
 */
public class Beacon2 {
    private final UUID proximityUUID;
    private final MacAddress macAddress;
    private final int major;
    private final int minor;
    /**
     * Signal values are kept exactly as the constructor received them; nothing here checks their
     * range.
     */
    private final int measuredPower;
    private final int rssi;

    public Beacon2(UUID proximityUUID, MacAddress macAddress, int major, int minor, int measuredPower, int rssi) {
        this.proximityUUID = proximityUUID;
        this.macAddress = macAddress;
        this.major = major;
        this.minor = minor;
        this.measuredPower = measuredPower;
        this.rssi = rssi;
    }

    /**
     * getProximityUUID, getProximityUuid and getUuid all return the same field, so callers may use
     * any of the three spellings.
     */
    public UUID getProximityUUID() {
        return proximityUUID;
    }

    public UUID getProximityUuid() {
        return proximityUUID;
    }

    public UUID getUuid() {
        return proximityUUID;
    }

    public MacAddress getMacAddress() {
        return macAddress;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getMeasuredPower() {
        return measuredPower;
    }

    public int getRssi() {
        return rssi;
    }

    @Override
    public String toString() {
        // Text form for logs; the MacAddress part prints in its upper-case, colon-separated form.
        return "Beacon{" + proximityUUID + ", " + macAddress + ", " + major + ", " + minor + ", power=" + measuredPower + ", rssi=" + rssi + '}';
    }
}
