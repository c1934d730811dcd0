/*
 * Immutable cache key for ad lookups, built from the beacon's identity and the address it was
 * heard at.
 */
package app.requests;

import app.beacon2.MacAddress;

import java.util.Objects;
import java.util.UUID;

/**
 * An ad request for one beacon; equal requests share one cached answer (AdLoader).
 */
public class AdRequest {
    public final UUID uuid;
    public final int major;
    public final int minor;
    public final MacAddress macAddress;

    public AdRequest(UUID uuid, int major, int minor, MacAddress macAddress) {
        this.uuid = uuid;
        this.major = major;
        this.minor = minor;
        this.macAddress = macAddress;
    }

    @Override
    public boolean equals(Object o) {
        // The address is part of equality, so the same UUID, major and minor heard from two
        // addresses count as two requests; a null uuid or address equals only another null.
        if (!(o instanceof AdRequest)) return false;
        AdRequest that = (AdRequest) o;
        return major == that.major && minor == that.minor && Objects.equals(uuid, that.uuid) && Objects.equals(macAddress, that.macAddress);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uuid, major, minor, macAddress);
    }
}
