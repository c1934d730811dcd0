/*
 * A read-only view of one open time. Nothing here assigns the fields, and no method compares a
 * party size with the minCapacity and maxCapacity bounds.
 */
package com.normevo.larchmont.dao.dining.model;

/**
 * An open dining time at a location, bookable for parties of minCapacity to maxCapacity people.
 */
public class DiningSlot {

    private int locationId;
    private String locationName;
    private String startTime;
    private int minCapacity;
    private int maxCapacity;

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getMinCapacity() {
        return minCapacity;
    }

    public int getMaxCapacity() {
        return maxCapacity;
    }
}
