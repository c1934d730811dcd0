/*
 * Holds only an area name, which is read-only here because the field has no setter.
 */
package com.normevo.larchmont.dao.conciergerequests;

/**
 * An area of the club a concierge request can be about.
 */
public class RequestArea {
    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
