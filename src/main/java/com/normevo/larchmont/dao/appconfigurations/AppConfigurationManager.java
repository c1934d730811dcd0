/*
 * Routes a client's statement-property request to the app-configuration operations object obtained
 * once at construction. The result arrives later through the OnFetchData callback.
 */
package com.normevo.larchmont.dao.appconfigurations;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;

public class AppConfigurationManager {

    private final Context context;
    AppConfigurationsNorthstarJSON appConfigurationsOperations;

    public AppConfigurationManager(Context context) {
        this.context=context;
        // This object comes from the shared Operations factory, and every call on this manager
        // goes through this one instance.
        appConfigurationsOperations= Operations.getAppConfigurationOperations();
    }

    public void getStatementProperties(Integer clientId, OnFetchData onFetchData) {
        appConfigurationsOperations.getStatementProperties(clientId,onFetchData);
    }

}
