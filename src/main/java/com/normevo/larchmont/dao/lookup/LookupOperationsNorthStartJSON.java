/*
 * Fetches lookup lists from the network and converts each raw payload with NorthstarJSON before
 * handing it to the caller. Every method builds a wrapper OnFetchData that rewrites the Response
 * in place and then forwards that same Response, and enqueues the matching request with the
 * wrapper through getCallBack. Countries and marital statuses parse into classes of this package,
 * genders, prefixes and suffixes all parse into MemberPart, and occupations into Occupation.
 * Employers differ: their conversion runs on a background task and the result is posted back to
 * the main looper.
 */
package com.normevo.larchmont.dao.lookup;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.Employer;
import com.normevo.larchmont.model.MemberPart;
import com.normevo.larchmont.model.Occupation;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class LookupOperationsNorthStartJSON extends NetworkOperations implements LookUpOperationsProtocol {

    public LookupOperationsNorthStartJSON(Client client) {
        super(client);
    }

    @Override
    public void getCountries(final OnFetchData data) {

        OnFetchData onFetchData=response -> {
            response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Country.class));
            data.receivedData(response);
        };

        // get() receives the caller's callback, while the converting wrapper is what the enqueued
        // call reports to.
        super.get(data).getCountries().enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getEmployers(final int id, final OnFetchData data) {

        // Parse off the main thread, then deliver the result back on the main looper
        OnFetchData onFetchData= response -> AsyncTask.execute(() -> {
            // This runs on AsyncTask's executor, so the parse below does not block the thread that
            // delivered the response.
            Object rawResponse = response.getResponse();

            // The two timestamps bracket the parse, so their difference in milliseconds is the
            // time spent parsing.
            Utilities.log(LookupOperationsNorthStartJSON.class.getSimpleName(), "Response Received before parsing " + System.currentTimeMillis());
            // Unchecked cast that assumes the parser returns an ArrayList for Employer; an
            // exception thrown here happens on the background task, outside the try block below.
            final ArrayList<Employer> employers = (ArrayList<Employer>) NorthstarJSON.getJsonEncodedObjectGson(rawResponse, Employer.class);
            Utilities.log(LookupOperationsNorthStartJSON.class.getSimpleName(), "Response Received after parsing" + System.currentTimeMillis());

            new Handler(Looper.getMainLooper()).post(() -> {
                // Exceptions from updating the response or from the caller's receivedData are
                // logged and not rethrown, so they never propagate out of the main-looper task.
                try {
                    response.setResponse(employers);
                    data.receivedData(response);

                }catch (Exception ex){
                    Utilities.log(ex);
                }

            });

        });

        // The id is sent as its decimal string, so 42 becomes "42".
        super.get(data).getEmployers(Integer.toString(id)).enqueue(super.getCallBack(onFetchData));

    }

    @Override
    public void getGenders(final OnFetchData data) {

        OnFetchData onFetchData=response -> {
            response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MemberPart.class));
            data.receivedData(response);
        };

        super.get(data).getGenders().enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getMaritalStatus(final OnFetchData data) {


        OnFetchData onFetchData= response -> {
            response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MaritalStatus.class));
            data.receivedData(response);
        };

        super.get(data).getMeritalStatus().enqueue(super.getCallBack(onFetchData));


    }

    @Override
    public void getOccupations(final OnFetchData data) {

        OnFetchData onFetchData= response -> {
            response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Occupation.class));
            data.receivedData(response);
        };

        super.get(data).getOccupations().enqueue(super.getCallBack(onFetchData));


    }

    @Override
    public void getPrefixes(OnFetchData data) {

        OnFetchData onFetchData=response -> {
            response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MemberPart.class));
            data.receivedData(response);
        };

        super.get(data).getPrefixes().enqueue(super.getCallBack(onFetchData));

    }

    @Override
    public void getSuffixes(OnFetchData data) {

        OnFetchData onFetchData= response -> {
            response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), MemberPart.class));
            data.receivedData(response);
        };

        super.get(data).getSuffixes().enqueue(super.getCallBack(onFetchData));


    }



}
