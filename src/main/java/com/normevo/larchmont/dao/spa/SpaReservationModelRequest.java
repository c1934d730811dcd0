/*
 * Pairs a RequestHeader with a SpaReservation as the single request object that the cancel and
 * create operations pass to the request target.
 */
package com.normevo.larchmont.dao.spa;

import com.normevo.larchmont.dao.dining.model.RequestHeader;

public class SpaReservationModelRequest {
    private RequestHeader requestHeader;
    private SpaReservation spaReservation;

    public SpaReservationModelRequest(RequestHeader requestHeader, SpaReservation spaReservation) {
        this.requestHeader = requestHeader;
        this.spaReservation = spaReservation;
    }

    /**
     * Leaves both fields null until the setters are called.
     */
    public SpaReservationModelRequest() {
    }

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public SpaReservation getSpaReservation() {
        return spaReservation;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }

    public void setSpaReservation(SpaReservation spaReservation) {
        this.spaReservation = spaReservation;
    }
}
