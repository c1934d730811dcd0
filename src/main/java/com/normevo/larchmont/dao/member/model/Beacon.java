/*
 * Read-only holder for one beacon's id, name, numeric type and a list of string-to-string maps; it
 * has getters only, so callers can read these values but never set them through this class.
 */
package com.normevo.larchmont.dao.member.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A beacon the club set up: its id, name, type and key values.
 */
public class Beacon {
    private int deviceId;
    private String deviceName;
    private int deviceType;
    private ArrayList<HashMap<String, String>> keyValues;

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public ArrayList<HashMap<String, String>> getKeyValues() {
        return keyValues;
    }
}
