/*
 * Files a bug report over the network. It reads the ticket URL and credentials from the shared
 * Configuration client and serializes the report to a map. It then enqueues a call whose result
 * passes through a wrapper callback before reaching the caller.
 */
package com.normevo.larchmont.dao.bugreport;

import android.util.Base64;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;
import java.util.HashMap;

public class BugReportOperationsJson extends NetworkOperations implements BugReportOperations {
    public BugReportOperationsJson(Client client) {
        super(client);
    }

    @Override
    public void fileBugReport(BugReport bugReport, OnFetchData onFetchData) {
        Client client = Configuration.getInstance().getClient();
        String apiurl = client.getFreshdeskURL();
        String apikey = client.getFreshdeskAPIKey();
        String password = client.getFreshdeskAPIPassword();
        String reportBugUrl = apiurl + "/api/v2/tickets";
        // Joins key and password with a colon, the form HTTP Basic credentials take, and encodes
        // the bytes with NO_WRAP so that no line break ends up inside the value.
        byte[] data = (apikey + ":" + password).getBytes();
        String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
        HashMap<String, Object> getJSON = NorthstarJSON.getJSON(bugReport);
        OnFetchData onFetchData1 = response -> {
            response.getResponse();
            // The caller's callback therefore receives the Response with its payload cleared to
            // null.
            response.setResponse(null);
            onFetchData.receivedData(response);
        };
        ArrayList<Object> proxyArgs = new ArrayList<>();
        proxyArgs.add(reportBugUrl);
        proxyArgs.add(base64);
        proxyArgs.add(getJSON);
        // The proxy arguments are read back by index, so their add order must stay URL,
        // credentials, body to match dynamicCall's parameters.
        super.get(onFetchData, "").dynamicCall((String) proxyArgs.get(0), (String) proxyArgs.get(1), proxyArgs.get(2)).enqueue(super.getCallBack(onFetchData1));
    }
}
