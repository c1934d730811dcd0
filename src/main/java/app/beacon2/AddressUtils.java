/*
 * Single helper that hands the address to MacAddress.parse, so a null or malformed address throws
 * IllegalArgumentException.
 */
package app.beacon2;

/**
 * Turns the address string a BluetoothDevice reports into the MacAddress a beacon is keyed by.
 */
public abstract class AddressUtils {
    public static MacAddress toDeviceId(String address) {
        return MacAddress.parse(address);
    }
}
