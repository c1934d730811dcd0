/*
 * Holds an ephemeral identifier string, plus optional resolved data: a beacon name, a description
 * and a list of key/value attachments. The public constructor builds an unresolved instance that
 * holds only the eid. The Parcel constructor restores every field, so resolved data here arrives
 * only by unparcelling. AttachmentInfo is the nested parcelable key/value pair. equals and
 * hashCode cover eid, beaconName, description and the resolved flag.
 */
package app.beacon.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Eddystone EID data.
 */


public class EddystoneEid implements Parcelable {

    /**
     * Must be non-null, because equals and hashCode dereference it directly.
     */
    public final String eid;
    public final String beaconName;
    public final String description;
    public final List<AttachmentInfo> attachmentInfos;
    /**
     * The public constructor sets this to false; only the Parcel constructor can restore true.
     */
    private final boolean isResolved;

    /**
     * attachmentInfos stays null here, so hasAttachments returns false and toString prints "0".
     */
    public EddystoneEid(String eid) {
        this.eid = eid;
        this.beaconName = null;
        this.description = null;
        this.attachmentInfos = null;
        this.isResolved = false;
    }


    public static class AttachmentInfo implements Parcelable {
        public final String key;
        public final String value;


        /**
         * Reads key then value, the same order writeToParcel writes them.
         */
        protected AttachmentInfo(Parcel in) {
            key = in.readString();
            value = in.readString();
        }


        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            AttachmentInfo that = (AttachmentInfo) o;

            if (key != null ? !key.equals(that.key) : that.key != null) return false;
            return value != null ? value.equals(that.value) : that.value == null;

        }

        @Override
        public int hashCode() {
            int result = key != null ? key.hashCode() : 0;
            result = 31 * result + (value != null ? value.hashCode() : 0);
            return result;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(key);
            dest.writeString(value);
        }

        public static final Creator<AttachmentInfo> CREATOR = new Creator<AttachmentInfo>() {
            @Override
            public AttachmentInfo createFromParcel(Parcel in) {
                return new AttachmentInfo(in);
            }

            @Override
            public AttachmentInfo[] newArray(int size) {
                return new AttachmentInfo[size];
            }
        };
    }


    /**
     * Reads in the exact order writeToParcel writes. attachmentInfos is always a fresh list here,
     * so an unparcelled instance never has a null list.
     */
    protected EddystoneEid(Parcel in) {
        eid = in.readString();
        beaconName = in.readString();
        description = in.readString();
        attachmentInfos = new ArrayList<>();
        in.readTypedList(attachmentInfos, AttachmentInfo.CREATOR);

        // The flag was written with writeValue as a boxed Boolean. readValue returns that box, and
        // the cast unboxes it.
        isResolved = (Boolean) in.readValue(null);
    }


    /**
     * Returns false both for the null list from the public constructor and for an empty one.
     */
    public boolean hasAttachments() {
        return attachmentInfos != null && !attachmentInfos.isEmpty();
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EddystoneEid that = (EddystoneEid) o;

        // attachmentInfos is not compared, so two instances that differ only in attachments are
        // equal, and hashCode matches this.
        if (isResolved != that.isResolved) return false;
        if (!eid.equals(that.eid)) return false;
        if (beaconName != null ? !beaconName.equals(that.beaconName) : that.beaconName != null)
            return false;
        return description != null ? description.equals(that.description) : that.description == null;

    }

    @Override
    public int hashCode() {
        int result = eid.hashCode();
        result = 31 * result + (beaconName != null ? beaconName.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (isResolved ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Only the first attachment is printed, or "0" when there are none.
        return "EddystoneEID{" +
                "eid='" + eid + '\'' +
                ", beaconName='" + beaconName + '\'' +
                ", description='" + description + '\'' +
                ", attachmentInfos=" + (hasAttachments() ? attachmentInfos.get(0) : "0") +
                ", isResolved=" + isResolved +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(eid);
        dest.writeString(beaconName);
        dest.writeString(description);
        // Writes the count and then each AttachmentInfo's own fields, which readTypedList in the
        // Parcel constructor reverses.
        dest.writeTypedList(attachmentInfos);
        dest.writeValue(isResolved);
    }

    public static final Parcelable.Creator<EddystoneEid> CREATOR = new Parcelable.Creator<EddystoneEid>() {
        @Override
        public EddystoneEid createFromParcel(Parcel in) {
            return new EddystoneEid(in);
        }

        @Override
        public EddystoneEid[] newArray(int size) {
            return new EddystoneEid[size];
        }
    };
}
