/*
 * A read-only pair of a location id and its display name; nothing in this class assigns either
 * field.
 */
package com.normevo.larchmont.dao.dining.model;

/**
 * A dining room of a site where tables can be booked.
 */
public class DiningLocation {

    private int locationId;
    private String locationName;

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }
}
