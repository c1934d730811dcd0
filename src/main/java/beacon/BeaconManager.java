/*
 * Call connect first: scanning and ranging return early with a warning until connect has built the
 * worker thread, driver and scanner. Two flags, eddystoneScanId and ranging, share one scanner.
 * Each start sets its flag and starts the scanner, and the scanner stops only when both flags are
 * cleared. Scan callbacks fill the cache, while listener calls and ready callbacks are posted to
 * the main thread through mainHandler. disconnect tears the machinery down and clears both flags.
 */
package beacon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.bluetooth.BluetoothDevice;

import app.beacon.model.BeaconFrame;
import app.beacon.parse.BeaconFilter;
import app.beacon.parse.BeaconParser;
import app.estimote.EstimoteLog;
import app.nearby.WorkerThread;
import beacon.filter.DeviceSignalFilter;
import beacon.filter.ScanOptions;
import beacon.record.ScanRecord2;
import beacon.scan.BeaconScanner;
import beacon.scan.FilteredBleScanDriver;
import beacon.scan.HandlerScanner;
import beacon.scan.ScanCache;
import beacon.scan.ScanDriver;
import beacon.scan.ScanPeriods;
import beacon.type.BeaconType;
import com.estimote.sdk.service.BeaconService;
import eddystone.Eddystone;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The app's entry to beacon scanning. connect sets up the Bluetooth LE scan driver and the
 * scan/wait cycle on a worker thread; while Eddystone scanning or ranging is on, each advertisement
 * is smoothed (DeviceSignalFilter), parsed (app.beacon.parse.BeaconParser) and cached (ScanCache),
 * and at the end of every scan period the Eddystone beacons in range, strongest first
 * (BeaconFilter), go to the listeners on the main thread.
 */
public class BeaconManager {
    public interface ServiceReadyCallback {
        void onServiceReady();
    }

    public interface ServiceReadyListener {
        void onServiceReady();
    }

    public interface EddystoneListener {
        void onEddystonesFound(List<Eddystone> eddystones);
    }

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScanCache cache = new ScanCache();
    private final BeaconFilter eddystoneFilter = new BeaconFilter();
    private final DeviceSignalFilter signalFilter;
    /**
     * Default cycle of one-second scans with no wait, used unless setScanPeriod is called.
     */
    private ScanPeriods scanPeriods = new ScanPeriods(1000L, 0L);
    private WorkerThread worker;
    private ScanDriver driver;
    private BeaconScanner scanner;
    private EddystoneListener eddystoneListener;
    private EddystoneListener rangeListener;
    private ServiceReadyListener serviceReadyListener;
    private String eddystoneScanId;
    private boolean ranging;
    private boolean connected;

    /**
     * Forwards the broadcast scan alarm to the current scanner; the field is read once into a
     * local, so the null check and the call use the same object.
     */
    private final BeaconService.ScanAlarmBroadcastReceiver.Listener alarmListener = new BeaconService.ScanAlarmBroadcastReceiver.Listener() {
        @Override
        public void onScanAlarm() {
            BeaconScanner current = scanner;
            if (current != null) {
                current.onAlarm(BeaconScanner.AlarmType.SYSTEM_ALARM);
            }
        }
    };

    private final BeaconScanner.ScanListener scanListener = new BeaconScanner.ScanListener() {
        @Override
        public void onDeviceFound(BluetoothDevice device, int rssi, ScanRecord2 scanRecord, long timestampMillis) {
            // A result without a parsed record cannot become a frame, so it is dropped.
            if (scanRecord == null) {
                return;
            }
            // Smooths each device's signal as if it were an Eddystone UID beacon, whatever it
            // turns out to be, before parsing.
            int smoothed = signalFilter.filterRssi(device, rssi, timestampMillis, BeaconType.EDDYSTONE_UID);
            BeaconFrame frame = BeaconParser.parseBeacon(device, smoothed, scanRecord, timestampMillis);
            if (frame != null) {
                // Stored with the monotonic elapsedRealtime clock rather than the scan's
                // timestamp, so the snapshot below measures age on the same clock.
                cache.addEddystone(frame, SystemClock.elapsedRealtime());
            }
        }

        @Override
        public void onBatchComplete() {
            // Runs at the end of each scan period: takes the cache contents as of now, lets
            // BeaconFilter pick and order them, then wraps each frame as an Eddystone.
            List<BeaconFrame> frames = eddystoneFilter.resolveAll(cache.snapshot(SystemClock.elapsedRealtime()));
            final List<Eddystone> eddystones = new ArrayList<>();
            for (BeaconFrame frame : frames) {
                eddystones.add(new Eddystone(frame));
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The flags are checked when the posted task runs on the main thread, so
                    // stopping before then suppresses that delivery; each listener gets its own
                    // copy of the list.
                    if (eddystoneScanId != null && eddystoneListener != null) {
                        eddystoneListener.onEddystonesFound(new ArrayList<>(eddystones));
                    }
                    if (ranging && rangeListener != null) {
                        rangeListener.onEddystonesFound(new ArrayList<>(eddystones));
                    }
                }
            });
        }

        @Override
        public void onError(int errorCode) {
            // Errors are only logged; the scan is not restarted here.
            EstimoteLog.warn("Bluetooth scan error " + errorCode);
        }
    };

    public BeaconManager(Context context) {
        // Holding the application context keeps the manager from retaining an activity; the passed
        // context is used only when getApplicationContext returns null.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.signalFilter = new DeviceSignalFilter(this.context);
    }

    /**
     * Starts the scanning machinery; the callback (and any ServiceReadyListener) runs on the main
     * thread once it is ready.
     */
    public void connect(final ServiceReadyCallback callback) {
        // A second connect skips setup but still posts the callback. The driver is built before
        // the scanner that wraps it, and connected is set last.
        if (!connected) {
            worker = new WorkerThread("BeaconManager", Process.THREAD_PRIORITY_BACKGROUND);
            driver = new FilteredBleScanDriver(context, scanPeriods, scanListener);
            driver.applyFilters(new ScanOptions());
            scanner = new HandlerScanner(context, worker, scanPeriods, driver, false, scanListener);
            scanner.configure(scanPeriods, BeaconScanner.ScanPowerMode.FOREGROUND);
            BeaconService.ScanAlarmBroadcastReceiver.addListener(alarmListener);
            connected = true;
        }
        // Posted even when already connected, so the callback always runs on the main thread after
        // connect has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onServiceReady();
                }
                notifyServiceReady();
            }
        });
    }

    private void notifyServiceReady() {
        // Checked when the post runs, so a disconnect in between suppresses the notification.
        if (connected && serviceReadyListener != null) {
            serviceReadyListener.onServiceReady();
        }
    }

    public void disconnect() {
        if (!connected) {
            return;
        }
        // The alarm listener is removed first, so no alarm reaches the scanner while it is being
        // stopped and reset.
        BeaconService.ScanAlarmBroadcastReceiver.removeListener(alarmListener);
        scanner.stop();
        scanner.reset();
        worker.quit();
        // Clearing the cache keeps beacons seen before the disconnect out of the first report
        // after a later connect.
        cache.clear();
        eddystoneScanId = null;
        ranging = false;
        connected = false;
    }

    /** Scan for scanPeriodMillis, then rest for waitTimeMillis, over and over. */
    public void setScanPeriod(long scanPeriodMillis, long waitTimeMillis) {
        // Stored even before connect so that connect builds the driver and scanner with these
        // periods; once connected, the driver and scanner are updated in place.
        scanPeriods = new ScanPeriods(scanPeriodMillis, waitTimeMillis);
        cache.setScanPeriods(scanPeriods);
        if (driver != null) {
            driver.applySettings(scanPeriods, false, false);
            scanner.configure(scanPeriods, BeaconScanner.ScanPowerMode.FOREGROUND);
        }
    }

    public void setEddystoneListener(EddystoneListener listener) {
        this.eddystoneListener = listener;
    }

    public void setRangeListener(EddystoneListener listener) {
        this.rangeListener = listener;
    }

    public void setServiceReadyListener(ServiceReadyListener listener) {
        this.serviceReadyListener = listener;
        // When already connected, the listener is told on the next main-thread pass; otherwise the
        // post made by connect notifies it.
        if (connected) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    notifyServiceReady();
                }
            });
        }
    }

    /** Starts Eddystone discovery; the returned id stops it. Null when not connected. */
    public String startEddystoneScanning() {
        if (!connected) {
            EstimoteLog.warn("startEddystoneScanning before connect");
            return null;
        }
        // Each call makes a new id that replaces the previous one, so an older id no longer stops
        // discovery.
        eddystoneScanId = UUID.randomUUID().toString();
        startScanner();
        return eddystoneScanId;
    }

    public void stopEddystoneScanning(String scanId) {
        // A null or outdated id is ignored.
        if (scanId != null && scanId.equals(eddystoneScanId)) {
            eddystoneScanId = null;
            // Ranging keeps the scanner running even after discovery stops.
            stopScannerIfIdle();
        }
    }

    /** Reports the Eddystone beacons in range to the range listener every scan period. */
    public void startRanging() {
        if (!connected) {
            EstimoteLog.warn("startRanging before connect");
            return;
        }
        ranging = true;
        startScanner();
    }

    private void startScanner() {
        // A failed start is only logged; the flag the caller set stays on.
        if (!scanner.start()) {
            EstimoteLog.warn("Could not start scanning (Bluetooth off or missing)");
        }
    }

    private void stopScannerIfIdle() {
        if (eddystoneScanId == null && !ranging && scanner != null) {
            scanner.stop();
        }
    }
}
