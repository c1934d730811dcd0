/*
 * Pairs an Address with the RequestHeader at construction. It has no getters, so it exists only to
 * be serialised into a request.
 */
package com.normevo.larchmont.model.member;

import com.normevo.larchmont.dao.dining.model.RequestHeader;

/**
 * Request body for saving or deleting an address: the address with the request header.
 */
public class MemberAddress {
    private Address address;
    private RequestHeader requestHeader;

    public MemberAddress(Address address, RequestHeader requestHeader) {
        this.address = address;
        this.requestHeader = requestHeader;
    }
}
