/*
 * Local implementation of ClientOperations that delegates to BaseApplication.clientDao and extends
 * DbOperations<Client>. Its callback methods run the callback synchronously on the calling thread,
 * and both loadClient overloads reply with Response.invalidDataSource() because loading from a
 * server does not apply here. The default client is the first stored record whose isDefault equals
 * 1. setAsDefault rewrites that flag across all stored records and then writes each one back.
 */
package com.normevo.larchmont.dao.client;

import android.content.Context;
import android.database.Cursor;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.sqlitedb.DbOperations;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.List;

public class ClientOperationsCoreData extends DbOperations<Client> implements ClientOperations {

    /**
     * Kept alongside the copy passed to DbOperations.
     */
    Context context;

    public ClientOperationsCoreData(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void loadClient(int server_id, OnFetchData onFetchData) {
        Response response = Response.invalidDataSource();
        onFetchData.receivedData(response);
    }

    @Override
    public void updateClient(Client client) {
        // Errors are logged and swallowed, so the caller gets no signal that the update failed.
        try {
            BaseApplication.clientDao.updateClient(client);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void loadClient(String serverUrl, String calId, OnFetchData onFetchData) {
        Response response = Response.invalidDataSource();
        onFetchData.receivedData(response);
    }


    @Override
    public void updateClient(Client client, OnFetchData onFetchData) {
        // If the dao throws, the error is only logged and onFetchData is never called.
        try {
            Response response = new Response();
            BaseApplication.clientDao.updateClient(client);
            // The payload is the same client object that was passed in, not a re-read copy.
            response.setResponse(client);
            onFetchData.receivedData(response);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Reads the row at the cursor's current position; every named column must exist, because
     * getColumnIndex returns -1 for an absent column.
     */
    private Client getClient(Cursor cursor) {
        Client client = new Client();
        client.setClientId(cursor.getInt(cursor.getColumnIndex("clientId")));
        client.setClientName(cursor.getString(cursor.getColumnIndex("clientName")));
        client.setIsDefault(cursor.getInt(cursor.getColumnIndex("isDefault")));
        client.setApplicationName(cursor.getString(cursor.getColumnIndex("applicationName")));
        client.setClientAdminEmail(cursor.getString(cursor.getColumnIndex("clientAdminEmail")));
        client.setClientServer(cursor.getString(cursor.getColumnIndex("clientServer")));
        client.setClientServerPort(cursor.getInt(cursor.getColumnIndex("clientServerPort")));
        client.setDataSourceType(cursor.getInt(cursor.getColumnIndex("dataSourceType")));
        client.setIsDataHolder(cursor.getInt(cursor.getColumnIndex("isDataHolder")));
        client.setProtocol(cursor.getString(cursor.getColumnIndex("protocol")));
        client.setServicesRoot(cursor.getString(cursor.getColumnIndex("servicesRoot")));
        client.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        client.setUniqueId(cursor.getString(cursor.getColumnIndex("uniqueId")));
        client.setUrlExt(cursor.getString(cursor.getColumnIndex("urlExt")));
        client.setApplicationRootUrl(cursor.getString(cursor.getColumnIndex("applicationRootUrl")));
        client.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
        client.setValidationCode(cursor.getString(cursor.getColumnIndex("validationCode")));
        client.setPublicKey(cursor.getString(cursor.getColumnIndex("publicKey")));
        // The column name is built from the class name, so for Client it is "Client" + "UK" =
        // "ClientUK".
        client.setClientUK(cursor.getInt(cursor.getColumnIndex(Client.class.getSimpleName() + "UK")));
        client.setCompanyId(cursor.getInt(cursor.getColumnIndex("companyId")));
        client.setSiteId(cursor.getInt(cursor.getColumnIndex("siteId")));
        return client;
    }

    @Override
    public void deleteClient(Client client) {
        BaseApplication.clientDao.deleteClient(client);
    }

    @Override
    public void getClientTheme(String id, OnFetchData onFetchData) {

    }

    @Override
    public void getClientFontFamily(String fontFamily, OnFetchData onFetchData) {

    }

    @Override
    public Client getDefaultClient() {
        // The cast requires the dao to return an ArrayList.
        ArrayList<Client> clients = (ArrayList<Client>) BaseApplication.clientDao.getAllClients();
        if (clients != null && !clients.isEmpty()) {
            for (Client client : clients) {
                // The first flagged client wins if more than one has isDefault == 1.
                if (client.getIsDefault() == 1)
                    return client;
            }
        }
        // Reached when nothing is stored or no record is flagged.
        return null;
    }

    @Override
    public List<Client> listClients() {
        return BaseApplication.clientDao.getAllClients();
    }

    @Override
    public void ping(OnFetchData onFetchData) {
    }

    @Override
    public void saveClient(Client client, OnFetchData onFetchData) {
        Response response = new Response();
        // There is no try block here, so a dao exception propagates to the caller and the callback
        // is skipped.
        BaseApplication.clientDao.addClient(client);
        response.setResponse(client);
        onFetchData.receivedData(response);
    }

    @Override
    public void setAsDefault(Client client) {
        // Example: for stored ids 3, 5 and 7 and a client with id 5, the flags become 0, 1, 0. A
        // client whose id matches none leaves every flag at 0.
        ArrayList<Client> clients = (ArrayList<Client>) BaseApplication.clientDao.getAllClients();
        if (clients != null && !clients.isEmpty()) {
            for (Client cl : clients) {
                cl.setIsDefault(client.getClientId() == cl.getClientId() ? 1 : 0);
            }
        }
        // A second pass writes every record back, including ones whose flag did not change.
        if (clients != null && !clients.isEmpty()) {
            for (Client cl : clients) {
                BaseApplication.clientDao.updateClient(cl);
            }
        }
    }
}
