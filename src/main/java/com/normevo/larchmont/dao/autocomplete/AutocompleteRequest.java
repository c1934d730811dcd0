/*
 * Holds the query and options for a member autocomplete lookup, and the whole object is passed
 * as-is to the network call, so its fields form the request. Numbers left unset are 0, flags are
 * false and strings are null.
 */
package com.normevo.larchmont.dao.autocomplete;

import java.util.HashMap;

public class AutocompleteRequest {

    private boolean allowMore;
    private int companyId;
    /**
     * The map starts empty, so getKeyValue returns non-null until setKeyValue passes null; unlike
     * the other fields, it is package-private.
     */
    HashMap<String,String> keyValue=new HashMap<String,String>();
    private int maxRecords;
    private String query;
    private int referenceId;
    private String referenceType;
    private int siteId;
    private boolean sortedList;

    public int getCompanyId() {
        return companyId;
    }

    public HashMap<String, String> getKeyValue() {
        return keyValue;
    }

    public int getMaxRecords() {
        return maxRecords;
    }

    public String getQuery() {
        return query;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public String getReferenceType() {
        return referenceType;
    }

    public int getSiteId() {
        return siteId;
    }

    public boolean isAllowMore() {
        return allowMore;
    }

    public boolean isSortedList() {
        return sortedList;
    }

    public void setAllowMore(boolean allowMore) {
        this.allowMore = allowMore;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    /**
     * Stores the caller's map itself, so later changes the caller makes to that map show up in the
     * request.
     */
    public void setKeyValue(HashMap<String, String> keyValue) {
        this.keyValue = keyValue;
    }

    public void setMaxRecords(int maxRecords) {
        this.maxRecords = maxRecords;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public void setReferenceType(String referenceType) {
        this.referenceType = referenceType;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public void setSortedList(boolean sortedList) {
        this.sortedList = sortedList;
    }
}
