/*
 * Gives each dao subclass Retrofit WebServices bound to its club's server, and adapters that pass
 * call results on to the caller's OnFetchData. The base URL comes from the client passed to the
 * constructor: its services root when set, otherwise a URL built from its server fields. When
 * neither is available the get methods return null, so callers must check. Every get builds a
 * fresh OkHttp client and Retrofit instance, so nothing is shared between calls.
 */
package com.normevo.larchmont.dao;

import com.google.gson.Gson;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.api.retrofit.CallbackAdapter;
import com.normevo.larchmont.dao.api.retrofit.CallbackAdapterWithoutDialogs;
import com.normevo.larchmont.dao.api.retrofit.CustomHttpInterceptor;
import com.normevo.larchmont.dao.api.retrofit.WebServices;
import com.normevo.larchmont.utils.Utilities;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Base of the dao classes that talk to a server: builds the WebServices of the given client and
 * wraps the callers' callbacks.
 */
public abstract class NetworkOperations {
    /**
     * get(OnFetchData) uses this for both the connect and the read timeout.
     */
    private static final long DEFAULT_TIMEOUT_SECONDS = 60L;

    /**
     * May be null; getBaseUrl then yields null and no services are built.
     */
    private final Client client;

    public NetworkOperations(Client client) {
        this.client = client;
    }

    public <T> WebServices get(OnFetchData onFetchData) {
        return get(onFetchData, DEFAULT_TIMEOUT_SECONDS);
    }

    /**
     * The services of this client with the given timeout in seconds, or null when the client has
     * no address.
     */
    public WebServices get(OnFetchData onFetchData, long timeoutSeconds) {
        String baseUrl = getBaseUrl();
        if (baseUrl == null) {
            return null;
        }
        // A new client is made on each call, so the timeout passed here affects only the services
        // returned by this call.
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);
        // the protocol's headers, and the DESede encoding of URL and body when the club enables it
        CustomHttpInterceptor interceptor = new CustomHttpInterceptor();
        interceptor.setLevel(CustomHttpInterceptor.Level.BODY);
        okHttpClient.interceptors().add(interceptor);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
        return retrofit.create(WebServices.class);
    }

    /**
     * The client's services root, or the root made of its protocol, server, port, application
     * name and url extension.
     */
    private String getBaseUrl() {
        if (client == null) {
            return null;
        }
        String root = client.getServicesRoot();
        // An empty or missing root falls back to the server fields; if the server name is also
        // missing, no URL can be built.
        if (!Utilities.notNullOrEmpty(root)) {
            if (!Utilities.notNullOrEmpty(client.getClientServer())) {
                return null;
            }
            root = client.getProtocol() + "://" + client.getClientServer()
                    + (client.getClientServerPort() != null ? ":" + client.getClientServerPort() : "")
                    + "/" + client.getApplicationName() + "/" + client.getUrlExt();
        }
        // Retrofit resolves the service paths relative to this URL; without the trailing slash,
        // the last segment (e in the example) would be replaced instead of extended.
        return root.endsWith("/") ? root : root + "/";
    }

    public CallbackAdapter getCallBack(OnFetchData onFetchData) {
        return new CallbackAdapter(onFetchData);
    }

    /** Wraps the callback so that a failure reaches it without an error dialog. */
    public CallbackAdapterWithoutDialogs getCallbackAdapterWithoutDialogs(OnFetchData onFetchData) {
        CallbackAdapterWithoutDialogs adapter = new CallbackAdapterWithoutDialogs();
        adapter.setCallBack(onFetchData);
        return adapter;
    }

    /** The answer of a call that has nothing to send back. */
    public Response noResponse() {
        // The code is SUCCESS and the payload is null, so isValid() is true even though
        // getResponse() returns null.
        Response response = new Response();
        response.setResponseCode(Response.SUCCESS);
        return response;
    }

    // notify
    /**
     * Plain services (none of the club protocol's headers) at the given base URL, or at this
     * client's root when it is empty: for calls to outside services that carry their own full URL.
     */
    public WebServices get(OnFetchData onFetchData, String baseUrl) {
        // A non-empty argument takes precedence over the client's root. No interceptor or timeouts
        // are set here, so these services run on Retrofit's default OkHttp client with its default
        // timeouts.
        String root = Utilities.notNullOrEmpty(baseUrl) ? baseUrl : getBaseUrl();
        if (root == null) {
            return null;
        }
        return new Retrofit.Builder()
                .baseUrl(root)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build()
                .create(WebServices.class);
    }
}
