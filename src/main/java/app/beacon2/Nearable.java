/*
 * Holds one snapshot of a nearable's reported state and carries it between Android components as a
 * Parcelable. The public constructor takes the readings and derives orientation from the motion
 * flag and the accelerations. The Parcel constructor restores the stored orientation instead of
 * recomputing it. writeToParcel and the Parcel constructor must keep the same field order and the
 * same -1-for-null encoding of enum ordinals, so a field added to one needs the same position in
 * the other. Equality and hashing use only the identifier.
 */
package app.beacon2;

import android.os.Parcel;
import android.os.Parcelable;

import settings.ColorScheme;
import settings.ItemType;
import app.model.PowerLevel;

public class Nearable implements Parcelable {

    public final String identifier;
    public final String hardwareVersion;
    public final String firmwareVersion;
    public final String bootloaderVersion;
    public final FirmwareState firmwareState;
    public final double temperature;
    public final int rssi;
    public final boolean isMoving;
    public final double xAcceleration;
    public final double yAcceleration;
    public final double zAcceleration;
    public final Orientation orientation;
    public final long currentMotionStateDuration;
    public final long lastMotionStateDuration;
    public final BatteryLevel batteryLevel;
    public final PowerLevel power;

    /**
     * Written and read as a nested Parcelable, using BeaconId's class loader.
     */
    public final BeaconId region;

    /**
     * type and color are the only mutable fields. The public constructor never sets them, so they
     * stay null until assigned, yet they are still parcelled.
     */
    public ItemType	type;
    public ColorScheme	color;

    public enum FirmwareState {
        BOOTLOADER, APP
    }

    /**
     * Available battery levels for Nearables.
     */
    public enum BatteryLevel {

        /**
         * Unknown battery level.
         */
        UNKNOWN(-1f),

        /**
         * Battery level above 2.95V.
         */
        HIGH(2.95f),

        /**
         * Battery level above 2.7V (and below 2.95V).
         */
        MEDIUM(2.7f),

        /**
         * Battery level below 2.7V.
         */
        LOW(0f);

        public final float level;

        BatteryLevel(float level) { this.level = level; }
    }

    public enum Orientation {
        UNKNOWN, HORIZONTAL, HORIZONTAL_UPSIDE_DOWN, VERTICAL, VERTICAL_UPSIDE_DOWN, LEFT_SIDE, RIGHT_SIDE,
    }

    public Nearable(
            String identifier,
            BeaconId region,
            FirmwareState firmwareState,
            String hardwareVersion,
            String firmwareVersion,
            String bootloaderVersion,
            double temperature,
            int rssi,
            boolean isMoving,
            double xAcceleration,
            double yAcceleration,
            double zAcceleration,
            long currentMotionStateDuration,
            long lastMotionStateDuration,
            BatteryLevel batteryLevel,
            PowerLevel power) {
        this.identifier = identifier;
        this.region = region;
        this.firmwareState = firmwareState;
        this.hardwareVersion = hardwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.bootloaderVersion = bootloaderVersion;
        this.temperature = temperature;
        this.rssi = rssi;
        this.isMoving = isMoving;
        this.xAcceleration = xAcceleration;
        this.yAcceleration = yAcceleration;
        this.zAcceleration = zAcceleration;
        this.currentMotionStateDuration = currentMotionStateDuration;
        this.lastMotionStateDuration = lastMotionStateDuration;
        this.batteryLevel = batteryLevel;

        // Orientation is computed here rather than passed in, so it always agrees with the
        // isMoving flag and accelerations given.
        this.orientation = orientationFrom(isMoving, xAcceleration, yAcceleration, zAcceleration);
        this.power = power;
    }

    protected Nearable(Parcel in) {
    	
        this.identifier = in.readString();
        this.hardwareVersion = in.readString();
        this.firmwareVersion = in.readString();
        this.bootloaderVersion = in.readString();
        int firmwareStateOrdinal = in.readInt();
        // Enums travel as ordinals, with -1 standing for null. Reordering or inserting constants
        // in any of these enums changes what an already-written parcel decodes to.
        this.firmwareState = firmwareStateOrdinal == -1 ? null : FirmwareState.values()[firmwareStateOrdinal];
        this.temperature = in.readDouble();
        this.rssi = in.readInt();
        this.isMoving = in.readByte() != 0;
        this.xAcceleration = in.readDouble();
        this.yAcceleration = in.readDouble();
        this.zAcceleration = in.readDouble();
        int orientationOrdinal = in.readInt();
        this.orientation = orientationOrdinal == -1 ? null : Orientation.values()[orientationOrdinal];
        this.currentMotionStateDuration = in.readLong();
        this.lastMotionStateDuration = in.readLong();
        
        int temp = in.readInt();
        // Unlike the other enums, -1 here becomes UNKNOWN rather than null, so a Nearable written
        // with a null battery level comes back as UNKNOWN.
        this.batteryLevel = temp == -1 ? BatteryLevel.UNKNOWN : BatteryLevel.values()[temp];
        temp = in.readInt();
        this.power = temp == -1 ? null : PowerLevel.values()[temp];
        
        // region sits between power and type in the stream, matching its position in
        // writeToParcel.
        this.region = in.readParcelable(BeaconId.class.getClassLoader());        
        temp = in.readInt();
        this.type = temp == -1 ? null : ItemType.values()[temp];
        temp = in.readInt();
        this.color = temp == -1 ? null : ColorScheme.values()[temp];
    }

    /**
     * The checks run z, then x, then y, and the first threshold crossed wins: z=-1000 with x=750
     * gives HORIZONTAL, not LEFT_SIDE. A moving nearable gives UNKNOWN, as do readings within ±800
     * on z and y and ±700 on x.
     */
    private Orientation orientationFrom(boolean isMoving, double xAcceleration, double yAcceleration, double zAcceleration) {
        if (!isMoving) {
            // NOTE: when Nearable is in motion, we can't determine orientation reliably
            if (zAcceleration > 800) {
                return Orientation.HORIZONTAL_UPSIDE_DOWN;
            } else if (zAcceleration < -800) {
                return Orientation.HORIZONTAL;
            } else if (xAcceleration > 700) {
                return Orientation.LEFT_SIDE;
            } else if (xAcceleration < -700) {
                return Orientation.RIGHT_SIDE;
            } else if (yAcceleration > 800) {
                return Orientation.VERTICAL;
            } else if (yAcceleration < -800) {
                return Orientation.VERTICAL_UPSIDE_DOWN;
            }
        }

        return Orientation.UNKNOWN;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) { return true; }
        if (o == null || getClass() != o.getClass()) { return false; }

        Nearable nearable = (Nearable) o;

        // Identity is the identifier alone, so two instances with different readings but the same
        // identifier are equal. A null identifier equals only the same instance.
        return identifier != null && identifier.equals(nearable.identifier);
    }

    @Override
    public int hashCode() {
        // Uses only the identifier so that it agrees with equals. Calling it requires a non-null
        // identifier.
        return identifier.hashCode();
    }

    @Override
    public String toString() {
        return "Nearable{" +
               "identifier='" + identifier + '\'' +
               ", hardwareVersion='" + hardwareVersion + '\'' +
               ", firmwareVersion='" + firmwareVersion + '\'' +
               ", bootloaderVersion='" + bootloaderVersion + '\'' +
               ", firmwareState=" + firmwareState +
               ", temperature=" + temperature +
               ", rssi=" + rssi +
               ", isMoving=" + isMoving +
               ", xAcceleration=" + xAcceleration +
               ", yAcceleration=" + yAcceleration +
               ", zAcceleration=" + zAcceleration +
               ", orientation=" + orientation +
               ", currentMotionStateDuration=" + currentMotionStateDuration +
               ", lastMotionStateDuration=" + lastMotionStateDuration +
               ", batteryLevel=" + batteryLevel +
               ", power=" + power +
               ", region=" + region +
               ", type=" + type +
               ", color=" + color +
               '}';
    }

    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * This order is the wire format read back by the Parcel constructor, and each write must stay
     * in step with the matching read there.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.identifier);
        dest.writeString(this.hardwareVersion);
        dest.writeString(this.firmwareVersion);
        dest.writeString(this.bootloaderVersion);
        dest.writeInt(this.firmwareState == null ? -1 : this.firmwareState.ordinal());
        dest.writeDouble(this.temperature);
        dest.writeInt(this.rssi);
        // The boolean is stored as one byte and read back as true for any non-zero value.
        dest.writeByte(this.isMoving ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.xAcceleration);
        dest.writeDouble(this.yAcceleration);
        dest.writeDouble(this.zAcceleration);
        dest.writeInt(this.orientation == null ? -1 : this.orientation.ordinal());
        dest.writeLong(this.currentMotionStateDuration);
        dest.writeLong(this.lastMotionStateDuration);
        dest.writeInt(this.batteryLevel == null ? -1 : this.batteryLevel.ordinal());
        dest.writeInt(this.power == null ? -1 : this.power.ordinal());
        dest.writeParcelable(this.region, 0);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeInt(this.color == null ? -1 : this.color.ordinal());
    }

    /**
     * Android's Parcelable mechanism finds this static field by the name CREATOR and uses it to
     * rebuild instances and arrays.
     */
    public static final Creator<Nearable> CREATOR = new Creator<Nearable>() {
        public Nearable createFromParcel(Parcel source) {
            return new Nearable(source);
        }

		public Nearable[] newArray(int size) {
			return new Nearable[size];
		}
    };
}
