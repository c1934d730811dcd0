/*
 * Network implementation of DiningOperations. Each method builds a wrapper callback that replaces
 * the raw reply in the Response with a converted value and then forwards that same Response to the
 * caller's OnFetchData. get is given the caller's callback and getCallBack the wrapper, and the
 * call is enqueued, so conversion happens when the reply arrives. Integer ids become strings for
 * some endpoints and stay ints for others.
 */
package com.normevo.larchmont.dao.dining;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.DiningLocation;
import com.normevo.larchmont.dao.dining.model.DiningProperties;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.dao.dining.model.DiningReservationRequest;
import com.normevo.larchmont.dao.dining.model.DiningSlot;
import com.normevo.larchmont.dao.dining.model.UnreservedDiningSlotSearchCriteria;
import com.normevo.larchmont.dao.spa.Site;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class DiningOperationsNorthstarJSON extends NetworkOperations implements DiningOperations {

    public DiningOperationsNorthstarJSON(Client client) {
        super(client);
    }

    @Override
    public void loadDiningLocations(final OnFetchData onFetchData) {
        OnFetchData onData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Locations use the dedicated NorthstarJSON.getDiningLocation converter instead of
                // the class-based converter that the other methods use.
                response.setResponse(NorthstarJSON.getDiningLocation(response.getResponse()));
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).loadDiningLocations().enqueue(getCallBack(onData));
    }

    @Override
    public void loadDiningSlot(UnreservedDiningSlotSearchCriteria unreservedDiningSlotSearchCriteria, final OnFetchData onFetchData) {

        OnFetchData onData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Unchecked cast: the converter gets only the element class, and its result is
                // assumed to be an ArrayList. Any other result throws ClassCastException here, and
                // the caller's callback is never reached.
                ArrayList<DiningSlot> diningSlots = (ArrayList<DiningSlot>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), DiningSlot.class);
                response.setResponse(diningSlots);
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).loadUnReservedSlots(unreservedDiningSlotSearchCriteria).enqueue(getCallBack(onData));
    }

    /**
     * The site id is sent as text because the endpoint is called with a String; for example,
     * siteId 12 becomes "12".
     */
    @Override
    public void getDiningLocationsBySiteId(int siteId, final OnFetchData onFetchData) {
        OnFetchData onData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<DiningLocation> diningLocations = (ArrayList<DiningLocation>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), DiningLocation.class);
                response.setResponse(diningLocations);
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).getDiningLocationsBySiteId(Integer.toString(siteId)).enqueue(getCallBack(onData));
    }

    @Override
    public void getDiningProperties(final OnFetchData onFetchData) {
        OnFetchData onData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // A single DiningProperties object, not a list, replaces the payload.
                DiningProperties diningProperties = (DiningProperties) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), DiningProperties.class);
                response.setResponse(diningProperties);
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).getDiningProperties().enqueue(getCallBack(onData));
    }

    /**
     * Both ids are passed as ints, unlike the string ids used for the site and reservation
     * lookups.
     */
    @Override
    public void getBlockedDates(int siteId, int locationId, final OnFetchData onFetchData) {
        OnFetchData onData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Blocked dates come back as plain strings and no date parsing happens here, so
                // callers must interpret the format themselves.
                ArrayList<String> blockedDates = (ArrayList<String>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class);
                response.setResponse(blockedDates);
                onFetchData.receivedData(response);

            }
        };
        get(onFetchData).getBlockedDates(siteId, locationId).enqueue(getCallBack(onData));
    }

    /**
     * Both ids are converted to strings and sent in memberId, reservationId order.
     */
    @Override
    public void getDiningReservation(int memberId, int reservationId, final OnFetchData onFetchData) {

        OnFetchData onData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {

                DiningReservation diningReservation=(DiningReservation) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),DiningReservation.class);
                response.setResponse(diningReservation);
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).getDiningReservation(Integer.toString(memberId), Integer.toString(reservationId)).enqueue(getCallBack(onData));
    }


    @Override
    public void cancelDiningReservation(DiningReservationRequest diningReservationRequest, final OnFetchData onFetchData) {

        OnFetchData onData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The reply to a cancellation is read as a DiningReservation, the same type that
                // getDiningReservation produces.
                DiningReservation diningReservation = (DiningReservation) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), DiningReservation.class);
                response.setResponse(diningReservation);
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).cancelDiningReservations(diningReservationRequest).enqueue(getCallBack(onData));
    }


    @Override
    public void reserveDiningLocations(DiningReservation diningReservation, final OnFetchData onFetchData) {
        OnFetchData onData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Kept in a local so the fallback below can convert the same raw payload again
                // after the first attempt fails.
                Object dinning = response.getResponse();
                try {
                    // First attempt: a full ConciergeReservation. Any exception from the
                    // conversion or the cast sends control to the catch block.
                    ConciergeReservation conciergeReservation = (ConciergeReservation) NorthstarJSON.getJsonEncodedObjectGson(dinning, ConciergeReservation.class);
                    response.setResponse(conciergeReservation);
                }
                catch (Exception ex){
                    // The failure is logged and not rethrown, so the caller still gets a reply if
                    // the fallback conversion succeeds.
                    Utilities.log(ex);

                    // the server may answer with only the saved reservation id
                    Integer savedReservation = (Integer) NorthstarJSON.getJsonEncodedObjectGson(dinning, Integer.class);
                    int id=savedReservation.intValue();
                    // On this path the payload is an Integer instead of a ConciergeReservation, so
                    // callers must check its type with instanceof before casting.
                    response.setResponse(savedReservation);
                }

                // Reached on both paths, so the caller receives one callback per reply whenever
                // either conversion succeeds.
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).reserveDining(diningReservation).enqueue(getCallBack(onData));
    }

    /**
     * The module id is passed to the endpoint as an int.
     */
    @Override
    public void getSitesByModuleId(int ModuleId, final OnFetchData onFetchData) {
        OnFetchData onData = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Site comes from the spa package, so dining and spa share one site model.
                ArrayList<Site> sites = (ArrayList<Site>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Site.class);
                response.setResponse(sites);
                onFetchData.receivedData(response);
            }
        };
        get(onFetchData).getSitesByModuleId(ModuleId).enqueue(getCallBack(onData));
    }
}
