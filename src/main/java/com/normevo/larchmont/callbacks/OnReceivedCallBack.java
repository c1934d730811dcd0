package com.normevo.larchmont.callbacks;

/**
 * Called back with a result and a number that tells the receiver which result it is
 * (a row's position, a request type, an action code).
 */
public interface OnReceivedCallBack<T> {
    void onReceived(T object, int position);
}
