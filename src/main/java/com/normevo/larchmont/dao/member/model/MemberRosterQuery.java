package com.normevo.larchmont.dao.member.model;

/**
 * Query for one page of the member roster.
 */
public class MemberRosterQuery {
    private int pageNumber;
    private String query;

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
