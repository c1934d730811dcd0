/*
 * Fixed once built: both parts are set only in the constructor, and the class has no getters or
 * setters, so changing either one needs a new instance.
 */
package com.normevo.larchmont.dao.dining.model;

/**
 * The request body of a dining cancel: the header paired with the reservation it acts on.
 */
public class DiningReservationRequest {

    private RequestHeader requestHeader;
    private DiningReservation diningReservation;

    public DiningReservationRequest(RequestHeader requestHeader, DiningReservation diningReservation) {
        this.requestHeader = requestHeader;
        this.diningReservation = diningReservation;
    }
}
