/*
 * Contract for loading event locations, with the result delivered through an OnFetchData callback.
 */
package com.normevo.larchmont.dao.locations;

import com.normevo.larchmont.callbacks.OnFetchData;

public interface LocationOperationsProtocol {
    void loadEventLocations(OnFetchData data);
}
