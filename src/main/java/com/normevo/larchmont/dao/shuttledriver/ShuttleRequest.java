package com.normevo.larchmont.dao.shuttledriver;

import com.normevo.larchmont.dao.dining.model.RequestHeader;

/**
 *
 * This class is used to encapsulate the request data send to the web server.
 */

public class ShuttleRequest {
    /**
     * Body used both to acquire and to leave a shuttle; the header is sent along with the shuttle.
     */
    private RequestHeader requestHeader;
    private Shuttle shuttle;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public Shuttle getShuttle() {
        return shuttle;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setShuttle(Shuttle shuttle) {
        this.shuttle = shuttle;
    }
}
