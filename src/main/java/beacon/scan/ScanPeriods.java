/*
 * Immutable scan and wait durations in milliseconds with value equality, so two instances with the
 * same numbers count as the same settings.
 */
package beacon.scan;

/**
 * One scan/wait cycle: scan for scanPeriodMillis, then rest for waitTimeMillis.
 */
public class ScanPeriods {
    public final long scanPeriodMillis;
    public final long waitTimeMillis;

    public ScanPeriods(long scanPeriodMillis, long waitTimeMillis) {
        this.scanPeriodMillis = scanPeriodMillis;
        this.waitTimeMillis = waitTimeMillis;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ScanPeriods && ((ScanPeriods) o).scanPeriodMillis == scanPeriodMillis
                && ((ScanPeriods) o).waitTimeMillis == waitTimeMillis;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits; this stays consistent with equals, because equal
        // periods still give equal results.
        return (int) (31 * scanPeriodMillis + waitTimeMillis);
    }

    @Override
    public String toString() {
        return "ScanPeriods{scan=" + scanPeriodMillis + "ms, wait=" + waitTimeMillis + "ms}";
    }
}
