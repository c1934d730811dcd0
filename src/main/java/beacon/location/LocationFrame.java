/*
 * Minimal frame that holds only the sender's address, which ScanCache uses as its key.
 */
package beacon.location;

import app.beacon2.MacAddress;

/**
 * A location beacon's advertisement, kept in ScanCache under the sender's address.
 */
public class LocationFrame {
    public final MacAddress macAddress;

    public LocationFrame(MacAddress macAddress) {
        this.macAddress = macAddress;
    }
}
