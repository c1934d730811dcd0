/*
 * Network implementation of the concierge operations. Each method wraps the caller's callback in
 * one that converts the raw reply with NorthstarJSON.getJsonEncodedObjectGson, puts the converted
 * value back into the same Response, and then forwards it. get is handed the caller's original
 * callback, getCallBack is handed the converting wrapper, and the resulting call is enqueued.
 */
package com.normevo.larchmont.dao.conciergerequests;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

public class ConciergeRequestNorthStarJson extends NetworkOperations implements ConciergeRequestsOperations {


    public ConciergeRequestNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void createServiceRequest(ConciergeRequest conciergeRequest, final OnFetchData onFetchData) {

        // The reply is converted to a String, so the caller of createServiceRequest receives text
        // rather than the raw payload.
        OnFetchData of = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                String s = (String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
                response.setResponse(s);
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).createConciergeRequest(conciergeRequest).enqueue(getCallBack(of));
    }

    @Override
    public void getRequestAreas(final OnFetchData onFetchData) {
        OnFetchData of = new OnFetchData() {
            @Override
            public void receivedData(Response response) {

                // Only the element class is passed, and the result is cast to ArrayList. If the
                // converter returns anything else, the cast throws ClassCastException inside this
                // callback before the caller is reached.
                ArrayList<RequestArea> requestAreas = (ArrayList<RequestArea>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), RequestArea.class);
                response.setResponse(requestAreas);

                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).getRequestAreas().enqueue(getCallBack(of));
    }

    @Override
    public void getRequestTypes(RequestTypeCriteria requestTypeCriteria, final OnFetchData onFetchData) {
        OnFetchData of = new OnFetchData() {
            @Override
            public void receivedData(Response response) {


                // Same conversion as for request areas: a list of RequestType is placed back into
                // the Response for the caller.
                ArrayList<RequestType> requestTypes = (ArrayList<RequestType>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), RequestType.class);
                response.setResponse(requestTypes);
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).getRequestTypes(requestTypeCriteria).enqueue(getCallBack(of));
    }

    @Override
    public void getRequests(ConciergeRequest conciergeRequest, final OnFetchData onFetchData) {
        OnFetchData of = new OnFetchData() {
            @Override
            public void receivedData(Response response) {


                // The reply becomes a list of ConciergeRequest, the same class the caller passed
                // in as the query.
                ArrayList<ConciergeRequest> conciergeRequests = (ArrayList<ConciergeRequest>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ConciergeRequest.class);
                response.setResponse(conciergeRequests);
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).getRequests(conciergeRequest).enqueue(getCallBack(of));
    }
}
