/*
 * Holds one ranging client's beacon id and Messenger along with the beacons from the latest scan
 * that match that id. setBeacons replaces the list, getSortedBeacons orders it by BeaconUtils
 * distance, and equality rests on the id alone, so a HashSet keeps one client per id.
 */
package app.nearby;

import android.os.Messenger;

import app.beacon2.Beacon2;
import app.beacon2.BeaconId;
import app.beacon2.BeaconUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProximityClient {
    /**
     * Orders ascending by BeaconUtils.distance, nearest first.
     */
    private static final Comparator DISTANCE_COMPARATOR = new Comparator() {
        public int compareDistance(Beacon2 first, Beacon2 second) {
            return Double.compare(BeaconUtils.distance(first), BeaconUtils.distance(second));
        }

        @Override
        public int compare(Object obj, Object obj2) {
            return compareDistance((Beacon2) obj, (Beacon2) obj2);
        }
    };
    public final BeaconId beaconId;
    public final Messenger messenger;
    private final List<Beacon2> beacons;

    public ProximityClient(BeaconId beaconId, Messenger messenger) {
        this.beaconId = beaconId;
        this.messenger = messenger;
        this.beacons = new ArrayList();
    }

    /**
     * Sorts in place and returns the internal list itself, so the caller sees later setBeacons
     * changes.
     */
    public final Collection getSortedBeacons() {
        Collections.sort(this.beacons, DISTANCE_COMPARATOR);
        return this.beacons;
    }

    /**
     * Clears the previous contents even when no beacon in the new collection matches.
     */
    public final void setBeacons(Collection collection) {
        this.beacons.clear();
        for (Beacon2 beacon2 : (Collection<Beacon2>) collection) {
            if (BeaconUtils.matches(beacon2, this.beaconId)) {
                this.beacons.add(beacon2);
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BeaconId ownId = this.beaconId;
        BeaconId otherId = ((ProximityClient) obj).beaconId;
        // Messengers are ignored, and two null ids count as equal.
        return ownId != null ? ownId.equals(otherId) : otherId == null;
    }

    @Override
    public int hashCode() {
        BeaconId ownId = this.beaconId;
        if (ownId != null) {
            return ownId.hashCode();
        }
        return 0;
    }
}
