/*
 * Contract for a scanner that runs scan cycles: configure sets periods and power mode, start and
 * stop control scanning, onAlarm advances a cycle, and ScanListener receives devices, completed
 * batches and error codes.
 */
package beacon.scan;

import android.bluetooth.BluetoothDevice;
import beacon.record.ScanRecord2;

public interface BeaconScanner {
    void reset();

    void onAlarm(AlarmType alarmType);

    void configure(ScanPeriods scanPeriods, ScanPowerMode powerMode);

    boolean start();

    void stop();

    public interface ScanListener {
        void onDeviceFound(BluetoothDevice device, int rssi, ScanRecord2 scanRecord, long timestampMillis);

        void onBatchComplete();

        void onError(int errorCode);
    }

    public static enum  AlarmType {
        SYSTEM_ALARM,
        HANDLER_ALARM
    }

    public static enum ScanPowerMode {
        BACKGROUND,
        FOREGROUND
    }
}
