/*
 * Mutable holder whose public fields the parser fills in across several frames. Boxed fields
 * (offset, battery, temperature, sensor) start as null until they are set.
 */
package model;

import app.beacon2.DeviceId;
import beacon.model.Duration;
import beacon.model.Vector3;

import java.util.Date;

/**
 * One device's telemetry as app.beacon.BeaconParser assembles it from the id frame and the two
 * 0xFE9A data frames (frame A: motion, intervals, flags; frame B: gyro, battery, temperature).
 */
public class BeaconData {
    public DeviceId deviceId;
    public int version;
    public int rssi;
    public Date timestamp;

    public Vector3 acceleration;
    public Duration intervalA;
    public Duration intervalB;
    public boolean alert;
    public boolean[] flags;
    public boolean active;
    public boolean tamper;
    public Double offset;

    public Vector3 gyro;
    public Double battery;
    public Duration intervalC;
    public Double temperature;
    /**
     * In the parser test, counter byte 3 with low bits 01 yields (3 << 6) | 1 = 193.
     */
    public short counter;
    /**
     * Integer rather than int, so a missing sensor value can stay null.
     */
    public Integer sensor;

    @Override
    public String toString() {
        return "BeaconData{" + deviceId + ", v" + version + ", rssi=" + rssi + ", acc=" + acceleration + ", gyro=" + gyro
                + ", battery=" + battery + ", temp=" + temperature + ", counter=" + counter + '}';
    }
}
