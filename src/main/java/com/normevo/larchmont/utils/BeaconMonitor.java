/*
 * Deprecated holder for a Context and a Beacon model, both set by its constructor; the shown code
 * does nothing else with them.
 */
package com.normevo.larchmont.utils;

import app.beacon2.BeaconId;
import beacon.BeaconManager;

import android.app.NotificationManager;
import android.content.Context;

import com.normevo.larchmont.dao.member.model.Beacon;

/**
 * This class is used to monitor the beacon
 */
@Deprecated
public class BeaconMonitor {

    private BeaconManager beaconManager;
    private NotificationManager notificationManager;
    private BeaconId region;
    Context context;
    Beacon beacon;

    /**
     * Keeps both references as given, with no null check.
     */
    public BeaconMonitor(Context context, Beacon beacon) {
        this.context = context;
        this.beacon = beacon;
    }

}
