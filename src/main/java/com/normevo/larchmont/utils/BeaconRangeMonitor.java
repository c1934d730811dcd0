/*
 * Beacon range monitor built from a Context, with a public startRangeMonitoring entry point and
 * private helpers over a BeaconId, beacon lists and location ids.
 */
package com.normevo.larchmont.utils;

import app.beacon2.BeaconId;

import android.content.Context;

import com.normevo.larchmont.dao.member.model.Beacon;

import java.util.List;

public class BeaconRangeMonitor {
    Context context;

    private void handleRangeBeacons(BeaconId beaconId, List<Beacon> beacons) {

    }

    public BeaconRangeMonitor(Context context) {
    }

    private void initRangeMonitor() {
    }

    private void updateMemberLocation(Integer locationId) {
    }

    public void startRangeMonitoring() {
    }
}
