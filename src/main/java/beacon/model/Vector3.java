/*
 * Immutable three-component double vector that parcels x, y and z in that order and formats itself
 * to two decimals.
 */
package beacon.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Vector3 implements Parcelable {
    private double x;
    private double y;
    private double z;

    public Vector3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // (1.0, -0.5, 9.81) prints as (1.00,-0.50,9.81).
        return String.format("(%.2f,%.2f,%.2f)", x, y, z);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(x);
        dest.writeDouble(y);
        dest.writeDouble(z);
    }

    public static final Creator<Vector3> CREATOR
            = new Creator<Vector3>() {
        @Override
        public Vector3 createFromParcel(Parcel parcel) {
            // Java evaluates arguments left to right, so the three reads land in x, y and z just
            // as they were written.
            return new Vector3(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble()
            );
        }

        @Override
        public Vector3[] newArray(int size) {
            return new Vector3[size];
        }
    };
}
