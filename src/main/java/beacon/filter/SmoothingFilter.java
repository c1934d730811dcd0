/*
 * Contract for turning a raw RSSI and its timestamp into a smoothed integer.
 */
package beacon.filter;

public interface SmoothingFilter {
    int filter(int rssi, long timestamp);
}
