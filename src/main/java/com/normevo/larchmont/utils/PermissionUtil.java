/*
 * Answers whether a runtime permission is already granted, without asking the member for it.
 */
package com.normevo.larchmont.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Runtime permission checks. */
public final class PermissionUtil {
    /**
     * Private so the class is never instantiated.
     */
    private PermissionUtil() {
    }

    /** Whether the app holds the permission (e.g. Manifest.permission.CAMERA). */
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
