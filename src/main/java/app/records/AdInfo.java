/*
 * Immutable holder for the heard beacon's address, kept as a plain string.
 */
package app.records;

/**
 * Where an ad record came from: the address of the beacon that was heard.
 */
public class AdInfo {
    public final String macAddress;

    public AdInfo(String macAddress) {
        this.macAddress = macAddress;
    }
}
