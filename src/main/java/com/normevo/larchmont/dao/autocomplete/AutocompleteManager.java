/*
 * Forwards member autocomplete lookups to an operations object built once from a fresh Client,
 * passing the request and callback through unchanged.
 */
package com.normevo.larchmont.dao.autocomplete;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Operations;

public class AutocompleteManager {

    private final Context context;
    private final AutoCompleteOperations autoCompleteOperations;

    public AutocompleteManager(Context context) {
        this.context=context;
        // Each manager builds its own default-constructed Client for the factory, unlike the other
        // managers here, whose factories take no argument.
        Client client=new Client();
        autoCompleteOperations=Operations.getAutocompleteOperations(client);
    }

    public void loadMembers(AutocompleteRequest autocompleteRequest, OnFetchData onFetchData) {
        autoCompleteOperations.loadMembers(autocompleteRequest,onFetchData);
    }

}
