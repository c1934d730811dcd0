/*
 * Compact result of parseEidFrame: MAC, txPower, RSSI and the 8 EID bytes wrapped in a HexCodec.
 * Equality and hashing use only the MAC and the hex text of serviceData, so one beacon seen at
 * different signal strengths compares equal. A null MAC or a null serviceData is handled in both
 * methods.
 */
package app.beacon.parse;

import app.beacon2.MacAddress;

import app.util.HexCodec;

/**
 * Summary information about a beacon.
 */
public class BeaconSummary {

    public final MacAddress macAddress;
    public final int txPower;
    public final int rssi;
    public final HexCodec serviceData;

    public BeaconSummary(MacAddress macAddress,
                         int txPower,
                         int rssi,
                         HexCodec serviceData) {
        this.macAddress = macAddress;
        this.txPower = txPower;
        this.rssi = rssi;
        this.serviceData = serviceData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BeaconSummary that = (BeaconSummary) o;

        if (macAddress != null ? !macAddress.equals(that.macAddress) : that.macAddress != null)
            return false;
        // Compares the hex strings, not HexCodec objects, matching hashCode's use of hex().
        return serviceData != null ? that.serviceData != null && serviceData.hex().equals(that.serviceData.hex()) : that.serviceData == null;
    }

    @Override
    public int hashCode() {
        int result = macAddress != null ? macAddress.hashCode() : 0;
        result = 31 * result + (serviceData != null ? serviceData.hex().hashCode() : 0);
        return result;
    }
}
