/*
 * Flat record of one telemetry reading. The alert flag and two intervals are grouped under
 * Intervals, and the active and tamper flags under Flags. Numeric values are float and long here,
 * where BeaconData uses Double and Duration.
 */
package telemetry;

import app.beacon2.DeviceId;
import beacon.model.Vector3;

/**
 * The telemetry entry sent to the cloud (CloudApi.sendTelemetry); intervals are whole seconds.
 */
public class TelemetryRecord {
    public DeviceId device;
    public long timestamp;
    public Vector3 acceleration;
    public Vector3 gyro;
    public float offset;
    public float temperature;
    public float battery;
    public int counter;
    public long intervalC;
    public Intervals intervals;
    public Flags flags;

    /**
     * Groups alert with intervalA and intervalB, the frame-A values in BeaconData.
     */
    public static class Intervals {
        public boolean alert;
        public long intervalA;
        public long intervalB;
    }

    /**
     * Holds the active and tamper flags that BeaconData keeps as separate booleans.
     */
    public static class Flags {
        public boolean active;
        public boolean tamper;
    }
}
