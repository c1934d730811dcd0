/*
 * Forwards each shuttle driver call unchanged to a ShuttleDriverOperations instance that is chosen
 * once, when the object is built. The caller's OnFetchData is passed through, so results come back
 * through it. The constructor prefers the client held by the Configuration singleton and falls
 * back to the client stored in preferences.
 */
package com.normevo.larchmont.dao.shuttledriver;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.utils.BasePreferenceHelper;

/**
 *
 * This class acts as a communication channel between the UI layers and data layer for shuttle driver interactions.
 */

public class ShuttleDriverManager {

    private Context context;
    private BasePreferenceHelper basePreferenceHelper;
    private ShuttleDriverOperations shuttleDriverOperations;

    public ShuttleDriverManager(Context context) {
        this.context = context;
        basePreferenceHelper = new BasePreferenceHelper(context);
        // The order matters: the Configuration client wins even when preferences also hold one,
        // and the preference client is passed in explicitly only on the fallback path.
        if (Configuration.getInstance().getClient() != null) {
            shuttleDriverOperations = Operations.getShuttleDriverOperations();
        } else if (basePreferenceHelper.getClient() != null) {
            shuttleDriverOperations = Operations.getShuttleDriverOperations(basePreferenceHelper.getClient());
        }
    }

    public void acquireShuttle(ShuttleRequest shuttleRequest, OnFetchData onFetchData) {
        shuttleDriverOperations.acquireShuttle(shuttleRequest, onFetchData);
    }

    public void getShuttleLocations(int shuttleId, OnFetchData onFetchData) {
        shuttleDriverOperations.getShuttleLocations(shuttleId, onFetchData);
    }

    /**
     * The member id is passed on as the int that the operations interface calls status.
     */
    public void getShuttles(int memberId, OnFetchData onFetchData) {
        shuttleDriverOperations.getShuttles(memberId, onFetchData);
    }

    public void leaveShuttle(ShuttleRequest shuttleRequest, OnFetchData onFetchData) {
        shuttleDriverOperations.leaveShuttle(shuttleRequest, onFetchData);
    }

    public void updateShuttleLocation(ShuttleLocationRequest shuttleLocationRequest, OnFetchData onFetchData) {
        shuttleDriverOperations.updateShuttleLocation(shuttleLocationRequest, onFetchData);
    }
}
