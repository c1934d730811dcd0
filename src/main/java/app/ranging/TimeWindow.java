/*
 * Immutable pair of millisecond values; nothing here checks that durationMs fits within periodMs.
 */
package app.ranging;

/**
 * The ranging timing RangingManager works with: a period and the window length (durationMs) that
 * gates stay open for.
 */
public class TimeWindow {
    public final long periodMs;
    public final long durationMs;

    public TimeWindow(long periodMs, long durationMs) {
        this.periodMs = periodMs;
        this.durationMs = durationMs;
    }
}
