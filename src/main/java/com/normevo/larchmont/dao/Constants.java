package com.normevo.larchmont.dao;

/**
 * Values the dao classes send to the club's server.
 */
public class Constants {
    /** Device type of a location update made by a beacon. */
    public static final int MEMBER_TRACKER_DEVICE_TYPE_BEACON = 1;
}
