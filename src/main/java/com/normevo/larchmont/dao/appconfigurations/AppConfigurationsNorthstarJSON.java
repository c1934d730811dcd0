/*
 * Fetches a client's statement properties over the network and turns the raw reply into a
 * StatementProperties object before handing it to the caller. The caller's callback is wrapped by
 * job, which converts the body in place and then forwards the same Response.
 */
package com.normevo.larchmont.dao.appconfigurations;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.payment.StatementProperties;
import com.normevo.larchmont.utils.NorthstarJSON;

public class AppConfigurationsNorthstarJSON extends NetworkOperations implements AppConfigurationsProtocol {

    public AppConfigurationsNorthstarJSON(Client client) {
        super(client);
    }


    @Override
    public void getStatementProperties(final Integer id,final OnFetchData onFetchData){
        OnFetchData job=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The body is replaced in place, so the Response the caller receives holds the
                // parsed object rather than the raw reply.
                response.setResponse((StatementProperties)NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), StatementProperties.class));
                onFetchData.receivedData(response);
            }
        };
        // Integer.toString unboxes id, so a null id throws NullPointerException here; onFetchData
        // goes to get() while job goes to getCallBack.
        super.get(onFetchData).getStatemenetProperties(Integer.toString(id)).enqueue(super.getCallBack(job));
    }

}
