/*
 * Contract shared by the local-database and JSON-network client implementations, adding
 * client-specific calls to GenericDao<Client>. Plain methods return results directly, while
 * OnFetchData methods deliver a Response through the callback.
 */
package com.normevo.larchmont.dao.client;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.sqlitedb.GenericDao;

import java.util.List;

public interface ClientOperations extends GenericDao<Client> {

    public void deleteClient(Client client);

    public void updateClient(Client client);

    public void getClientTheme(String id, OnFetchData onFetchData);

    public void getClientFontFamily(String fontFamily, OnFetchData onFetchData);

    public void loadClient(int server_id, OnFetchData onFetchData);

    /**
     * In the network implementation, a non-URL serverUrl is sent as the url extension and calId
     * becomes a Basic authorization header.
     */
    public void loadClient(String serverUrl, String calId, OnFetchData onFetchData);

    public void saveClient(Client client, OnFetchData onFetchData);

    public void updateClient(Client client, OnFetchData onFetchData);

    public Client getDefaultClient();

    public void setAsDefault(Client client);

    public List<Client> listClients();

    public void ping(OnFetchData onFetchData);

}
