/*
 * T fixes the type of the data, while the int tells the cases apart.
 */
package com.normevo.larchmont.callbacks;

/**
 * Hears a result and what it is (a type, position or request code the caller chose).
 */
public interface OnReceivedCallBack<T> {
    void onReceived(T data, int type);
}
