/*
 * Immutable record of one decoded beacon observation: the MAC address, transmit power and RSSI,
 * plus the fields of whichever frame produced it (UID namespace and instance, URL, telemetry with
 * its timestamp, or EID), with the others left null. It can be flattened into an Android Parcel,
 * and CREATOR must read fields in exactly the order writeToParcel writes them, or every later
 * field is misread. equals and hashCode look only at MAC, namespace, instanceId, url and
 * eddystoneEid.
 */
package app.beacon.model;

import app.beacon2.MacAddress;
import app.util.Preconditions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A single observation of an Eddystone beacon.
 */
public class BeaconFrame implements Parcelable {

    public static final Creator<BeaconFrame> CREATOR =
            new Creator<BeaconFrame>() {

                @Override
                public BeaconFrame createFromParcel(Parcel parcel) {
                    // This is the anonymous Creator's own class loader, used to rebuild the nested
                    // TelemetryFrame and EddystoneEid parcelables.
                    ClassLoader cl = getClass().getClassLoader();
                    // The timestamp was written with writeSerializable, so a null Long survives
                    // the round trip, which a primitive writeLong could not carry.
                    return new BeaconFrame(
                            (MacAddress) parcel.readValue(MacAddress.class.getClassLoader()),
                            parcel.readInt(),
                            parcel.readInt(),
                            parcel.readString(),
                            parcel.readString(),
                            parcel.readString(),
                            (Long) parcel.readSerializable(),
                            parcel.<TelemetryFrame>readParcelable(cl),
                            parcel.<EddystoneEid>readParcelable(cl)
                    );
                }

                @Override
                public BeaconFrame[] newArray(int i) {
                    return new BeaconFrame[i];
                }
            };

    // all frame types
    public final MacAddress macAddress;
    public final int txPower;
    public final int rssi;

    // for uid
    public final String namespace;
    public final String instanceId;

    // for url
    public final String url;

    // for telemetry, null otherwise
    public final Long timestamp;
    public final TelemetryFrame telemetry;

    // EID frame
    public final EddystoneEid eddystoneEid;

    public BeaconFrame(
            MacAddress macAddress,
            int txPower,
            int rssi,
            String namespace,
            String instanceId,
            String url,
            Long timestamp,
            TelemetryFrame telemetry,
            EddystoneEid eddystoneEid) {
        // The MAC is the only field that must be non-null, because equals and hashCode call
        // methods on it with no null check. The check is delegated to Preconditions.checkNotNull.
        this.macAddress = (MacAddress) Preconditions.checkNotNull(macAddress, "macAddress == null");
        this.txPower = txPower;
        this.rssi = rssi;
        this.namespace = namespace;
        this.instanceId = instanceId;
        this.url = url;
        this.timestamp = timestamp;
        this.telemetry = telemetry;
        this.eddystoneEid = eddystoneEid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BeaconFrame that = (BeaconFrame) o;

        // txPower, rssi, timestamp and telemetry are left out of equality, so one beacon seen at
        // -40 and again at -70 compares equal.
        if (!macAddress.equals(that.macAddress)) return false;
        if (namespace != null ? !namespace.equals(that.namespace) : that.namespace != null) return false;
        if (instanceId != null ? !instanceId.equals(that.instanceId) : that.instanceId != null) return false;
        if (eddystoneEid != null ? !eddystoneEid.equals(that.eddystoneEid) : that.eddystoneEid != null)
            return false;
        return !(url != null ? !url.equals(that.url) : that.url != null);

    }

    @Override
    public int hashCode() {
        // Uses the same five fields as equals, so equal frames always hash equal.
        int result = macAddress.hashCode();
        result = 31 * result + (namespace != null ? namespace.hashCode() : 0);
        result = 31 * result + (instanceId != null ? instanceId.hashCode() : 0);
        result = 31 * result + (url != null ? url.hashCode() : 0);
        result = 31 * result + (eddystoneEid != null ? eddystoneEid.hashCode() : 0);
        return result;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type tag with the MacAddress. CREATOR reads it back with readValue
        // and MacAddress's class loader.
        dest.writeValue(macAddress);
        dest.writeInt(txPower);
        dest.writeInt(rssi);
        dest.writeString(namespace);
        dest.writeString(instanceId);
        dest.writeString(url);
        dest.writeSerializable(timestamp);
        dest.writeParcelable(telemetry, flags);
        dest.writeParcelable(eddystoneEid, flags);
    }

}
