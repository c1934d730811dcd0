/*
 * Network implementation of ClientOperations built on NetworkOperations for one Client. Requests
 * are made by calling super.get(onFetchData), calling an endpoint on the result, and enqueueing it
 * with super.getCallBack(custom). Each custom callback converts the raw payload through
 * NorthstarJSON into a Client or Theme, or casts the decoded result to a Font list, and stores it
 * back into the same Response before passing that Response to the caller's callback. loadClient
 * with a full URL builds a Client locally from the URL's parts; otherwise it issues a dynamic GET
 * with a Basic authorization header. Local-store methods return null, an empty list or do nothing,
 * and saveClient answers with noResponse().
 */
package com.normevo.larchmont.dao.client;

import android.util.Base64;
import android.util.Log;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.theme.Font;
import com.normevo.larchmont.theme.Theme;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

public class ClientOperationsNorthstarJSON extends NetworkOperations implements ClientOperations {

    /**
     * The client this instance was built for; its servicesRoot is read in loadClient's non-URL
     * branch.
     */
    Client client;

    @Override
    public Client create(Client model) {
        return null;
    }

    @Override
    public void delete(Client model) {

    }

    @Override
    public void deleteExtended(Client model) {

    }

    @Override
    public void loadClient(int server_id, OnFetchData onFetchData) {
        // Uses the non-Gson decoder and replaces the payload in place, so the caller receives the
        // same Response object.
        OnFetchData custom = response -> {
            Client client = (Client) NorthstarJSON.getJsonEncodedObject(response.getResponse());
            response.setResponse(client);
            onFetchData.receivedData(response);
        };
        // The numeric id is sent as its decimal string.
        super.get(onFetchData).getClient(Integer.toString(server_id)).enqueue(super.getCallBack(custom));
    }

    @Override
    public Client read(Client client) {
        return null;
    }

    @Override
    public void save(Client model) {

    }

    @Override
    public Client update(Client client) {
        return null;
    }

    @Override
    public void updateClient(Client client) {

    }

    @Override
    public void loadClient(String serverUrl, String calId, OnFetchData onFetchData) {
        try {
            if (Utilities.isURL(serverUrl)) {
                String protocol = serverUrl.substring(0, serverUrl.indexOf(":"));
                String server = serverUrl.substring(serverUrl.indexOf(protocol) + protocol.length() + 3, serverUrl.lastIndexOf(":"));
                String portPlusUrl = serverUrl.substring(serverUrl.indexOf(server) + server.length() + 1, serverUrl.lastIndexOf("/"));
                String app = serverUrl.substring(serverUrl.lastIndexOf("/") + 1);
                Response response = new Response();
                response.setResponseCode("20");
                Client client = new Client();
                client.setClientName(serverUrl);
                client.setUniqueId(serverUrl);
                // The id is random in 0 to 999, so the same URL gives different ids on each call,
                // and two clients may share one.
                client.setClientId(new SecureRandom().nextInt(1000));
                client.setProtocol(protocol);
                client.setClientServer(server);
                // Throws NumberFormatException if anything other than digits sits between the port
                // colon and the last '/', for example "8080/api". That case also lands in the
                // catch block.
                client.setClientServerPort(Integer.parseInt(portPlusUrl));
                client.setClientAdminEmail("admin@client.example");
                client.setApplicationName(app);
                client.setUrlExt("api/jsonws");
                client.setIsDataHolder(1);
                client.setStatus("Active");
                client.setVersion(1);
                client.setDataSourceType(1);
                client.setCompanyId(1);
                client.setSiteId(1);
                response.setResponse(client);
                onFetchData.receivedData(response);
            } else {
                String urlString = this.client.getServicesRoot();
                // The credential's bytes, in the platform default charset, are Base64-encoded
                // without line breaks into a Basic header value.
                String authorization = "Basic " + Base64.encodeToString(calId.getBytes(), Base64.NO_WRAP);
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(urlString);//0 contains the url
                arrayList.add(authorization);//1 contains the auth
                arrayList.add(serverUrl);//2 has the url ext

                OnFetchData custom = response -> {
                    Client client1 = (Client) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Client.class);
                    response.setResponse(client1);
                    onFetchData.receivedData(response);
                };

                // The authorization header and serverUrl, used here as the url extension, are the
                // values passed to the dynamic GET.
                super.get(onFetchData).dynamicCallGet(arrayList.get(1), arrayList.get(2)).enqueue(super.getCallBack(custom));
            }
        } catch (Exception e) {
            // Any exception in either branch, including parse failures, reaches the caller as this
            // "00" response instead of being thrown.
            Response response = new Response();
            response.setResponseCode("00");
            response.setResponseMessage("Invalid Server Url");
            onFetchData.receivedData(response);
        }

    }

    @Override
    public void updateClient(Client client, OnFetchData onFetchData) {

    }

    public ClientOperationsNorthstarJSON(Client client) {
        super(client);
        this.client = client;
    }


    @Override
    public void deleteClient(Client client) {

    }

    @Override
    public void getClientTheme(String themeUrl, OnFetchData onFetchData) {
        OnFetchData custom = response -> {
            // The raw payload is decoded with Gson into a Theme.
            Theme theme = (Theme) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Theme.class);
            response.setResponse(theme);
            onFetchData.receivedData(response);
        };
        Log.i(getClass().getSimpleName(), "theme/get-mobile-app-theme/2");

        super.get(onFetchData).getAppTheme().enqueue(super.getCallBack(custom));
    }

    @Override
    public void getClientFontFamily(String id, OnFetchData onFetchData) {
        OnFetchData custom = response -> {
            ArrayList<Font> fonts = (ArrayList<Font>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Font.class);
            response.setResponse(fonts);
            onFetchData.receivedData(response);
        };
        super.get(onFetchData).getClientFontFamily("1").enqueue(super.getCallBack(custom));
    }

    @Override
    public Client getDefaultClient() {
        return null;
    }

    @Override
    public List<Client> listClients() {
        return new ArrayList<>();
    }

    @Override
    public void ping(OnFetchData onFetchData) {
        OnFetchData custom = response -> {
            Object o = response.getResponse();
            response.setResponse(o);
            onFetchData.receivedData(response);
        };
        Log.i(getClass().getSimpleName(), "ping/simple");
        // Only ping uses the get overload that takes a long, 10L. The custom callback passes the
        // payload through unchanged.
        super.get(onFetchData, 10L).ping().enqueue(super.getCallBack(custom));
    }

    @Override
    public void saveClient(Client client, OnFetchData onFetchData) {
        // Nothing is stored; the caller is answered synchronously with noResponse().
        Response response = noResponse();
        onFetchData.receivedData(response);
    }

    @Override
    public void setAsDefault(Client client) {

    }
}
