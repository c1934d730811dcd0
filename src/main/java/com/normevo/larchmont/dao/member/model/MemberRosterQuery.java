/*
 * Write-only paging query that is filled through setters.
 */
package com.normevo.larchmont.dao.member.model;

/**
 * Query for one page of the member roster, by name or newest members first.
 */
public class MemberRosterQuery {
    /**
     * Until they are set, orderByNewMember is false, pageNumber is 0 and query is null, so a fresh
     * query holds page 0 with no search text.
     */
    private boolean orderByNewMember;
    private int pageNumber;
    private String query;

    public void setOrderByNewMember(boolean orderByNewMember) {
        this.orderByNewMember = orderByNewMember;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
