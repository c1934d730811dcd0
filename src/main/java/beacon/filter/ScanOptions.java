package beacon.filter;

import java.util.List;

public class ScanOptions {
    /**
     * Plain mutable flags; booleans default to false and beacons to null. The hardware scan filters
     * app.nearby.ScanFilterFactory builds: one per BeaconId in beacons, plus the families flagged.
     */
    public boolean includeNearables;
    public boolean includeServiceFilters;
    public boolean includeUuidService;
    public boolean includeUuidSecure;
    public boolean includeUuidTelemetry;

    public boolean includeNameFilters;

    public List beacons;
}
