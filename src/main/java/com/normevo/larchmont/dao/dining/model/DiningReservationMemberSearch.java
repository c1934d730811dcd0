/*
 * Built with the search text and the page size. pageNumber and siteId start at 0 until set, and
 * only the query can be read back, since the other fields have no getter.
 */
package com.normevo.larchmont.dao.dining.model;

/**
 * Query for the members that can be added to a dining reservation, one page at a time.
 */
public class DiningReservationMemberSearch {

    private String query;
    private int numberOfRecords;
    /**
     * The explicit 0 equals the int default, so a new search asks for the first page unless
     * setPageNumber is called.
     */
    private int pageNumber = 0;
    private int siteId;

    public DiningReservationMemberSearch(String query, int numberOfRecords) {
        this.query = query;
        this.numberOfRecords = numberOfRecords;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
}
