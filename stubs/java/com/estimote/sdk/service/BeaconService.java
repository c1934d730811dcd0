// STAND-IN: the Estimote SDK (com.estimote:sdk) is served by no registry here. This file holds only
// the members the project calls: the service an app declares for scanning, and the alarm receiver
// the scanners (beacon.scan) use to wake their scan/wait cycle.
package com.estimote.sdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

public class BeaconService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so binding yields no channel; the SDK's service returns a binder that its
        // BeaconManager talks to.
        return null;
    }

    /**
     * Wakes the scan cycle: b(context, delay) sets an elapsed-realtime alarm, a(context) cancels it.
     * Each alarm that fires is handed to the registered listeners.
     */
    public static class ScanAlarmBroadcastReceiver extends BroadcastReceiver {
        public static final String ACTION = "com.estimote.sdk.service.SCAN_ALARM";

        public interface Listener {
            void onScanAlarm();
        }

        private static final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

        public static void addListener(Listener listener) {
            listeners.add(listener);
        }

        public static void removeListener(Listener listener) {
            listeners.remove(listener);
        }

        private static PendingIntent pendingIntent(Context context) {
            Intent intent = new Intent(context, ScanAlarmBroadcastReceiver.class).setAction(ACTION);
            return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }

        public static void a(Context context) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent(context));
        }

        public static void b(Context context, long delayMillis) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMillis, pendingIntent(context));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            for (Listener listener : listeners) {
                listener.onScanAlarm();
            }
        }
    }
}
