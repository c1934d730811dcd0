/*
 * Immutable holder for one decoded telemetry reading: battery voltage in millivolts, temperature,
 * a counter and uptime in milliseconds, as labelled by toString. All four fields take part in
 * equality and hashing. The Parcel write and read go in the same int, double, long, long order.
 */
package app.beacon.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TelemetryFrame implements Parcelable {

    public final int batteryMillivolts;
    public final double temperature;
    public final long counter;
    public final long uptime;

    public TelemetryFrame(int batteryMillivolts, double temperature, long counter, long uptime) {
        this.batteryMillivolts = batteryMillivolts;
        this.temperature = temperature;
        this.counter = counter;
        this.uptime = uptime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        TelemetryFrame that = (TelemetryFrame) o;

        if (batteryMillivolts != that.batteryMillivolts) return false;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // matches the doubleToLongBits hashing below.
        if (Double.compare(that.temperature, temperature) != 0) return false;
        if (counter != that.counter) return false;
        return uptime == that.uptime;

    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = batteryMillivolts;
        temp = Double.doubleToLongBits(temperature);
        // Each long is folded to an int by XORing its two halves. For example, counter 0x100000002
        // gives 0x100000003, which truncates to 3.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (counter ^ (counter >>> 32));
        result = 31 * result + (int) (uptime ^ (uptime >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "telemetry{"
                + "battery(mV)=" + batteryMillivolts
                + ", temp=" + temperature
                + ", counter=" + counter
                + ", uptime(ms)=" + uptime
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(batteryMillivolts);
        dest.writeDouble(temperature);
        dest.writeLong(counter);
        dest.writeLong(uptime);
    }

    public static final Parcelable.Creator<TelemetryFrame> CREATOR = new Parcelable.Creator<TelemetryFrame>() {
        @Override
        public TelemetryFrame createFromParcel(Parcel in) {
            // The arguments are read in the exact order writeToParcel wrote them.
            return new TelemetryFrame(in.readInt(), in.readDouble(), in.readLong(), in.readLong());
        }

        @Override
        public TelemetryFrame[] newArray(int size) {
            return new TelemetryFrame[size];
        }
    };
}
