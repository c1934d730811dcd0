/*
 * Contract for fetching the lookup lists; each method reports its result through the given
 * OnFetchData, and only getEmployers takes an id.
 */
package com.normevo.larchmont.dao.lookup;

import com.normevo.larchmont.callbacks.OnFetchData;

public interface LookUpOperationsProtocol {
    void getCountries(OnFetchData data);
    void getEmployers(int id,OnFetchData data);
    void getGenders(OnFetchData data);
    void getMaritalStatus(OnFetchData data);
    void getOccupations(OnFetchData data);
    void getPrefixes(OnFetchData data);
    void getSuffixes(OnFetchData data);
}
