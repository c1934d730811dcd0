/*
 * Turns a parsed BeaconFrame into a value object keyed by MAC address and identifier. The
 * constructor copies the frame's fields and derives the identifier and distance. equals and
 * hashCode use only those two keys, so a Set or Map keeps one entry per beacon as its readings
 * change. macAddress must be non-null, or equals and hashCode throw.
 */
package eddystone;

import app.beacon.model.BeaconFrame;
import app.beacon.model.TelemetryFrame;
import app.beacon2.MacAddress;
import java.util.Objects;

/**
 * An Eddystone beacon as beacon.BeaconManager reports it: for a UID beacon the identifier is its
 * namespace and instance in hex (20 bytes of text, the full beacon id), for a URL beacon the URL.
 * Two sightings of one beacon are equal whatever their signal strength.
 */
public class Eddystone {
    public final MacAddress macAddress;
    public final String identifier;
    public final int rssi;
    public final int txPower;
    public final TelemetryFrame telemetry;
    /** How far the beacon seems, as the signal's loss in dB from its calibrated power (txPower - rssi): larger is farther. */
    public final int distance;

    public Eddystone(BeaconFrame frame) {
        this.macAddress = frame.macAddress;
        // A UID frame gives namespace + instanceId, for example "edd1ebeac04e5defa017" +
        // "0bdb87539b67". A frame with no namespace falls back to its URL, which may itself be
        // null.
        this.identifier = frame.namespace != null ? frame.namespace + frame.instanceId : frame.url;
        this.rssi = frame.rssi;
        this.txPower = frame.txPower;
        this.telemetry = frame.telemetry;
        // Example: txPower -18 with rssi -62 gives -18 - (-62) = 44.
        this.distance = frame.txPower - frame.rssi;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Eddystone)) return false;
        Eddystone that = (Eddystone) o;
        // Objects.equals lets two null identifiers match, and hashCode treats a null identifier as
        // 0, so the two stay consistent.
        return macAddress.equals(that.macAddress) && Objects.equals(identifier, that.identifier);
    }

    @Override
    public int hashCode() {
        return 31 * macAddress.hashCode() + (identifier != null ? identifier.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Eddystone{" + identifier + ", " + macAddress + ", rssi=" + rssi + '}';
    }
}
