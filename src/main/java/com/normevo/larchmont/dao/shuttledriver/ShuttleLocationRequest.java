package com.normevo.larchmont.dao.shuttledriver;

import com.normevo.larchmont.dao.dining.model.RequestHeader;

/**
 *
 * This class is used to encapsulate the request data send to the web server.
 */

public class ShuttleLocationRequest {
    /**
     * Request body for updateShuttleLocation; the header and the location are sent together.
     * updateShuttleLocation sends nothing when the request itself is null.
     */
    private RequestHeader requestHeader;
    private ShuttleLocation shuttleLocation;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public ShuttleLocation getShuttleLocation() {
        return shuttleLocation;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setShuttleLocation(ShuttleLocation shuttleLocation) {
        this.shuttleLocation = shuttleLocation;
    }
}
