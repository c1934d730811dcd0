/*
 * Entry point for loading event locations: it takes its implementation from Operations once, at
 * construction, and forwards each request to it unchanged.
 */
package com.normevo.larchmont.dao.locations;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;

public class LocationsManager {
    private final Context context;
    private final LocationOperationsProtocol locationOperationsProtocol;
    public LocationsManager(Context context) {
        this.context = context;
        this.locationOperationsProtocol=Operations.getLocationOperations();

    }
    public void loadEventLocations(OnFetchData data){
         locationOperationsProtocol.loadEventLocations(data);

    }

}
