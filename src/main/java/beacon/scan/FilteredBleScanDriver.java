/*
 * Skips the parent's applySettings, and the scan restart it causes, when the periods, background
 * flag and region flag all match the last call.
 */
package beacon.scan;

import android.content.Context;

public class FilteredBleScanDriver extends BleScanDriver {

    protected boolean inRegion;
    protected boolean inBackground;

    public FilteredBleScanDriver(Context context, ScanPeriods scanPeriods, BeaconScanner.ScanListener scanListener) {
        super(context, scanPeriods, scanListener);
    }

    @Override
    public void applySettings(ScanPeriods scanPeriods, boolean inBackground, boolean inRegion) {
        // this.scanPeriods is still null during the parent constructor's call, so that first call
        // always goes through.
        if (this.scanPeriods == null || !this.scanPeriods.equals(scanPeriods) || this.inBackground != inBackground || this.inRegion != inRegion) {
            super.applySettings(scanPeriods, inBackground, inRegion);
        }
        this.inBackground = inBackground;
        this.inRegion = inRegion;
    }
}
