/*
 * Sends an autocomplete request and converts the reply body into a list of AutocompleteResponse
 * before passing the same Response to the caller. The conversion happens in job, which getCallBack
 * wraps around the network result.
 */
package com.normevo.larchmont.dao.autocomplete;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

public class AutocompleteOperationsNorthstarJSON extends NetworkOperations implements AutoCompleteOperations {


    public AutocompleteOperationsNorthstarJSON(Client client) {
        super(client);
    }

    @Override
    public void loadMembers(AutocompleteRequest autocompleteRequest, final OnFetchData onFetchData) {

        OnFetchData job = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Unlike the other operations here, this uses the untyped getJsonEncodedObject;
                // the cast checks only that the result is an ArrayList, not what its elements are.
                response.setResponse((ArrayList<AutocompleteResponse>) NorthstarJSON.getJsonEncodedObject(response.getResponse()));
                onFetchData.receivedData(response);
            }
        };

        super.get(onFetchData).getAutoCompleteResponse(autocompleteRequest).enqueue(super.getCallBack(job));
    }

}
