/*
 * Region value that can pass between components as a Parcelable. Equality and hashing cover all
 * four fields, identifier included, so two regions with the same UUID, major and minor but
 * different identifiers are distinct map keys.
 */
package app.beacon2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;
import java.util.UUID;

/**
 * A beacon region: an identifier plus an optional proximity UUID, major and minor. A null field
 * matches any beacon (see BeaconUtils.matches).
 */
public class BeaconId implements Parcelable {
    private final String identifier;
    private final UUID proximityUUID;
    /**
     * Boxed so that null can mean any value; a region with a null major matches every major under
     * its UUID.
     */
    private final Integer major;
    private final Integer minor;

    public BeaconId(String identifier, UUID proximityUUID, Integer major, Integer minor) {
        this.identifier = identifier;
        this.proximityUUID = proximityUUID;
        this.major = major;
        this.minor = minor;
    }

    public String getIdentifier() {
        return identifier;
    }

    public UUID getProximityUUID() {
        return proximityUUID;
    }

    /**
     * Alias of getProximityUUID that returns the same field.
     */
    public UUID getUuid() {
        return proximityUUID;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BeaconId)) return false;
        BeaconId that = (BeaconId) o;
        return Objects.equals(identifier, that.identifier) && Objects.equals(proximityUUID, that.proximityUUID)
                && Objects.equals(major, that.major) && Objects.equals(minor, that.minor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(identifier, proximityUUID, major, minor);
    }

    @Override
    public String toString() {
        return "BeaconId{" + identifier + ", " + proximityUUID + ", " + major + ", " + minor + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that createFromParcel reads back one for one;
        // changing either side alone shifts every later field.
        dest.writeString(identifier);
        dest.writeSerializable(proximityUUID);
        // writeValue records a type tag, so a null major or minor comes back as null rather than
        // zero.
        dest.writeValue(major);
        dest.writeValue(minor);
    }

    public static final Creator<BeaconId> CREATOR = new Creator<BeaconId>() {
        @Override
        public BeaconId createFromParcel(Parcel in) {
            // A null class loader is enough here because only Integer values are read.
            return new BeaconId(in.readString(), (UUID) in.readSerializable(),
                    (Integer) in.readValue(null), (Integer) in.readValue(null));
        }

        @Override
        public BeaconId[] newArray(int size) {
            return new BeaconId[size];
        }
    };
}
