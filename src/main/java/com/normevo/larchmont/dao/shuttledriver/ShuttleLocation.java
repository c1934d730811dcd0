/*
 * Pairs a Shuttle with its latitude and longitude; all three are set once in the constructor and
 * have no setters, so a new position needs a new object.
 */
package com.normevo.larchmont.dao.shuttledriver;

/**
 * Where a shuttle is: the shuttle and its latitude and longitude.
 */
public class ShuttleLocation {
    private Shuttle shuttle;
    private double latitude;
    private double longitude;

    public ShuttleLocation(Shuttle shuttle, double latitude, double longitude) {
        this.shuttle = shuttle;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Shuttle getShuttle() {
        return shuttle;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
