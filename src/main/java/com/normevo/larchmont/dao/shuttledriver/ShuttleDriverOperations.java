package com.normevo.larchmont.dao.shuttledriver;

import com.normevo.larchmont.callbacks.OnFetchData;

/**
 *
 * This interface defines the list of possible interactions between the application and REST services.
 */

public interface ShuttleDriverOperations {
    /**
     * Each call is asynchronous, and its result comes back through onFetchData.
     */
    void acquireShuttle(ShuttleRequest shuttleRequest, OnFetchData onFetchData);
    void getShuttleLocations(int shuttleID, OnFetchData onFetchData);
    /**
     * The int goes to the service unchanged.
     */
    void getShuttles(int status, OnFetchData onFetchData);
    void leaveShuttle(ShuttleRequest shuttleRequest, OnFetchData onFetchData);
    void updateShuttleLocation(ShuttleLocationRequest shuttleLocationRequest, OnFetchData onFetchData);
   }
