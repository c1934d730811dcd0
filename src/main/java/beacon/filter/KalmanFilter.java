/*
 * One-dimensional smoothing filter for signal strength: each reading updates a position and
 * velocity estimate along with its uncertainty terms, and the floored position is returned. State
 * starts from reset() with a very large uncertainty, so the first reading dominates. reset() runs
 * again whenever the gap between readings exceeds the interval given to the constructor in
 * milliseconds.
 */
package beacon.filter;

public class KalmanFilter implements SmoothingFilter {
    private double interval;
    private Long lastTimestamp;
    private double position;
    private double velocity;
    private double lastEstimate;
    private double covariance;
    private double variance;
    private double noise;
    private double drag;

    public KalmanFilter(long interval) {
        this.interval = interval / 1000.0;

        reset();
    }

    private void reset() {
        this.position = -128;
        this.velocity = 0;
        this.lastEstimate = -128;
        this.covariance = 1e8;
        this.variance = 1e8;
        this.drag = 0;
        this.noise = 0.0;
    }

    @Override
    public int filter(int rawReading, long timestamp) {
        /**
         * Readings above 20 are passed through unfiltered.
         */
        if (rawReading > 20 || rawReading > 20.0) {
            return rawReading;
        }

        double elapsed = 0;

        /**
         * We check if we've been away from
         * the device for too long, and need
         * to reset the state.
         */
        if (lastTimestamp != null) {
            elapsed = (timestamp - lastTimestamp) / 1000.0;
            if (elapsed > this.interval) {
                reset();
                elapsed = 0;
                lastTimestamp = timestamp;
            }
        }

        lastTimestamp = timestamp;

        // Snapshot the previous state so every update below uses old values, even after velocity
        // has already been overwritten.
        double sp = position;
        double sv = velocity;
        double sc = covariance;
        double sd = drag;
        double sn = noise;
        double su = variance;

        // The predicted uncertainty su2 grows with elapsed times variance; at elapsed 0 it equals
        // the noise term alone.
        double su2 = sn + (elapsed * su);
        double savg = sp + (elapsed * sv) - rawReading;
        double sd2 = 2.0 * elapsed + 0.5 * sc + 0.5 * elapsed * (su2 + sd) + 0.5 * 81.0;

        velocity = sv - (0.5 * su2 * savg) / sd2;
        // Tracing a first reading of -60 after reset: elapsed 0, savg -68, sd2 50000040.5, so
        // posterior is about -60.00006, which Math.floor turns into -61.
        double posterior = rawReading + ((40.5 * savg) / sd2);
        variance = su + ((elapsed * 0.04) / 0.5) - ((0.5 * (sd + (elapsed * su)) * su2) / sd2);
        drag = noise = (0.5 * (81.0 * su2)) / sd2;
        covariance = 81.0 - (3280.5 / sd2);

        position = posterior;
        lastEstimate = posterior;

        /**
         * Always return filtered reading.
         */
        return (int) Math.floor(posterior);
    }
}
