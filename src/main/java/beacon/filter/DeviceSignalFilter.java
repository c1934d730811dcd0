/*
 * Smooths RSSI readings per Bluetooth device. filterRssi keeps one SmoothingFilter per device in a
 * concurrent map, creates it when a device is first seen, stamps the reading's time, and runs the
 * reading through that filter. About every 30 seconds of reading time, a sweep drops devices that
 * have not been seen for more than 30 seconds. A device that returns after that gets a fresh
 * filter. When the feature flag is on, the raw value is returned and no state is touched.
 */
package beacon.filter;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import beacon.type.BeaconType;
import app.util.FeatureFlag;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceSignalFilter {
    private static class DeviceState {
        SmoothingFilter filter;
        long lastSeen;
    }

    private Context context;
    private Map devices;
    private Long lastCleanup;

    public DeviceSignalFilter(Context context) {
        this.devices = new ConcurrentHashMap();
        this.context = context;
    }

    private void removeStale(long ts) {
        Set staleItems = new HashSet();

        for (Map.Entry entry : (Set<Map.Entry>) devices.entrySet()) {
            if ((ts - ((DeviceState) entry.getValue()).lastSeen) > (30 * 1000)) {
                staleItems.add(entry.getKey());
            }
        }

        for (BluetoothDevice device : (Set<BluetoothDevice>) staleItems) {
            devices.remove(device);
        }
    }

    public int filterRssi(BluetoothDevice device, int rssi, long ts, BeaconType type) {
        if (FeatureFlag.DISABLE_SIGNAL_FILTERING.isEnabled(context)) {
            return rssi;
        }

        DeviceState state = (DeviceState) devices.get(device);

        if (state == null) {
            state = new DeviceState();
            // Nearables get a 10-second gap before their filter resets itself, other types 5
            // seconds; KalmanFilter takes milliseconds and converts them to seconds.
            state.filter = new KalmanFilter((type == BeaconType.NEARABLE ? 10 : 5) * 1000);
            devices.put(device, state);
        }

        // The current device is stamped before the sweep, so it is never the one removed in the
        // same call.
        state.lastSeen = ts;

        if (lastCleanup == null || (ts - lastCleanup) > (30 * 1000)) {
            removeStale(ts);
            lastCleanup = ts;
        }

        return state.filter.filter(rssi, ts);
    }
}
