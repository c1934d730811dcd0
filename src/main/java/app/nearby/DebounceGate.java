package app.nearby;

import android.os.Messenger;

import app.beacon2.BeaconId;

/**
 * Client that tracks a debounce window started at a given time.
 */
public class DebounceGate extends ProximityClient {

    /**
     * Whether the debounce window is running.
     */
    private boolean active;
    /**
     * -1 means no start time is recorded. isWithinWindow is false while this holds.
     */
    private long    startTime = -1;

    public DebounceGate(BeaconId beaconId_capture_entry, Messenger messenger_restricion) {
        super(beaconId_capture_entry, messenger_restricion);
    }

    /**
     * Ends a running window once the given delay has passed since its start; returns true if it was ended.
     */
    public boolean resetIfExpired(long time, long delay_peroid) {
        // Only ends a running window. Once the delay has passed, the start time is cleared so that
        // tryStart can open a new window.
        if (active && !isWithinWindow(time, delay_peroid)) {
            // Window exceeded
            startTime = -1;
            active = false;
            return true;
        } else {
            // Within window
            return false;
        }
    }

    public boolean isWithinWindow(long time, long debounceDelay) {
        // Window is half-open. With start 100 and delay 50, time 149 is inside and time 150 is
        // not.
        return startTime != -1 && (time - startTime < debounceDelay);
    }

    /**
     * Records the start time; returns true if the window was not already running.
     */
    public boolean tryStart(long currentTime) {
        // Always moves the start to currentTime, even while running, so each call extends the
        // window.
        startTime = currentTime;
        if (!active) {
            active = true;
            return true;
        } else {
            return false;
        }
    }

}
