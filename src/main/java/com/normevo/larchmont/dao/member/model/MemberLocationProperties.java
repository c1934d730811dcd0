/*
 * Holds a list of BeaconPairs; the getter returns that same list, so edits made by callers change
 * this object.
 */
package com.normevo.larchmont.dao.member.model;

import com.normevo.larchmont.dao.beacon.BeaconPairs;
import java.util.ArrayList;

/**
 * The club's beacon pairs used to tell a member's location.
 */
public class MemberLocationProperties {
    private ArrayList<BeaconPairs> beaconPairs;

    public ArrayList<BeaconPairs> getBeaconPairs() {
        return beaconPairs;
    }
}
