/*
 * One callback receives every outcome; there is no separate error method.
 */
package com.normevo.larchmont.callbacks;

import com.normevo.larchmont.dao.Response;

/**
 * Receives the envelope of a finished request (or of a local store call).
 */
public interface OnFetchData {
    void receivedData(Response response);
}
