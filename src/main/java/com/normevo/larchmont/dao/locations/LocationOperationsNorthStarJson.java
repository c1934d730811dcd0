/*
 * Fetches event locations over the network for a client and delivers them already parsed into
 * Location objects, by wrapping the caller's callback in one that converts the raw payload first.
 */
package com.normevo.larchmont.dao.locations;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.Location;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

public class LocationOperationsNorthStarJson extends NetworkOperations implements LocationOperationsProtocol {
    public LocationOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void loadEventLocations(final OnFetchData data) {

        OnFetchData onFetchData= response -> {
            response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Location.class));
            data.receivedData(response);
        };

        // get() receives the caller's own callback, while the converting wrapper is the one
        // getCallBack attaches to the enqueued call.
        super.get(data).getEventLocations().enqueue(super.getCallBack(onFetchData));

    }
}
