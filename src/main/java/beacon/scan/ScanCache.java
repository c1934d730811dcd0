/*
 * Keeps the latest scan payload per device key in two concurrent maps, with the time it was seen,
 * and hands them out as lists grouped by BeaconType. Each add method updates the entry under its
 * key or creates one; addEstimoteTelemetry writes to beaconEntries, every other add method to
 * telemetryEntries. snapshot() first evicts stale entries from both maps, then copies
 * telemetryEntries into Snapshot.beacons and beaconEntries into Snapshot.telemetry. Only
 * EDDYSTONE_TELEMETRY entries use the fixed 100-second limit; all others expire after twice the
 * scan period or the minimum age, whichever is larger.
 */
package beacon.scan;

import app.beacon.model.BeaconFrame;
import app.beacon2.Beacon2;
import app.beacon2.Nearable;
import app.util.Preconditions;
import beacon.location.LocationFrame;
import beacon.model.Telemetry;
import beacon.type.BeaconType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

public class ScanCache {

    private static final long MIN_AGE_MS;
    private static final long MAX_AGE_MS;

    static {
        MIN_AGE_MS = TimeUnit.SECONDS.toMillis(20);
        MAX_AGE_MS = TimeUnit.SECONDS.toMillis(100);
    }

    /**
     * Declared before scanPeriods because that initializer reads it; setMinimumAge later changes
     * only this field.
     */
    private long minimumAge = MIN_AGE_MS;

    private ScanPeriods scanPeriods = new ScanPeriods(minimumAge, 30000L);

    private final ConcurrentHashMap telemetryEntries = new ConcurrentHashMap();
    private final ConcurrentHashMap beaconEntries = new ConcurrentHashMap();

    public void clear() {
        this.telemetryEntries.clear();
        this.beaconEntries.clear();
    }

    public void addTelemetry(Telemetry telemetry, long scanTime) {
        putEntry(this.telemetryEntries, telemetryKey(telemetry), telemetry, BeaconType.TELEMETRY, scanTime);
    }

    public void addEstimote(Beacon2 beacon, long scanTime) {
        putEntry(this.telemetryEntries, estimoteKey(beacon), beacon, BeaconType.ESTIMOTE_DEFAULT, scanTime);
    }

    public void addNearable(Nearable nearable, long scanTime) {
        putEntry(this.telemetryEntries, nearableKey(nearable), nearable, BeaconType.NEARABLE, scanTime);
    }

    public void addEddystone(BeaconFrame beaconFrame, long scanTime) {
        // The type is chosen by whether the frame carries telemetry, and the key makes the same
        // choice, so UID and telemetry frames from one MAC are kept as separate entries.
        putEntry(this.telemetryEntries, eddystoneKey(beaconFrame), beaconFrame,
                beaconFrame.telemetry == null ? BeaconType.EDDYSTONE_UID : BeaconType.EDDYSTONE_TELEMETRY, scanTime);
    }

    public void addLocation(LocationFrame locationFrame, long scanTime) {
        putEntry(this.telemetryEntries, locationKey(locationFrame), locationFrame, BeaconType.LOCATION, scanTime);
    }

    public void addEstimoteTelemetry(Beacon2 estimoteTelemetry, long scanTime) {
        putEntry(this.beaconEntries, estimoteKey(estimoteTelemetry), estimoteTelemetry, BeaconType.ESTIMOTE_DEFAULT, scanTime);
    }

    /**
     * timeReference must come from the same clock as the scanTime values passed to the add
     * methods.
     */
    public ScanCache.Snapshot snapshot(long timeReference) {
        evictExpired(this.telemetryEntries, timeReference);
        evictExpired(this.beaconEntries, timeReference);
        return new ScanCache.Snapshot(this.telemetryEntries, this.beaconEntries);
    }

    public void setMinimumAge(long minimumAgeInMilliseconds) {
        this.minimumAge = minimumAgeInMilliseconds;
    }

    public void setScanPeriods(ScanPeriods scanPeriods) {
        this.scanPeriods = scanPeriods;
    }

    /**
     * An existing entry is updated in place, replacing payload, type and timestamp, so each key
     * holds only the most recent sighting.
     */
    private ScanCache.CacheEntry putEntry(Map map, String key, Object value, BeaconType type, long timestamp) {
        ScanCache.CacheEntry entry = (ScanCache.CacheEntry) map.get(key);
        if (entry == null) {
            entry = new ScanCache.CacheEntry(type, value, timestamp);
            map.put(key, entry);
        } else {
            entry.update(value, type, timestamp);
        }
        return entry;
    }

    private boolean isExpiredBeacon(long timeReference, CacheEntry entry) {
        // Example: scanPeriodMillis 5000 and minimumAge 20000 give max(10000, 20000) = 20000, so
        // an entry seen at 0 is removed at a reference of 20001; scanPeriodMillis 15000 gives
        // 30000.
        long expiryAge = Math.max(this.scanPeriods.scanPeriodMillis * 2L, this.minimumAge);
        return timeReference - entry.getTimestamp() > expiryAge;
    }

    private boolean isExpiredTelemetry(long timeReference, CacheEntry entry) {
        // Example: an entry seen at 0 is removed once the reference passes 100000.
        return timeReference - entry.getTimestamp() > MAX_AGE_MS;
    }

    private String telemetryKey(Telemetry telemetry) {
        return telemetry.deviceId.asString();
    }

    private String estimoteKey(Beacon2 beacon) {
        return BeaconType.ESTIMOTE_DEFAULT.name() + "-" + beacon.getMacAddress().asString();
    }

    private String nearableKey(Nearable nearable) {
        return BeaconType.NEARABLE.name() + "-" + nearable.identifier;
    }

    private String eddystoneKey(BeaconFrame beaconFrame) {
        return (beaconFrame.telemetry == null ? BeaconType.EDDYSTONE_UID : BeaconType.EDDYSTONE_TELEMETRY).name() + "-" + beaconFrame.macAddress.asString();
    }

    private String locationKey(LocationFrame frame) {
        return frame.macAddress.asString();
    }

    private void evictExpired(Map map, long timeReference) {
        Iterator entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            ScanCache.CacheEntry entry = (ScanCache.CacheEntry) ((Map.Entry) entries.next()).getValue();
            // The test is strictly greater than, so an entry exactly at its limit is kept.
            if (entry.isTelemetry() && this.isExpiredTelemetry(timeReference, entry) ||
                    !entry.isTelemetry() && this.isExpiredBeacon(timeReference, entry)) {
                // Removing through the iterator is supported by the ConcurrentHashMap entry-set
                // view.
                entries.remove();
            }
        }
    }

    public static class Snapshot {

        public final Map beacons = new HashMap();
        public final Map telemetry = new HashMap();

        /**
         * Every BeaconType gets a list in the constructor, so a type with no entries yields an
         * empty list rather than null.
         */
        public List getBeacons(BeaconType type) {
            return (List) this.beacons.get(type) != null ? (List) this.beacons.get(type) : Collections.emptyList();
        }

        public List getTelemetry(BeaconType type) {
            return (List) this.telemetry.get(type) != null ? (List) this.telemetry.get(type) : Collections.emptyList();
        }

        public Snapshot(ConcurrentHashMap telemetryEntries, ConcurrentHashMap beaconEntries) {
            BeaconType[] entries = BeaconType.values();
            BeaconType[] types = entries;
            int typeCount = entries.length;

            // A list exists for every type before the copies, so the add calls below never meet a
            // missing list.
            for (int index = 0; index < typeCount; ++index) {
                BeaconType type = types[index];
                this.beacons.put(type, new ArrayList());
                this.telemetry.put(type, new ArrayList());
            }

            // The lists hold the payload objects themselves, in the maps' iteration order, which
            // is not defined.
            Iterator iterator = telemetryEntries.values().iterator();

            CacheEntry entry;
            while (iterator.hasNext()) {
                entry = (CacheEntry) iterator.next();
                ((List) this.beacons.get(entry.getType())).add(entry.getPayload());
            }

            iterator = beaconEntries.values().iterator();

            while (iterator.hasNext()) {
                entry = (CacheEntry) iterator.next();
                ((List) this.telemetry.get(entry.getType())).add(entry.getPayload());
            }
        }
    }

    private static class CacheEntry {

        private BeaconType type;
        private Object payload;
        private Long timestamp;

        public CacheEntry(BeaconType type, Object payload, Long timestamp) {
            Preconditions.requireNonNull(payload);
            Preconditions.requireNonNull(type);
            this.type = type;
            this.payload = payload;
            this.timestamp = timestamp;
        }

        public Long getTimestamp() {
            return this.timestamp;
        }

        public Object getPayload() {
            return this.payload;
        }

        public BeaconType getType() {
            return this.type;
        }

        /**
         * Only EDDYSTONE_TELEMETRY counts here; TELEMETRY entries from addTelemetry use the beacon
         * expiry.
         */
        public boolean isTelemetry() {
            return this.getType() == BeaconType.EDDYSTONE_TELEMETRY;
        }

        void update(Object payload, BeaconType type, long timestamp) {
            Preconditions.requireNonNull(payload);
            Preconditions.requireNonNull(type);
            this.payload = payload;
            this.type = type;
            this.timestamp = timestamp;
        }
    }
}
