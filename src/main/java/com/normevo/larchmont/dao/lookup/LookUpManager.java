/*
 * Front end for reference-data lookups such as countries, employers, genders, marital statuses,
 * occupations, prefixes and suffixes. The implementation is taken from Operations when the manager
 * is built, and each method forwards its arguments and callback unchanged, so results arrive
 * asynchronously through OnFetchData.
 */
package com.normevo.larchmont.dao.lookup;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;

public class LookUpManager {

    private final Context context;
    private final LookUpOperationsProtocol lookUpOperationsProtocol;

    public LookUpManager(Context context) {
        this.context = context;
        this.lookUpOperationsProtocol = Operations.getLookUpOperations();

    }


    public void getCountries(OnFetchData data) {
        lookUpOperationsProtocol.getCountries(data);
    }

    /**
     * The id is passed on as an int; the network implementation turns it into a string for the
     * request.
     */
    public void getEmployers(int id, OnFetchData data) {
        lookUpOperationsProtocol.getEmployers(id, data);
    }

    public void getGenders(OnFetchData data) {
        lookUpOperationsProtocol.getGenders(data);
    }

    public void getMarialStatuses(OnFetchData data) {
        lookUpOperationsProtocol.getMaritalStatus(data);
    }

    public void getOccupations(OnFetchData data) {
        lookUpOperationsProtocol.getOccupations(data);
    }

    public void getPrefixes(OnFetchData data) {
        lookUpOperationsProtocol.getPrefixes(data);
    }

    public void getSuffixes(OnFetchData data) {
        lookUpOperationsProtocol.getSuffixes(data);
    }

}
