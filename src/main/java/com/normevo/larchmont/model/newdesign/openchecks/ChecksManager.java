/*
 * Sends the open checks' two calls, fetching a member's checks and paying one, through the shared
 * Retrofit instance, and turns each valid reply's payload into a typed value before passing it on.
 * Each call is queued and answers later through the caller's OnFetchData; the same Response object
 * is handed over with its payload replaced. An invalid reply reaches the caller with its payload
 * untouched.
 */
package com.normevo.larchmont.model.newdesign.openchecks;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.larchmont.newdesign.retrofit.RetrofitCallback;
import com.normevo.larchmont.newdesign.retrofit.RetrofitWebServices;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * The open checks' calls on the club's point of sale.
 */
public class ChecksManager {
    private final Context context;

    public ChecksManager(Context context) {
        this.context = context;
    }

    /**
     * Creates a new service proxy from the shared Retrofit instance on every call; nothing is
     * cached in this class.
     */
    private RetrofitWebServices getService() {
        return RetrofitBaseInstance.getRetrofitInstance().create(RetrofitWebServices.class);
    }

    /**
     * The member's checks at the request's site, as a list of MemberCheck.
     */
    public void getOpenChecks(CheckRequest checkRequest, final OnFetchData onFetchData) {
        try {
            // enqueue makes the call asynchronous: this method returns at once and the callback
            // fires once the reply comes.
            getService().getMemberChecks(checkRequest).enqueue(new RetrofitCallback(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // Only a valid reply is converted, so a caller must check isValid before
                    // casting the payload to a list of MemberCheck.
                    if (response.isValid()) {
                        // The payload is parsed by the JSON helper as MemberCheck items and put
                        // back into the same Response.
                        response.setResponse((ArrayList<MemberCheck>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MemberCheck.class));
                    }
                    onFetchData.receivedData(response);
                }
            }));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Pays a check; the payload is a Boolean and the message the server's receipt text.
     */
    public void quickPayment(PaymentRequest paymentRequest, final OnFetchData onFetchData) {
        try {
            getService().quickPayment(paymentRequest).enqueue(new RetrofitCallback(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    // As with the checks, only a valid reply's payload is converted; an invalid
                    // one keeps the raw payload and the server's message.
                    if (response.isValid()) {
                        // The payload becomes a Boolean; the receipt text stays in the response's
                        // message.
                        response.setResponse((Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                    }
                    onFetchData.receivedData(response);
                }
            }));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }
}
