/*
 * Passes the permission's name with the result, so one listener can handle several requests.
 */
package com.normevo.larchmont.callbacks;

/**
 * Hears whether a runtime permission was granted.
 */
public interface OnPermissionsCallBack {
    void onPermissionsGranted(boolean isGranted, String permission);
}
