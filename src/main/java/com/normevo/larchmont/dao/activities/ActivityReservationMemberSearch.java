/*
 * A search request built from an existing reservation, adding a reference id, query text and page
 * number to the copied fields.
 */
package com.normevo.larchmont.dao.activities;

/**
 * A member search made from a reservation: the reservation's slot, what to look for (referenceId
 * 23: the owner's dependants) or the typed query, and the page.
 */
public class ActivityReservationMemberSearch extends ActivityReservation {

    private int referenceId;
    private String query;
    private int pageNumber;

    public ActivityReservationMemberSearch(ActivityReservation reservation) {
        // Makes a shallow copy of the reservation. referenceId and pageNumber start at 0 and query
        // at null until they are set.
        super(reservation);
    }

    public String getQuery() {
        return query;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }
}
