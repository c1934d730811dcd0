/*
 * Routes client operations to a ClientOperations implementation picked for each call. The
 * local-store calls (delete, default, list, save, update, setAsDefault) pick it with
 * Client.getCodeDataDataSourceSelector(). Theme, font and ping pick it from the client held by
 * Configuration. The two load methods use the instance resolved once in the constructor. Save and
 * update wrap the caller's callback so that the returned client is made the default, both in the
 * store and in preferences, before the caller is notified.
 */
package com.normevo.larchmont.dao.client;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.utils.BasePreferenceHelper;

import java.util.ArrayList;

public class ClientManager {

    /**
     * Resolved once from the context alone and used only by the two load methods; every other
     * method resolves a fresh implementation per call.
     */
    ClientOperations operations = null;
    Context context;

    public ClientManager(Context context) {
        this.context = context;
        operations = Operations.getClientOperations(context);
    }


    public void deleteClient(Client client) {
        Operations.getClientOperations(Client.getCodeDataDataSourceSelector(), context).deleteClient(client);
    }


    public void getAppTheme(String themeId, OnFetchData onFetchData) {
        Operations.getClientOperations(Configuration.getInstance().getClient(), context).getClientTheme(themeId, onFetchData);
    }


    public void getClientFontFamily(String familyId, OnFetchData onFetchData) {
        Operations.getClientOperations(Configuration.getInstance().getClient(), context).getClientFontFamily(familyId, onFetchData);
    }


    public Client getDefaultClient() {
        return Operations.getClientOperations(Client.getCodeDataDataSourceSelector(), context).getDefaultClient();
    }


    public ArrayList<Client> listClient() {
        // The cast requires the implementation to return an ArrayList; any other List type throws
        // ClassCastException here.
        return (ArrayList<Client>) Operations.getClientOperations(Client.getCodeDataDataSourceSelector(), context).listClients();
    }


    /**
     * Loads by numeric server id; the local implementation always answers with an
     * invalid-data-source response.
     */
    public void loadCient(int id, OnFetchData onFetchData) {
        operations.loadClient(id, onFetchData);
    }


    public void loadClient(String url, String callId, OnFetchData onFetchData) {
        operations.loadClient(url, callId, onFetchData);
    }


    public void ping(OnFetchData onFetchData) {
        Operations.getClientOperations(Configuration.getInstance().getClient(), context).ping(onFetchData);
    }


    public void saveClient(Client client, final OnFetchData onFetchData) {
        Operations.getClientOperations(Client.getCodeDataDataSourceSelector(), context).saveClient(client, new OnFetchData() {
            @Override
            public void receivedData(Response data) {
                // Assumes the response payload is a Client; the local implementation hands back
                // the same object that was saved.
                Client cl = (Client) data.getResponse();
                // Marks the client as default before the caller's callback runs, so the caller
                // already sees the updated default state.
                setAsDefault(cl);
                onFetchData.receivedData(data);
            }
        });
    }


    public void setAsDefault(Client client) {
        Operations.getClientOperations(Client.getCodeDataDataSourceSelector(), context).setAsDefault(client);
        // Also writes the client to preferences, so the default lives both in the store and in
        // preferences.
        new BasePreferenceHelper(context).putClient(client);
    }


    public void updateClient(Client client, final OnFetchData onFetchData) {
        Operations.getClientOperations(Client.getCodeDataDataSourceSelector(), context).updateClient(client, new OnFetchData() {
            @Override
            public void receivedData(Response data) {
                Client cl = (Client) data.getResponse();
                // Same ordering as in saveClient: the default flag and preferences are updated
                // before the caller hears back.
                setAsDefault(cl);
                onFetchData.receivedData(data);
            }
        });
    }

}
