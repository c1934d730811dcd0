/*
 * Keeps two sets of ranging subscribers, ProximityClient entries and DebounceGate entries, and
 * runs each scan snapshot through them. rangeBeacons gives every client the primary beacons of the
 * default BeaconType, offers primary and telemetry beacons to the gates through collectMatches,
 * and returns a RangingResult of the gates getActiveBeacons selects plus a copy of the clients.
 * Every add, remove and setListener call sends the combined id list to the listener.
 */
package app.nearby;

import app.beacon2.Beacon2;
import app.beacon2.BeaconId;
import app.beacon2.BeaconUtils;
import beacon.scan.ScanCache;
import app.ranging.TimeWindow;
import beacon.type.BeaconType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class RangingManager {
    private static final long DEFAULT_TIMEOUT = TimeUnit.SECONDS.toMillis(20);
    private RangingListener listener;
    private long timeoutMs = DEFAULT_TIMEOUT;
    /**
     * Initializers run in declaration order, so this window is built with the 20-second default;
     * setTimeout later changes timeoutMs but not this window.
     */
    private TimeWindow w = new TimeWindow(timeoutMs, 30000L);
    private final Set<ProximityClient> rangingClients = new HashSet();
    private final Set<DebounceGate> beacons = new HashSet();

    public interface RangingListener {
        void onBeaconsChanged(List list);
    }

    /**
     * For each primary beacon, every gate matching it receives the whole primary collection and is
     * kept when tryStart(now) returns true; a gate matching several beacons is tried once per
     * matching beacon.
     */
    private List collectMatches(Collection collection, Collection collection2, long now) {
        ArrayList arrayList = new ArrayList();
        for (Beacon2 beacon2 : (Collection<Beacon2>) collection) {
            for (DebounceGate debounceGate : (List<DebounceGate>) findClientsFor(beacon2, false)) {
                debounceGate.setBeacons(collection);
                if (debounceGate.tryStart(now)) {
                    arrayList.add(debounceGate);
                }
            }
        }
        for (Beacon2 secondaryBeacon : (Collection<Beacon2>) collection2) {
            for (DebounceGate secondaryGate : (List<DebounceGate>) findClientsFor(secondaryBeacon, true)) {
                secondaryGate.setBeacons(collection2);
                if (secondaryGate.tryStart(now)) {
                    arrayList.add(secondaryGate);
                }
            }
        }
        return arrayList;
    }

    private List getActiveBeacons(long now) {
        ArrayList arrayList = new ArrayList();
        // The limit is twice the window or the timeout, whichever is longer: with a 5000 ms window
        // and the 20000 ms default the limit is 20000, and with a 15000 ms window it is 30000.
        long max = Math.max(this.w.durationMs * 2, this.timeoutMs);
        for (DebounceGate debounceGate : this.beacons) {
            if (debounceGate.resetIfExpired(now, max)) {
                arrayList.add(debounceGate);
            }
        }
        return arrayList;
    }

    private List findClientsFor(Beacon2 beacon2, boolean secondary) {
        ArrayList arrayList = new ArrayList();
        for (DebounceGate debounceGate : this.beacons) {
            if (BeaconUtils.matches(beacon2, debounceGate.beaconId) && !secondary) {
                arrayList.add(debounceGate);
            }
        }
        return arrayList;
    }

    /**
     * Gate ids come before client ids, each in HashSet order, and an id present in both sets
     * appears twice; nothing is sent while no listener is set.
     */
    private void notifyListener() {
        if (this.listener != null) {
            ArrayList arrayList = new ArrayList();
            for (DebounceGate debounceGate : this.beacons) {
                arrayList.add(debounceGate.beaconId);
            }
            for (ProximityClient proximityClient : this.rangingClients) {
                arrayList.add(proximityClient.beaconId);
            }
            this.listener.onBeaconsChanged(arrayList);
        }
    }

    public void addBeacon(DebounceGate debounceGate) {
        this.beacons.add(debounceGate);
        notifyListener();
    }

    public void addClient(ProximityClient proximityClient) {
        this.rangingClients.add(proximityClient);
        notifyListener();
    }

    public boolean hasActiveBeacon(long now) {
        // Unlike getActiveBeacons, the window is not doubled here; the method returns at the first
        // gate inside the limit and returns false when there are no gates.
        long max = Math.max(this.timeoutMs, this.w.durationMs);
        for (DebounceGate debounceGate : this.beacons) {
            if (debounceGate.isWithinWindow(now, max)) {
                return true;
            }
        }
        return false;
    }

    public boolean hasAnyRanging() {
        return !this.rangingClients.isEmpty() || !this.beacons.isEmpty();
    }

    public boolean hasRangingClients() {
        return !this.rangingClients.isEmpty();
    }

    public RangingResult rangeBeacons(ScanCache.Snapshot selector, long now) {
        BeaconType profile = BeaconType.ESTIMOTE_DEFAULT;
        List<Beacon2> primary = selector.getBeacons(profile);
        List<Beacon2> secondary = selector.getTelemetry(profile);
        for (ProximityClient proximityClient : this.rangingClients) {
            BeaconId clientId = proximityClient.beaconId;
            proximityClient.setBeacons(primary);
        }
        collectMatches(primary, secondary, now);
        // The client list is a new ArrayList, so later addClient or removeClient calls do not
        // change a returned result.
        return new RangingResult(getActiveBeacons(now), new ArrayList(this.rangingClients));
    }

    /**
     * Null arguments become empty collections; the result lists the gates whose tryStart
     * succeeded.
     */
    public List matchBeacons(Beacon2 primary, Beacon2 secondary, long now) {
        return collectMatches(primary != null ? Collections.singleton(primary) : Collections.emptyList(), secondary != null ? Collections.singleton(secondary) : Collections.emptyList(), now);
    }

    /**
     * Removes every gate whose identifier equals the string and notifies even if nothing was
     * removed; a null string throws NullPointerException on equals.
     */
    public void removeBeacon(String str) {
        Iterator<DebounceGate> it = this.beacons.iterator();
        while (it.hasNext()) {
            if (str.equals(it.next().beaconId.getIdentifier())) {
                it.remove();
            }
        }
        notifyListener();
    }

    /**
     * Same matching and notification rule as removeBeacon, applied to clients.
     */
    public void removeClient(String str) {
        Iterator<ProximityClient> it = this.rangingClients.iterator();
        while (it.hasNext()) {
            if (str.equals(it.next().beaconId.getIdentifier())) {
                it.remove();
            }
        }
        notifyListener();
    }

    /**
     * The new listener receives the current id list at once.
     */
    public void setListener(RangingListener rangingListener) {
        this.listener = rangingListener;
        notifyListener();
    }

    /**
     * Affects only later calls; the listener is not notified and the window is not rebuilt.
     */
    public void setTimeout(long timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setWindow(TimeWindow timeWindow) {
        this.w = timeWindow;
    }

    public static class RangingResult {
        public final List beacons;
        public final List clients;

        public RangingResult(List list, List list2) {
            this.beacons = list;
            this.clients = list2;
        }
    }
}
