/*
 * Decides whether beacon scanning can work for this app on this device, and exposes the individual
 * checks to callers. canScanBeacons runs them in a fixed order: both Bluetooth permissions, a
 * resolvable BeaconService declaration, and then the device-wide Location setting on Android M and
 * later. Last comes a location-permission rule that depends on the app's target SDK. The first
 * failing step ends the check, and most failing steps log the reason to EstimoteLog.
 */
package app.beacon2;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;

import app.estimote.EstimoteLog;

import com.estimote.sdk.service.BeaconService;

import java.util.List;

public abstract class SystemRequirementsHelper {

    public static boolean canScanBeacons(Context context) {
        // Short-circuits, so if a Bluetooth permission is missing the service lookup is skipped
        // and only that error is logged.
        if (!hasBluetoothPermissions(context) || !hasBeaconServiceDeclared(context)) {
            return false;
        }

        // On devices running M and above the location setting is required for every target SDK,
        // not only for apps targeting M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isLocationEnabled(context) == false) {
            EstimoteLog.error("On Android M and above detecting beacons requires Location to be turned on. " +
                              "You should ask user to enable it. " +
                              "See SystemRequirementsHelper#isLocationServiceForBluetoothLeEnabled.");
            return false;
        }

        // This tests the app's targetSdkVersion, while the check above tests the running OS
        // version. An app targeting M needs a location permission even in the foreground.
        if (targetsAndroidM(context)) {
            if (hasLocationPermission(context)) {
                return true;
            } else {
                EstimoteLog.error("Your app is targeting Android M (SDK 23). " +
                                  "You need to acquire one the location permissions: ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION");
                return false;
            }
        } else {
            // App targets pre-M: foreground or a location permission is enough.
            if (isAppInForeground(context) || hasLocationPermission(context)) {
                EstimoteLog.error("Although your app is not targeting Android M (SDK 23) in order to scan in background " +
                                  "you need to acquire one of the location permissions: ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION");
                return true;
            } else {
                return false;
            }
        }
    }

    public static boolean hasLocationPermission(Context context) {
        // Either fine or coarse location is enough. checkCallingOrSelfPermission also counts a
        // grant held by the calling process.
        int granted1 = context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION");
        int granted2 = context.checkCallingOrSelfPermission("android.permission.ACCESS_COARSE_LOCATION");
        return granted1 == PackageManager.PERMISSION_GRANTED || granted2 == PackageManager.PERMISSION_GRANTED;
    }

    private static boolean hasBluetoothPermissions(Context context) {
        int granted1 = context.checkCallingOrSelfPermission("android.permission.BLUETOOTH");
        int granted2 = context.checkCallingOrSelfPermission("android.permission.BLUETOOTH_ADMIN");

        // Both permissions are required, so lacking either one fails the check.
        if (granted1 != PackageManager.PERMISSION_GRANTED || granted2 != PackageManager.PERMISSION_GRANTED) {
            EstimoteLog.error("AndroidManifest.xml does not contain " +
                              "android.permission.BLUETOOTH or android.permission.BLUETOOTH_ADMIN permissions. " +
                              "You need to have declared both permissions.");
            return false;
        }

        return true;
    }

    private static boolean hasBeaconServiceDeclared(Context context) {
        // An explicit Intent for BeaconService resolves only if the manifest declares the service,
        // so an empty result means it is absent.
        Intent intent = new Intent(context, BeaconService.class);
        List<ResolveInfo> resolveInfo = context
            .getPackageManager()
            .queryIntentServices(intent,
                                 PackageManager.MATCH_DEFAULT_ONLY);

        if (resolveInfo.size() == 0) {
            EstimoteLog.error("AndroidManifest.xml does not contain BeaconService declaration.");
            return false;
        }

        return true;
    }

    private static boolean targetsAndroidM(Context context) {
        // Compares the app's declared target SDK, not the device's SDK level.
        return context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);

        try {
            // Only the single top task is fetched. The app counts as foreground when that task's
            // top activity belongs to its package, and an empty list gives false.
            List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(1);

            return !tasksInfo.isEmpty() && context.getPackageName().equals(
                tasksInfo.get(0).topActivity.getPackageName());

        } catch (SecurityException exception) {
            // Treated as foreground when the running tasks can't be read.
            return true;
        }
    }

    /**
     * Checks if location service is turned on.
     * This is required on Android 6.0+ in order to detect Android Beacons using Bluetooth.
     *
     * @return {@code true} if Location service is turned on, {@code false} otherwise.
     */
    public static boolean isLocationEnabled(Context context) {
        try {
            // Any mode other than LOCATION_MODE_OFF counts as on, and a missing setting gives
            // false.
            return Settings.Secure.getInt(
                context.getContentResolver(),
                Settings.Secure.LOCATION_MODE) != Settings.Secure.LOCATION_MODE_OFF;
        } catch (Settings.SettingNotFoundException e) {
            return false;
        }
    }

    public static boolean shouldShowLocationRationale(Activity activity) {
        // Only the coarse location permission is consulted for the rationale decision.
        return activity.shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
    }
}
