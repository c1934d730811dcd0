/*
 * Drives Android's BluetoothLeScanner and forwards each result to the ScanListener as device,
 * RSSI, parsed record and timestamp in milliseconds. applySettings and applyFilters change what
 * the next startScan uses, and restart a running scan so the change takes effect. When the
 * controller supports offloaded batching, results arrive in delayed batches and are flushed before
 * stopping. The scan callback recovers from error code -99 by dropping all filters and restarting.
 */
package beacon.scan;

import app.estimote.EstimoteLog;
import app.nearby.DeviceQuirks;
import app.nearby.ScanFilterFactory;
import app.util.FeatureFlag;
import app.util.ObjectUtils;
import app.util.Preconditions;
import beacon.filter.ScanOptions;
import beacon.record.ScanRecord2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BleScanDriver implements ScanDriver {

    protected ScanPeriods scanPeriods;

    private final Context context;

    private final BeaconScanner.ScanListener listener;

    private final ScanCallback scanCallback;
    private final BluetoothAdapter adapter;
    private final List filters = new ArrayList();
    private final ScanSettings.Builder settingsBuilder;
    private BluetoothLeScanner leScanner;
    /**
     * True only between a successful startScan and the next stop() or onScanFailed; start(),
     * stop() and restartScan rely on it.
     */
    private boolean scanning;
    /**
     * Last code reported by onScanFailed; start() clears it so each new attempt can report the
     * same code again.
     */
    private Integer lastErrorCode;
    private boolean batchingSupported;
    /**
     * Set once error -99 is seen and never cleared, which stops applyFilters from adding filters
     * again.
     */
    private boolean filtersDisabled;
    private long lastResultTime = 0;

    public BleScanDriver(Context context, ScanPeriods scanPeriods, BeaconScanner.ScanListener callback) {
        this.context = (Context) Preconditions.checkNotNull(context, "context == null");
        this.listener = (BeaconScanner.ScanListener) Preconditions.checkNotNull(callback, "callback == null");

        // Without BLE every Bluetooth field stays null, so start() returns false at its adapter
        // check and applySettings only stores the periods.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            EstimoteLog.info("No Bluetooth LE on this device.");
            this.adapter = null;
            this.leScanner = null;
            this.scanCallback = null;
            this.settingsBuilder = null;
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            this.adapter = bluetoothManager.getAdapter();
            if (this.adapter != null) {
                try {
                    this.batchingSupported = this.adapter.isOffloadedScanBatchingSupported() && !FeatureFlag.DISABLE_BATCH_SCANNING.isEnabled(context)
                            && DeviceQuirks.isNotGalaxySeries();
                } catch (NullPointerException exception) {
                    this.batchingSupported = false;
                }
                this.leScanner = adapter.getBluetoothLeScanner();
            } else {
                this.batchingSupported = false;
            }

            this.settingsBuilder = new ScanSettings.Builder();
            // The builder must exist before this call, because applySettings returns early on a
            // null builder; the first settings are background mode outside any region. No scan
            // runs yet, so its restartScan does nothing.
            this.applySettings(scanPeriods, true, false);
            this.scanCallback = createScanCallback();
        }
    }

    private ScanCallback createScanCallback() {
        return new ScanCallback() {
            @Override
            public void onBatchScanResults(List results) {
                lastResultTime = SystemClock.elapsedRealtime();
                for (Object resultObj : results) {
                    ScanResult result = (ScanResult) resultObj;
                    listener.onDeviceFound(result.getDevice(), result.getRssi(), parseRecord(result.getScanRecord()),
                            TimeUnit.NANOSECONDS.toMillis(result.getTimestampNanos()));
                }
                // An empty batch does not signal a completed batch to the listener.
                if (!results.isEmpty()) {
                    listener.onBatchComplete();
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // scanning is cleared before the restart below so start() gets past its
                // already-scanning guard.
                boolean wasScanning = scanning;
                scanning = false;
                // A code equal to the previous one is neither logged nor reported, so a repeated
                // failure reaches the listener once until start() clears lastErrorCode.
                if (ObjectUtils.equal(lastErrorCode, errorCode)) {
                    return;
                }

                lastErrorCode = errorCode;
                String message = String.format("Unable to start BLE scanning. Error code %d", errorCode);
                EstimoteLog.error(message);
                // Error -99 clears the filter list, so the restart scans without filters; any
                // other code is reported to the listener as -1.
                if (errorCode == -99) {
                    EstimoteLog.debug("Detected hardware filters problem (too many filters). Switching hardware filters off.");
                    filtersDisabled = true;
                    filters.clear();
                    if (wasScanning) {
                        start();
                    }
                } else {
                    listener.onError(-1);
                }

            }

            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                listener.onDeviceFound(result.getDevice(), result.getRssi(), parseRecord(result.getScanRecord()), TimeUnit.NANOSECONDS.toMillis(result.getTimestampNanos()));
            }
        };
    }

    private boolean isBluetoothOff() {
        try {
            return !(adapter != null && adapter.isEnabled() && adapter.getState() == BluetoothAdapter.STATE_ON);
        } catch (Exception e) {
            // An adapter that throws here is not reported as off.
            return false;
        }
    }

    private void restartScan() {
        if (scanning) {
            EstimoteLog.debug("Restarting scan");
            stop();
            start();
        }
    }

    private ScanRecord2 parseRecord(ScanRecord record) {
        return ScanRecord2.parse(record.getBytes());
    }

    @Override
    public void release() {
        stop();
    }

    @Override
    public void applyFilters(ScanOptions options) {
        // Filters are rebuilt only when Bluetooth is on, the controller offloads filtering, the
        // feature flag allows it, error -99 has not occurred and DeviceQuirks accepts the device;
        // otherwise the current list is kept.
        if (this.adapter != null && !isBluetoothOff() && this.adapter.isOffloadedFilteringSupported()
                && !FeatureFlag.DISABLE_HARDWARE_FILTERING.isEnabled(this.context) && !this.filtersDisabled && DeviceQuirks.isSupportedDevice()) {
            filters.clear();
            filters.addAll(ScanFilterFactory.buildFilters(options));
            EstimoteLog.verbose("Filters updated: " + this.filters.size() + " filters");
            // startScan reads the filter list, so a running scan must restart to use the new
            // filters.
            this.restartScan();
        }
    }

    @Override
    public void flushBatch() {
        if (this.batchingSupported && scanCallback != null) {
            EstimoteLog.debug("Flushing pending batch scan.");
            this.leScanner.flushPendingScanResults(scanCallback);
        }
    }

    @Override
    public void applySettings(ScanPeriods scanPeriods, boolean isBackgroundMode, boolean isInAnyRegion) {
        EstimoteLog.debug("Updating scan settings: " + scanPeriods.toString() + " bg mode = " + isBackgroundMode + " isInAnyRegion = " + isInAnyRegion);

        this.scanPeriods = scanPeriods;
        if (this.settingsBuilder == null) {
            return;
        }

        // Batching applies only outside any region: a scanPeriodMillis of 10000 delays reports by
        // 10000 ms and delivers them through onBatchScanResults, while 0 delivers each result at
        // once through onScanResult.
        this.settingsBuilder.setReportDelay(this.batchingSupported && !isInAnyRegion ? scanPeriods.scanPeriodMillis : 0L);

        this.settingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        this.settingsBuilder.setScanMode(isBackgroundMode ? ScanSettings.SCAN_MODE_BALANCED : ScanSettings.SCAN_MODE_LOW_LATENCY);

        // The builder is only read by start(), so a running scan is restarted to apply it.
        this.restartScan();
    }

    public boolean isBatchingSupported() {
        return batchingSupported;
    }

    @Override
    public synchronized boolean start() {
        if (scanning) {
            return false;
        }

        if (this.adapter == null) {
            EstimoteLog.debug("No bluetooth adapter on this device, not starting scanning.");
            return false;
        }

        if (isBluetoothOff()) {
            EstimoteLog.debug("Bluetooth is off, not starting scanning");
            return false;
        }

        // The scanner is fetched again because the adapter returns null for it while Bluetooth is
        // off, for example at construction.
        if (leScanner == null) {
            leScanner = this.adapter.getBluetoothLeScanner();
        }

        if (leScanner == null) {
            EstimoteLog.debug("Bluetooth is disabled, not starting scanning");
            return false;
        }

        try {
            // Cleared before startScan so a failure of this attempt is reported even if it repeats
            // the last code.
            lastErrorCode = null;
            leScanner.startScan(this.filters, settingsBuilder.build(), this.scanCallback);
            EstimoteLog.debug("STARTED SCAN");
        } catch (Exception error) {
            EstimoteLog.errorWithCause("Bluetooth is off, not starting scanning", error);
            listener.onError(-1);
            return false;
        }

        scanning = true; // Do following line after call scan, because it can trigger exception
        return true;
    }

    @Override
    public synchronized void stop() {
        try {
            // stopScan is only called on a running scan with Bluetooth on; pending batched results
            // are flushed first so they reach the listener before the scan ends.
            if (scanning && leScanner != null && adapter != null && !isBluetoothOff() && adapter.getState() == BluetoothAdapter.STATE_ON) {
                this.flushBatch();
                leScanner.stopScan(this.scanCallback);
                EstimoteLog.debug("STOPPED SCAN");
            }
        } catch (Exception error) {
            EstimoteLog.wtfWithCause("BluetoothAdapter throws unexpected exception", error);
        }

        // The flag is cleared even when stopScan throws, so the next start() can try again.
        scanning = false;
    }

}
