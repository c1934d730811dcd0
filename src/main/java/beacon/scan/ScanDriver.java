/*
 * Low-level scan control that the scanners delegate to: settings, hardware filters, batch
 * flushing, start and stop.
 */
package beacon.scan;

import beacon.filter.ScanOptions;

public interface ScanDriver {
    void release();

    void applyFilters(ScanOptions options);

    void flushBatch();

    void applySettings(ScanPeriods scanPeriods, boolean isBackgroundMode, boolean isInAnyRegion);

    boolean start();

    void stop();
}
