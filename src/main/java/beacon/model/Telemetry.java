/*
 * Carries one beacon telemetry sample: identity, timestamp, signal strength, and sensor, battery
 * and motion readings, with boxed types that can hold null. It parcels a subset of its fields in a
 * fixed order, and createFromParcel must read them back in exactly that order. Fields not written,
 * such as gpio, motionState, uptime, humidity and charging, arrive as null after a round trip.
 */
package beacon.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.beacon2.DeviceId;

import java.util.Arrays;
import java.util.Date;

public class Telemetry implements Parcelable {
    public DeviceId deviceId;
    public Integer batteryPercentage;
    public boolean[] gpio;
    public Boolean motionState;
    public Duration motionDuration;
    public Duration previousMotionDuration;
    public Date timestamp;
    public int rssi;
    public int sequence;
    public int batteryVoltage;
    public Double temperature;
    public Double ambientLight;
    public Vector3 accelerometer;
    public Vector3 magnetometer;
    public Boolean buttonPressed;
    public Duration uptime;

    public Double humidity;

    public Boolean charging;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Nullable fields print as null, and gpio prints through Arrays.toString, for example
        // [true, false].
        return "EstimoteTelemetry{" +
                "deviceId='" + deviceId + '\'' +
                ", timestamp=" + timestamp +
                ", rssi=" + rssi +
                ", temperature=" + temperature +
                ", ambientLight=" + ambientLight +
                ", accelerometer=" + accelerometer +
                ", magnetometer=" + magnetometer +
                ", batteryVoltage=" + batteryVoltage +
                ", batteryPercentage=" + batteryPercentage +
                ", motionDuration=" + motionDuration +
                ", previousMotionDuration=" + previousMotionDuration +
                ", uptime=" + uptime +
                ", GPIO=" + Arrays.toString(gpio) +
                ", motionState=" + motionState +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Date has no dedicated Parcel writer, so writeValue tags it and stores it as a
        // Serializable; readValue restores it, including null.
        dest.writeValue(timestamp);
        dest.writeInt(rssi);
        dest.writeInt(sequence);
        // writeParcelable writes a null marker for a missing id, which readParcelable turns back
        // into null; the same holds for both vectors.
        dest.writeParcelable(deviceId, 0);
        // These Doubles go through writeValue so a null survives, which writeDouble could not
        // carry.
        dest.writeValue(temperature);
        dest.writeValue(ambientLight);
        dest.writeParcelable(accelerometer, 0);
        dest.writeParcelable(magnetometer, 0);
        dest.writeInt(batteryVoltage);
        // The Integer is written as a boxed value so that null survives the round trip.
        dest.writeValue(batteryPercentage);
    }

    public static final Creator<Telemetry> CREATOR
            = new Creator<Telemetry>() {
        @Override
        public Telemetry createFromParcel(Parcel parcel) {
            // Reads must mirror writeToParcel's order exactly; swapping any pair would misassign
            // or corrupt every later field.
            Telemetry telemetry = new Telemetry();
            telemetry.timestamp = (Date) parcel.readValue(Date.class.getClassLoader());
            telemetry.rssi = parcel.readInt();
            telemetry.sequence = parcel.readInt();
            telemetry.deviceId = parcel.readParcelable(DeviceId.class.getClassLoader());
            telemetry.temperature = (Double) parcel.readValue(Double.class.getClassLoader());
            telemetry.ambientLight = (Double) parcel.readValue(Double.class.getClassLoader());
            telemetry.accelerometer = parcel.readParcelable(Vector3.class.getClassLoader());
            telemetry.magnetometer = parcel.readParcelable(Vector3.class.getClassLoader());
            telemetry.batteryVoltage = parcel.readInt();
            // batteryPercentage is written as a boxed Integer
            telemetry.batteryPercentage = (Integer) parcel.readValue(Integer.class.getClassLoader());
            return telemetry;
        }

        @Override
        public Telemetry[] newArray(int size) {
            return new Telemetry[size];
        }
    };
}
