/*
 * Holds the latest known Nearable beacons keyed by identifier, plus a separate set of filter
 * identifiers. getBeacons merges the NEARABLE beacons from a scan snapshot and returns them
 * strongest signal first. merge replaces the whole map with the new list, so beacons missing from
 * a scan are dropped. An unknown firmware version or battery level is carried over from the
 * previous entry with the same identifier.
 */
package app.nearby;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import beacon.scan.ScanCache.Snapshot;

import beacon.type.BeaconType;

import app.beacon2.Nearable;

/**
 * Keeps the current state of Nearable beacons.
 */
public class BeaconStore {
    /**
     * Orders by descending rssi: for rssi -50 and -70, compare(-50 beacon, -70 beacon) sees -70 <
     * -50 and returns -1, so the -50 beacon sorts first.
     */
    private static final Comparator<Nearable> distanceComparator = new Comparator<Nearable>() {
        public int compare(Nearable right, Nearable left) {
            return (left.rssi < right.rssi) ? -1 : ((left.rssi == right.rssi) ? 0 : 1);
        }
    };

    private final Set<String>                 filterIds  = new HashSet<>();
    private final Map<String, Nearable>       beaconsById = new HashMap<>();

    /**
     * Gives the same result as hasFilters: true once any identifier has been added and not
     * removed.
     */
    public boolean hasFilterAny() {
        return !filterIds.isEmpty();
    }

    public boolean hasFilters() {
        return !filterIds.isEmpty();
    }

    public void merge(List<Nearable> beacons) {
        // Built separately and swapped in at the end, so lookups of existing entries see the
        // previous state for the whole loop; if an identifier repeats in beacons, its last
        // occurrence is kept.
        final Map<String, Nearable> merged = new HashMap<>();

        for (final Nearable i : beacons) {
            if (beaconsById.containsKey(i.identifier)) {
                final Nearable existing = beaconsById.get(i.identifier);

                // Unknown values fall back to the previously known ones
                final Nearable beacon = new Nearable(i.identifier,
                                                     i.region,
                                                     i.firmwareState,
                                                     i.hardwareVersion,
                                                     "Unknown".equals(i.firmwareVersion) ? existing.firmwareVersion : i.firmwareVersion,
                                                     i.bootloaderVersion,
                                                     i.temperature,
                                                     i.rssi,
                                                     i.isMoving,
                                                     i.xAcceleration,
                                                     i.yAcceleration,
                                                     i.zAcceleration,
                                                     i.currentMotionStateDuration,
                                                     i.lastMotionStateDuration,
                                                     i.batteryLevel == Nearable.BatteryLevel.UNKNOWN ? existing.batteryLevel : i.batteryLevel,
                                                     i.power);
                // Type and color always come from the new reading.
                beacon.type = i.type;
                beacon.color = i.color;
                merged.put(beacon.identifier, beacon);
            } else {
                merged.put(i.identifier, i);
            }
        }

        beaconsById.clear();
        beaconsById.putAll(merged);
    }

    public List<Nearable> getBeacons(Snapshot allBeacons) {
        merge(allBeacons.getBeacons(BeaconType.NEARABLE));
        final List<Nearable> result = new ArrayList<>(beaconsById.values());
        Collections.sort(result, distanceComparator);
        return result;
    }

    public void addFilter(String identifier) {
        filterIds.add(identifier);
    }

    public void removeFilter(String identifier) {
        filterIds.remove(identifier);
    }
}
