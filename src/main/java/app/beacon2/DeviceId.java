/*
 * Wraps a device identifier of at least six bytes, held in a private copy that no method changes,
 * so each instance acts as a value. It is created from a whole array, from a slice of one, from
 * hex text, or from a Parcel, and every path goes through the one constructor. That constructor
 * enforces the minimum length. Two instances are equal when their bytes match, and the hash agrees
 * with that. The hex form is lower case with no separators.
 */
package app.beacon2;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.HexCodec;
import app.util.Preconditions;

import java.util.Arrays;

public class DeviceId implements Parcelable {

	/**
	 * Its length is at least 6, so toHex and toString can always read index 0.
	 */
	private final byte[] bytes;

	/**
	 * Copies exactly length bytes starting at offset; arraycopy throws if that range runs past the
	 * end of the source array.
	 */
	private DeviceId(byte[] bytes, int offset, int length) {
		Preconditions.requireNonNull(bytes);
		Preconditions.checkArgument(length >= 6, "Device ID must be at least 6 bytes long");

		this.bytes = new byte[length];
		System.arraycopy(bytes, offset, this.bytes, 0, length);
	}

	public static DeviceId fromBytes(byte[] bytes) {
		return new DeviceId(bytes, 0, bytes.length);
	}

	public static DeviceId fromBytesRange(byte[] bytes, int offset, int length) {
		return new DeviceId(bytes, offset, length);
	}

	public static DeviceId fromHex(String hex) {
		Preconditions.requireNonNull(hex);
		// Integer division lets an odd length pass this check, for example 13 characters give 13 /
		// 2 = 6.
		Preconditions.checkArgument(hex.length() / 2 >= 6, "Device ID must be at least 6 bytes long");
		byte[] bytes = HexCodec.decodeHex(hex.toLowerCase()).toByteArray();
		return new DeviceId(bytes, 0, bytes.length);
	}

	/**
	 * The key form used by caches and the cloud: the same lower-case hex text as toHex.
	 */
	public String asString() {
		return toHex();
	}

	public String toHex() {
		StringBuffer buf = new StringBuffer();
		// %02x on a byte gives two digits even for negative values, so -1 becomes "ff".
		buf.append(String.format("%02x", this.bytes[0]));
		for(int i=1; i<this.bytes.length; ++i)
			buf.append(String.format("%02x", this.bytes[i]));
		return buf.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		DeviceId deviceId = (DeviceId) o;

		if (!Arrays.equals(this.bytes, deviceId.bytes)) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(this.bytes);
	}

	@Override
	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append('[');
		buf.append(String.format("%02x", this.bytes[0]));
		for(int i=1; i<this.bytes.length; ++i)
			buf.append(String.format("%02x", this.bytes[i]));
		buf.append(']');
		return buf.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The length goes first so that createFromParcel can size its buffer before calling
		// readByteArray.
		dest.writeInt(this.bytes.length);
		dest.writeByteArray(this.bytes);
	}

	public static final Parcelable.Creator<DeviceId> CREATOR = new Parcelable.Creator<DeviceId>() {
		@Override
		public DeviceId createFromParcel(Parcel source) {
			int len = source.readInt();
			byte[] buf = new byte[len];
			source.readByteArray(buf);
			// Going through the constructor checks the six-byte minimum again for parceled data.
			return new DeviceId(buf, 0, len);
		}

		@Override
		public DeviceId[] newArray(int size) {
			return new DeviceId[size];
		}
	};
}
