/*
 * Forwards concierge calls to the ConciergeRequestsOperations implementation that Operations
 * supplies when the manager is built. Each method passes its arguments and callback through
 * unchanged, and results reach the caller only through that callback.
 */
package com.normevo.larchmont.dao.conciergerequests;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;

public class ConciergeRequestManager {
    private final Context context;
    /**
     * Looked up once in the constructor, so a later change to what Operations returns does not
     * affect a manager that already exists.
     */
    ConciergeRequestsOperations conciergeRequestsOperations;

    public ConciergeRequestManager(Context context) {
        this.context = context;
        conciergeRequestsOperations = Operations.getConciergeRequestOperations();
    }

    public void createServiceRequest(ConciergeRequest conciergeRequest, OnFetchData onFetchData) {
        conciergeRequestsOperations.createServiceRequest(conciergeRequest, onFetchData);
    }

    public void getRequestAreas(OnFetchData onFetchData) {
        conciergeRequestsOperations.getRequestAreas(onFetchData);
    }

    public void getRequestTypes(RequestTypeCriteria requestTypeCriteria, OnFetchData onFetchData) {
        conciergeRequestsOperations.getRequestTypes(requestTypeCriteria, onFetchData);
    }

    public void getRequests(ConciergeRequest conciergeRequest, OnFetchData onFetchData) {
        conciergeRequestsOperations.getRequests(conciergeRequest, onFetchData);
    }
}
