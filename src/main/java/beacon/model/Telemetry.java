package beacon.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.beacon2.DeviceId;

import java.util.Arrays;
import java.util.Date;

/**
 * Sensor readings from one device; boxed fields may be null.
 */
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
        // Prints a subset: sequence, humidity, charging and buttonPressed are left out.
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
        // createFromParcel must read in exactly this order.
        dest.writeLong(timestamp.getTime());
        dest.writeInt(rssi);
        dest.writeInt(sequence);
        dest.writeParcelable(deviceId, 0);
        dest.writeDouble(temperature);
        dest.writeDouble(ambientLight);
        dest.writeParcelable(accelerometer, 0);
        dest.writeParcelable(magnetometer, 0);
        dest.writeInt(batteryVoltage);
        // The Integer is widened to a double here and cast back to int on reading.
        dest.writeDouble(batteryPercentage);
    }

    public static final Creator<Telemetry> CREATOR
            = new Creator<Telemetry>() {
        @Override
        public Telemetry createFromParcel(Parcel parcel) {
            // Only the ten written fields are restored; gpio, motion, uptime, humidity, charging
            // and buttonPressed stay null.
            Telemetry telemetry = new Telemetry();
            telemetry.timestamp = new Date(parcel.readLong());
            telemetry.rssi = parcel.readInt();
            telemetry.sequence = parcel.readInt();
            telemetry.deviceId = parcel.readParcelable(DeviceId.class.getClassLoader());
            telemetry.temperature = parcel.readDouble();
            telemetry.ambientLight = parcel.readDouble();
            telemetry.accelerometer = parcel.readParcelable(Vector3.class.getClassLoader());
            telemetry.magnetometer = parcel.readParcelable(Vector3.class.getClassLoader());
            telemetry.batteryVoltage = parcel.readInt();
            // batteryPercentage is written as a double
            telemetry.batteryPercentage = (int) parcel.readDouble();
            return telemetry;
        }

        @Override
        public Telemetry[] newArray(int size) {
            return new Telemetry[size];
        }
    };
}
