/*
 * Runs Bluetooth scanning as repeated cycles of a scan period followed by a wait, moving between
 * INITIALIZED, SCANNING and WAITING. start() passes the scan period to b and starts the driver.
 * Each later onAlarm posts work to the worker thread, which either ends a scan cycle (stopping the
 * driver, reporting the batch, then waiting) or begins the next one. stop() and reset() call a and
 * return to INITIALIZED, after which alarms are ignored until start() runs again.
 */
package beacon.scan;

import app.estimote.EstimoteLog;
import app.nearby.WorkerThread;
import app.util.Preconditions;

import android.content.Context;

import com.estimote.sdk.service.BeaconService;

public class AlarmScanner implements BeaconScanner {
    private final WorkerThread handler;
    private final Context context;
    private ScanPeriods scanPeriods;
    private final ScanListener listener;
    private final ScanDriver driver;
    private AlarmScanner.ScanState state;

    public AlarmScanner(Context context, WorkerThread handler, ScanPeriods scanPeriods, ScanDriver scanDriver, ScanListener callback) {
        this.handler = (WorkerThread) Preconditions.checkNotNull(handler, "handler == null");
        this.context = (Context) Preconditions.checkNotNull(context, "context == null");
        this.scanPeriods = (ScanPeriods) Preconditions.checkNotNull(scanPeriods, "scanPeriods == null");
        this.listener = (ScanListener) Preconditions.checkNotNull(callback, "callback != null");
        this.driver = scanDriver;
        this.state = ScanState.INITIALIZED;
    }

    @Override
    public void reset() {
        BeaconService.ScanAlarmBroadcastReceiver.a(this.context);
        this.state = ScanState.INITIALIZED;
        this.driver.release();
    }

    /**
     * Alarms are ignored in INITIALIZED. The state is checked again inside the posted task because
     * it can change before the task runs; alarmType is only passed on when the wait time is zero.
     */
    @Override
    public void onAlarm(final AlarmScanner.AlarmType alarmType) {
        if (this.state != ScanState.INITIALIZED) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (AlarmScanner.this.state == ScanState.SCANNING) {
                        // stop() must run while the state is still SCANNING, or it returns early;
                        // it leaves the state INITIALIZED, which the lines below overwrite with
                        // WAITING.
                        AlarmScanner.this.stop();
                        AlarmScanner.this.listener.onBatchComplete();
                        AlarmScanner.this.state = ScanState.WAITING;
                        // With no wait, onAlarm is called again at once; it posts a new task,
                        // which finds WAITING and starts the next scan.
                        if (AlarmScanner.this.scanPeriods.waitTimeMillis == 0L) {
                            AlarmScanner.this.onAlarm(alarmType);
                        } else {
                            BeaconService.ScanAlarmBroadcastReceiver.b(AlarmScanner.this.context, AlarmScanner.this.scanPeriods.waitTimeMillis);
                        }
                    } else if (AlarmScanner.this.state == ScanState.WAITING) {
                        AlarmScanner.this.start();
                    }

                }
            });
        }
    }

    @Override
    public void configure(ScanPeriods scanPeriods, ScanPowerMode powerMode) {
        ScanPeriods currentScanPeriods = this.scanPeriods;
        if (currentScanPeriods.scanPeriodMillis != scanPeriods.scanPeriodMillis && currentScanPeriods.waitTimeMillis != scanPeriods.waitTimeMillis) {
            BeaconService.ScanAlarmBroadcastReceiver.a(this.context);
            if (this.state == ScanState.SCANNING) {
                BeaconService.ScanAlarmBroadcastReceiver.b(this.context, scanPeriods.scanPeriodMillis);
            } else if (this.state == ScanState.WAITING) {
                BeaconService.ScanAlarmBroadcastReceiver.b(this.context, scanPeriods.waitTimeMillis);
            }
        }

        this.scanPeriods = scanPeriods;
    }

    @Override
    public boolean start() {
        if (this.state == AlarmScanner.ScanState.SCANNING) {
            return true;
        }

        // b gets the scan period before the driver starts; if the driver then fails, the state
        // stays unchanged and false is returned.
        BeaconService.ScanAlarmBroadcastReceiver.b(this.context, this.scanPeriods.scanPeriodMillis);

        if (!this.driver.start()) {
            EstimoteLog.debug("Could not start Bluetooth scanning");
            return false;
        }

        this.state = AlarmScanner.ScanState.SCANNING;
        return true;
    }

    @Override
    public void stop() {
        if (this.state == AlarmScanner.ScanState.INITIALIZED) {
            return;
        }

        BeaconService.ScanAlarmBroadcastReceiver.a(this.context);
        this.state = ScanState.INITIALIZED;

        this.driver.stop();
    }

    private static enum ScanState {
        INITIALIZED,
        SCANNING,
        WAITING
    }
}
