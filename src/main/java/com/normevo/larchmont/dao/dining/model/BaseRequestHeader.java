/*
 * Lets a request body carry one RequestHeader. Subclasses add their own fields and inherit this
 * getter and setter; the header stays null until set.
 */
package com.normevo.larchmont.dao.dining.model;

/**
 * Base of the request bodies that carry a RequestHeader next to their own fields.
 */
public class BaseRequestHeader {

    private RequestHeader requestHeader;

    public RequestHeader getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(RequestHeader requestHeader) {
        this.requestHeader = requestHeader;
    }
}
