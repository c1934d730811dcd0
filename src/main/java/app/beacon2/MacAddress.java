/*
 * Validated, case-normalised Bluetooth address. parse is the only public way to build one, and the
 * parcel creator restores a string that parse has already normalised.
 */
package app.beacon2;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

/**
 * A Bluetooth device address ("AA:BB:CC:DD:EE:FF"), kept in upper case so that equal addresses
 * compare equal whatever case they were written in.
 */
public class MacAddress implements Parcelable {
    private final String address;

    private MacAddress(String address) {
        this.address = address;
    }

    public static MacAddress parse(String address) {
        // Accepts six two-digit hex pairs split by colons or dashes, even mixed, as in
        // "aa-bb:cc:dd:ee:ff"; anything else, null included, throws.
        if (address == null || !address.matches("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}")) {
            throw new IllegalArgumentException("Invalid MAC address: " + address);
        }
        // That example becomes "AA:BB:CC:DD:EE:FF"; Locale.US keeps the upper-casing independent
        // of the device language.
        return new MacAddress(address.replace('-', ':').toUpperCase(Locale.US));
    }

    public String asString() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        // Equality is plain string equality on the normalised form, which is why parse normalises
        // first.
        return this == o || (o instanceof MacAddress && address.equals(((MacAddress) o).address));
    }

    @Override
    public int hashCode() {
        return address.hashCode();
    }

    @Override
    public String toString() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
    }

    public static final Creator<MacAddress> CREATOR = new Creator<MacAddress>() {
        @Override
        public MacAddress createFromParcel(Parcel in) {
            // Goes through the private constructor instead of parse, so the string written by
            // writeToParcel comes back unchanged.
            return new MacAddress(in.readString());
        }

        @Override
        public MacAddress[] newArray(int size) {
            return new MacAddress[size];
        }
    };
}
