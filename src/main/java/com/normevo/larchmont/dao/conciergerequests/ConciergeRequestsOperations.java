/*
 * Contract for concierge data access. Every method returns void, so results come only through the
 * OnFetchData passed in.
 */
package com.normevo.larchmont.dao.conciergerequests;

import com.normevo.larchmont.callbacks.OnFetchData;

public interface ConciergeRequestsOperations {
    void createServiceRequest(ConciergeRequest conciergeRequest,OnFetchData onFetchData);
    void getRequestAreas(OnFetchData onFetchData);
    void getRequestTypes(RequestTypeCriteria requestTypeCriteria,OnFetchData onFetchData);
    void getRequests(ConciergeRequest conciergeRequest,OnFetchData onFetchData);

}
