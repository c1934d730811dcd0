/*
 * Sends and fetches shuttle driver data over the network layer inherited from NetworkOperations,
 * which is built with a Client. Each method wraps the caller's OnFetchData in a second callback,
 * starts the request through super.get(...), and enqueues it with getCallBack(wrapper). When the
 * wrapper fires, it decodes the raw response with NorthstarJSON into the expected type, stores the
 * decoded value back into the same Response, and then hands that Response to the caller.
 */
package com.normevo.larchmont.dao.shuttledriver;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

/**
 *
 * This class is used to communicate with the REST services to fetch and send the shuttle data.
 */

public class ShuttleDriverNorthStarJson extends NetworkOperations implements ShuttleDriverOperations {
    public ShuttleDriverNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void acquireShuttle(ShuttleRequest shuttleRequest, final OnFetchData onFetchData)
    {
        // Replaces the raw body with its decoding as a String, so the caller reads a String from
        // getResponse().
        final OnFetchData callback = response -> {
            final String result = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
            response.setResponse(result);
            onFetchData.receivedData(response);
        };

        // get() receives the caller's own listener and getCallBack() receives the wrapper; the
        // decoded result reaches the caller only through the wrapper.
        super.get(onFetchData).acquireShuttle(shuttleRequest).enqueue(super.getCallBack(callback));

    }

    @Override
    public void getShuttleLocations(int shuttleID, final OnFetchData onFetchData)
    {
        final OnFetchData callback = response -> {
            // Decoded with ShuttleLocation.class but cast to ArrayList, so the decoded value is
            // read as a list of locations.
            final ArrayList<ShuttleLocation> result = (ArrayList<ShuttleLocation>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ShuttleLocation.class);
            response.setResponse(result);
            onFetchData.receivedData(response);
        };

        super.get(onFetchData).getShuttleLocations(shuttleID).enqueue(super.getCallBack(callback));

    }

    @Override
    public void getShuttles(int status, final OnFetchData onFetchData)
    {
        final OnFetchData callback = response -> {
            // Same list pattern as the locations call: decoded with Shuttle.class and cast to
            // ArrayList of Shuttle.
            final ArrayList<Shuttle> result = (ArrayList<Shuttle>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Shuttle.class);
            response.setResponse(result);
            onFetchData.receivedData(response);
        };

        // The int is sent as given; ShuttleDriverManager passes a member id here.
        super.get(onFetchData).getShuttles(status).enqueue(super.getCallBack(callback));

    }

    @Override
    public void leaveShuttle(ShuttleRequest shuttleRequest, final OnFetchData onFetchData)
    {
        final OnFetchData callback = response -> {
            final String result = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
            response.setResponse(result);
            onFetchData.receivedData(response);
        };

        super.get(onFetchData).leaveShuttle(shuttleRequest).enqueue(super.getCallBack(callback));

    }

    @Override
    public void updateShuttleLocation(ShuttleLocationRequest shuttleLocationRequest, final OnFetchData onFetchData)
    {
        final OnFetchData callback = response -> {
            final String result = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
            response.setResponse(result);
            onFetchData.receivedData(response);
        };

        // When either the listener or the request is null, nothing is sent and no callback fires.
        if(onFetchData!=null && shuttleLocationRequest!=null)
            super.get(onFetchData).updateShuttleLocation(shuttleLocationRequest).enqueue(super.getCallBack(callback));

    }
}
