/*
 * Sends campaign category requests to the server and hands back parsed results. Each method wraps
 * the caller's listener in an inner OnFetchData that parses the raw response and stores the typed
 * value back on the same Response before forwarding it. The request is queued asynchronously
 * through the inherited callback adapter, so results arrive later through the listener.
 */
package com.normevo.larchmont.dao.campaign;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

/**
 This class is used to perform Campaigns operation by calling API
 */
public class CampaignOperationsImplJson extends NetworkOperations implements CampaignOperations {

    public CampaignOperationsImplJson(Client client) {
        super(client);
    }


    @Override
    public void getCampaignCategories(int campaignId,final OnFetchData listener) {
         OnFetchData onFetchDataInner = new OnFetchData() {

             @Override
             public void receivedData(Response data) {

                 // The raw payload is replaced in place by the parsed CampaignCategory list.
                 data.setResponse((ArrayList) NorthstarJSON.getJsonEncodedObjectGson(data.getResponse(), CampaignCategory.class));
                 listener.receivedData(data);

             }
         };
        super.get(listener).getCampaignsCategories(campaignId).enqueue(super.getCallBack(onFetchDataInner));
    }

    @Override
    public void updateCampaignCategories(CampaignCategory campaignCategory,final OnFetchData listener) {
        OnFetchData onFetchDataInner = new OnFetchData() {

            @Override
            public void receivedData(Response data) {
                // Parses the payload as a Boolean, the update call's result, before the caller
                // sees it.
                data.setResponse((Boolean) NorthstarJSON.getJsonEncodedObjectGson(data.getResponse(), Boolean.class));
                listener.receivedData(data);

            }
        };
        super.get(listener).updateCampaignCategory(campaignCategory).enqueue(super.getCallBack(onFetchDataInner));
    }
}
