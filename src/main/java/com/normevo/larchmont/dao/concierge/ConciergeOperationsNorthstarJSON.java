/*
 * Network-backed ConciergeOperations. Each method builds a local listener, starts an API call
 * through the inherited get(...), wraps the listener with getCallBack(...), and enqueues the call.
 * When the call returns, the listener turns the raw body into model objects with NorthstarJSON's
 * Gson helper, stores them back into the same Response with setResponse, and passes that Response
 * to the caller's OnFetchData.
 */
package com.normevo.larchmont.dao.concierge;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.GenericList;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.concierge.ConciergeReservationsNew;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * A Description class used for Operations communication to api endpoints.
 */

public class ConciergeOperationsNorthstarJSON extends NetworkOperations implements ConciergeOperations {


    public ConciergeOperationsNorthstarJSON(Client client) {
        super(client);
    }

    /**
     * The body is parsed as one GenericList and only its member roster items are passed on; if
     * parsing yields null, the payload becomes null rather than the raw body.
     */
    @Override
    public void cancelConciergeReservation(final ConciergeReservation conciergeReservation, final OnFetchData onFetchData) {
        OnFetchData localnetworkListener = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                GenericList object = (GenericList) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), GenericList.class);
                response.setResponse(object != null ? object.getMemberRosterItems() : null);
                onFetchData.receivedData(response);
            }
        };
        // getCallBack() wraps the parsing listener rather than the caller's callback, so the
        // caller receives the result only after conversion.
        super.get(onFetchData).cancelConciergeReservation(conciergeReservation).enqueue(super.getCallBack(localnetworkListener));
    }

    /**
     * The only method guarded by try/catch. An exception while building or enqueuing the call is
     * logged and answered with a freshly constructed Response whose code is set to "00". Failures
     * inside the listener after enqueue fall outside this try.
     */
    @Override
    public void getConciergeReservations(int privilegeId, final OnFetchData onFetchData) {
        try {
            OnFetchData localnetworkListener = new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    Object object = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ConciergeReservation.class);
                    // The helper returns Object, and the element type in this cast is unchecked,
                    // so a list of some other element type would fail only later, when its
                    // elements are read.
                    response.setResponse((ArrayList<ConciergeReservation>) object);
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getClubActivityReservations(Integer.toString(privilegeId)).enqueue(super.getCallBack(localnetworkListener));
        }catch (Exception e){
            Response response= new Response();
            response.setResponseCode("00");
            onFetchData.receivedData(response);
            Utilities.log(e);
        }
    }
    /**
     * Unlike the other loads, this passes the id to the API as an int rather than a string, and
     * parses the body as ConciergeReservationsNew.
     */
    @Override
    public void getConciergeReservationsNew(int privilegeId, final OnFetchData onFetchData) {

            OnFetchData localnetworkListener = new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    Object object = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ConciergeReservationsNew.class);
                    response.setResponse((ArrayList<ConciergeReservationsNew>) object);
                    onFetchData.receivedData(response);
                }
            };
            super.get(onFetchData).getConciergeReservationsNew(privilegeId).enqueue(super.getCallBack(localnetworkListener));

    }

    @Override
    public void loadMemberReservations(int memberId, final OnFetchData onFetchData) {
        OnFetchData localnetworkListener = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ConciergeReservation.class);
                response.setResponse((ArrayList<ConciergeReservation>) object);
                onFetchData.receivedData(response);
            }
        };
        // Member reservations and today's reservations below call different endpoints but use the
        // same ConciergeReservation parsing.
        super.get(onFetchData).getConciergeReservations(Integer.toString(memberId)).enqueue(super.getCallBack(localnetworkListener));
    }

    @Override
    public void loadTodaysMemberReservations(int memberId, final OnFetchData onFetchData) {
        OnFetchData localnetworkListener = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object object = NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), ConciergeReservation.class);
                response.setResponse((ArrayList<ConciergeReservation>) object);

                onFetchData.receivedData(response);
            }
        };
        super.get(onFetchData).getTodaysConciergeReservations(Integer.toString(memberId)).enqueue(super.getCallBack(localnetworkListener));
    }
}
