/*
 * Runs scan-then-wait cycles, timed by a delayed task on the worker thread in FOREGROUND mode and
 * by b otherwise. Each onAlarm posts work to the worker thread that either ends a scan (reporting
 * a batch, and stopping the driver when there is a wait) or starts the next one. With
 * keepScanningInBackground in BACKGROUND mode the driver keeps running and is only restarted after
 * long runs. phase and powerMode are shared by the alarm tasks, configure, start and stop.
 */
package beacon.scan;

import app.estimote.EstimoteLog;
import app.nearby.WorkerThread;
import app.util.Preconditions;

import android.content.Context;
import android.os.SystemClock;

import com.estimote.sdk.service.BeaconService;

public class HandlerScanner implements BeaconScanner {

    private final WorkerThread handler;

    private final Context context;

    private final boolean keepScanningInBackground;

    private final ScanListener listener;

    private final ScanDriver driver;

    private ScanPeriods scanPeriods;

    private ScanPhase phase;

    /**
     * Null until configure runs, so until then neither FOREGROUND nor BACKGROUND branches apply
     * and alarms go through b.
     */
    private ScanPowerMode powerMode;

    private Runnable alarmTask;
    private long lastScanStart;
    /**
     * -1 lets the first foreground scheduleAlarm pass its refresh check, since it is not 0 and
     * elapsed time minus a zero delay is never at or below -1.
     */
    private long lastAlarmTime = -1L;
    private long lastAlarmDelay = 0L;

    private void resetAlarm(Context context, ScanPeriods scanPeriods) {
        if (this.powerMode == ScanPowerMode.FOREGROUND) {
            this.handler.removeCallbacks(this.alarmTask);
        } else if (this.scanPeriods.scanPeriodMillis != scanPeriods.scanPeriodMillis && this.phase == ScanPhase.SCANNING || this.phase == ScanPhase.INITIALIZED) {
            BeaconService.ScanAlarmBroadcastReceiver.a(context);
        }

    }

    private void setPhase(ScanPhase phase) {
        this.phase = phase;
    }

    private void scheduleAlarm(Context context, long delay) {
        if (this.powerMode == ScanPowerMode.FOREGROUND) {
            this.alarmTask = new Runnable() {
                @Override
                public void run() {
                    onAlarm(AlarmType.HANDLER_ALARM);
                }
            };
            this.handler.postDelayed(this.alarmTask, delay);
            // The system alarm is only refreshed once the previous backup delay has elapsed.
            if (this.lastAlarmTime != 0L && SystemClock.elapsedRealtime() - this.lastAlarmDelay <= this.lastAlarmTime) {
                return;
            }

            this.lastAlarmTime = SystemClock.elapsedRealtime();
            // Four full cycles capped at ten seconds: scan 1000 ms with wait 0 gives 4000 ms; scan
            // 3000 ms with wait 1000 ms gives 16000, capped to 10000.
            this.lastAlarmDelay = Math.min((this.scanPeriods.scanPeriodMillis + this.scanPeriods.waitTimeMillis) * 4L, 10000L);
            delay = this.lastAlarmDelay;
        }

        BeaconService.ScanAlarmBroadcastReceiver.b(context, delay);
    }


    public HandlerScanner(Context context, WorkerThread handler, ScanPeriods scanPeriods, ScanDriver scanDriver, boolean keepScanningInBackground, ScanListener callback) {
        this.handler = (WorkerThread) Preconditions.checkNotNull(handler, "handler == null");
        this.context = (Context) Preconditions.checkNotNull(context, "context == null");
        this.scanPeriods = (ScanPeriods) Preconditions.checkNotNull(scanPeriods, "scanPeriods == null");
        this.listener = (ScanListener) Preconditions.checkNotNull(callback, "callback != null");
        this.driver = scanDriver;
        this.keepScanningInBackground = keepScanningInBackground;
        this.setPhase(ScanPhase.INITIALIZED);
    }

    @Override
    public synchronized void reset() {
        // The phase is set before resetAlarm so its INITIALIZED case applies; stop() uses the same
        // order.
        this.setPhase(ScanPhase.INITIALIZED);
        this.resetAlarm(this.context, this.scanPeriods);
        this.driver.release();
    }

    @Override
    public void onAlarm(final AlarmType alarmType) {
        if (this.phase != ScanPhase.INITIALIZED) {
            // In foreground the handler task drives the cycle, so system alarms are dropped.
            if (alarmType == AlarmType.SYSTEM_ALARM && this.powerMode == ScanPowerMode.FOREGROUND) {
                return;
            }

            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (keepScanningInBackground && powerMode == ScanPowerMode.BACKGROUND) {
                        // Example: with scan 10000 ms and wait 5000 ms, a driver that has run more
                        // than 22000 ms since lastScanStart is restarted and a batch is reported.
                        if (phase == ScanPhase.SCANNING && lastScanStart != -1L && SystemClock.elapsedRealtime() - lastScanStart > scanPeriods.scanPeriodMillis + scanPeriods.waitTimeMillis + 7000L) {
                            driver.stop();
                            driver.start();
                            lastScanStart = SystemClock.elapsedRealtime();
                            listener.onBatchComplete();
                        }

                        if (phase == ScanPhase.WAITING) {
                            driver.start();
                            setPhase(ScanPhase.SCANNING);
                            lastScanStart = SystemClock.elapsedRealtime();
                        }

                        // In this mode the alarm fires again after every scan period, even while
                        // scanning continues.
                        scheduleAlarm(context, scanPeriods.scanPeriodMillis);
                    } else if (phase == ScanPhase.SCANNING) {
                        listener.onBatchComplete();
                        // With no wait the driver keeps running, and only the batch boundary is
                        // reported each scan period.
                        if (scanPeriods.waitTimeMillis != 0L) {
                            driver.stop();
                            setPhase(ScanPhase.WAITING);
                            scheduleAlarm(context, scanPeriods.waitTimeMillis);
                        } else {
                            scheduleAlarm(context, scanPeriods.scanPeriodMillis);
                        }
                    } else {
                        if (phase != ScanPhase.WAITING) {
                            return;
                        }

                        driver.start();
                        setPhase(ScanPhase.SCANNING);
                        scheduleAlarm(context, scanPeriods.scanPeriodMillis);
                    }

                }
            });
        }
    }

    @Override
    public void configure(final ScanPeriods scanPeriods, ScanPowerMode powerMode) {
        if (scanPeriods.equals(this.scanPeriods) && powerMode == this.powerMode) {
            return;
        }

        // Outside an active cycle only the mode is stored; the next start() schedules with it.
        if (this.phase != ScanPhase.SCANNING && this.phase != ScanPhase.WAITING) {
            this.powerMode = powerMode;
        } else {
            // resetAlarm runs before powerMode changes so it clears the timer of the old mode, and
            // compares against the old periods, which are replaced only at the end.
            this.resetAlarm(this.context, scanPeriods);
            this.powerMode = powerMode;
            this.scheduleAlarm(this.context, scanPeriods.scanPeriodMillis);
        }

        this.scanPeriods = scanPeriods;
    }

    @Override
    public synchronized boolean start() {
        // WAITING counts as started, so a second start() never restarts the driver.
        if (this.phase == ScanPhase.SCANNING || this.phase == ScanPhase.WAITING) {
            return true;
        }

        if (!this.driver.start()) {
            EstimoteLog.debug("Could not start Bluetooth scanning");
            return false;
        }

        // Scheduling happens only after the driver has started; a failed start leaves phase and
        // alarms unchanged.
        this.scheduleAlarm(this.context, this.scanPeriods.scanPeriodMillis);
        this.lastScanStart = SystemClock.elapsedRealtime();
        this.setPhase(ScanPhase.SCANNING);
        return true;
    }

    @Override
    public synchronized void stop() {
        if (this.phase == ScanPhase.INITIALIZED) {
            return;
        }

        this.setPhase(ScanPhase.INITIALIZED);
        this.resetAlarm(this.context, this.scanPeriods);
        this.driver.stop();
    }

    private static enum ScanPhase {
        INITIALIZED,
        SCANNING,
        WAITING
    }

}
