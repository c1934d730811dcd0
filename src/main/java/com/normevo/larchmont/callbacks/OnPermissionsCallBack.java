package com.normevo.larchmont.callbacks;

/**
 * Called back with the answer to a runtime permission request.
 */
public interface OnPermissionsCallBack {
    void onPermissionsGranted(boolean isGranted, String permissionType);
}
