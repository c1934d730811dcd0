/*
 * Pairs a TimeUnit with an amount. It parcels them as the unit's ordinal followed by the amount,
 * and the creator reads them back in that same order.
 */
package beacon.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public class Duration implements Parcelable {
    public final TimeUnit unit;
    public final long amount;

    public Duration(TimeUnit unit, long amount) {
        this.unit = unit;
        this.amount = amount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // Duration(SECONDS, 5) prints as 5 SECONDS.
        return String.format("%d %s", this.amount, this.unit.name());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(unit.ordinal());
        dest.writeLong(amount);
    }

    public static final Creator<Duration> CREATOR
            = new Creator<Duration>() {
        @Override
        public Duration createFromParcel(Parcel parcel) {
            // The ordinal indexes TimeUnit.values(), so SECONDS written as 3 comes back as
            // SECONDS; reads must follow the write order, int then long.
            return new Duration(
                    TimeUnit.values()[parcel.readInt()],
                    parcel.readLong()
            );
        }

        @Override
        public Duration[] newArray(int size) {
            return new Duration[size];
        }
    };
}
