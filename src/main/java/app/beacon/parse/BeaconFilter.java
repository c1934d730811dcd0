/*
 * Builds one list from a scan snapshot's UID frames and its telemetry frames, matched by MAC
 * address and sorted strongest signal first. Each UID frame yields one new frame that copies its
 * own fields, and takes timestamp and telemetry from the first telemetry frame with the same MAC,
 * or null when there is none. Telemetry frames whose MAC has no UID frame do not appear. The class
 * also keeps a set of id strings, and hasFilters and isFiltering both report whether it is
 * non-empty.
 */
package app.beacon.parse;

import app.beacon.model.BeaconFrame;
import app.beacon2.MacAddress;
import beacon.scan.ScanCache;

import beacon.type.BeaconType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BeaconFilter {

    /**
     * Sorts in descending order of RSSI. With b1 at -40 and b2 at -70, b2.rssi < b1.rssi gives -1,
     * so the -40 frame sorts first.
     */
    private static final Comparator<BeaconFrame>
            rssiComparator =
            new Comparator<BeaconFrame>() {
                @Override
                public int compare(BeaconFrame b1, BeaconFrame b2) {
                    // use b2 as b1, to make it show up in descending order
                    return b2.rssi < b1.rssi ? -1 : b2.rssi == b1.rssi ? 0 : 1;
                }
            };
    private Set filters = new HashSet();

    /**
     * Find and return the entry with the provided MAC address
     */
    private BeaconFrame findByMac(List<BeaconFrame> beacons, MacAddress address) {
        // Linear scan that returns the first match, or null. Called once per raw frame, the merge
        // costs raw size times enriched size.
        for (BeaconFrame beacon : beacons) {
            if (address.equals(beacon.macAddress)) {
                return beacon;
            }
        }
        return null;
    }

    /**
     * The output has exactly one entry per raw frame. Collections.sort is stable, so frames with
     * equal RSSI keep their raw order.
     */
    private List<BeaconFrame> mergeByMac(List<BeaconFrame> raw, List<BeaconFrame> enriched) {
        List<BeaconFrame> merged = new ArrayList<>();

        // start with all raw beacons

        for (BeaconFrame rawBeacon : raw) {
            // find matching enriched, if present
            BeaconFrame enrichment = findByMac(enriched, rawBeacon.macAddress);

            // this beacon has raw data and, maybe, enriched data

            BeaconFrame beacon = new BeaconFrame(
                    rawBeacon.macAddress,
                    rawBeacon.txPower,
                    rawBeacon.rssi,
                    rawBeacon.namespace,
                    rawBeacon.instanceId,
                    rawBeacon.url,
                    enrichment == null ? null : enrichment.timestamp,
                    enrichment == null ? null : enrichment.telemetry,
                    rawBeacon.eddystoneEid
            );

            merged.add(beacon);
        }

        // sort by RSSI
        Collections.sort(merged, rssiComparator);

        return merged;
    }

    public boolean hasFilters() {
        return !filters.isEmpty();
    }

    public boolean isFiltering() {
        return !filters.isEmpty();
    }

    /**
     * UID frames form the base list; telemetry frames only enrich it.
     */
    public List resolveAll(ScanCache.Snapshot snapshot) {
        return mergeByMac(
                snapshot.getBeacons(BeaconType.EDDYSTONE_UID),
                snapshot.getBeacons(BeaconType.EDDYSTONE_TELEMETRY)
        );
    }

    public void addFilter(String beaconId) {
        filters.add(beaconId);
    }

    public void removeFilter(String beaconId) {
        filters.remove(beaconId);
    }

}
