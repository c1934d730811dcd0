/*
 * A location's id and name, read-only here, which read 0 and null until filled.
 */
package com.normevo.larchmont.model;

public class Location {
    private int locationId;
    private String locationName;

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }
}
