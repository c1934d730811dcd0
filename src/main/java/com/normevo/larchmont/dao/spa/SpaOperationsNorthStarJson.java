/*
 * Implements SpaOperationsProtocol by sending each spa request through the inherited
 * NetworkOperations helpers and decoding the reply before the caller sees it. Every method builds
 * an anonymous OnFetchData wrapper. It passes the caller's callback to super.get to get the
 * request target, calls the matching request method on that target, and calls enqueue with what
 * super.getCallBack returns for the wrapper. When the wrapper runs, it decodes
 * response.getResponse() with NorthstarJSON into the expected model type. It then writes that
 * value back into the same Response object and forwards the object to the caller's callback, so
 * the caller gets a typed payload in place of the raw one.
 */
package com.normevo.larchmont.dao.spa;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

public class SpaOperationsNorthStarJson extends NetworkOperations implements  SpaOperationsProtocol {
    /**
     * The Client is handed to NetworkOperations; this class keeps no fields of its own, so the
     * request methods share only what the superclass holds.
     */
    public SpaOperationsNorthStarJson(Client client) {
        super(client);
    }

    @Override
    public void cancelSpaReservation(SpaReservationModelRequest request, final OnFetchData dataview) {

        // This wrapper, not dataview, goes to super.getCallBack, so decoding happens inside it
        // before dataview is called; dataview itself is still passed to super.get.
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The cancel reply is decoded into a Boolean rather than a model object.
                Boolean result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),boolean.class);
                if(result){

                }
                // Writing the decoded value back before forwarding means dataview reads a Boolean
                // from getResponse, not the raw reply; moving this after the forward would hand
                // the caller undecoded data.
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        // The whole request, header and reservation, is passed unchanged to cancelSpaReservation
        // on the request target.
        super.get(dataview).cancelSpaReservation(request).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void createSpaReservation(SpaReservationModelRequest request, final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // A create reply is decoded into a ReservationResponse object.
                ReservationResponse result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),ReservationResponse.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        // The create operation maps to saveSpaReservation on the request target, with the request
        // passed unchanged.
        super.get(dataview).saveSpaReservation(request).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getAllProviders(int memberId, final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Provider.class is given as the element type while the result is taken as an
                // ArrayList<Provider>, so the reply is read as a list; each list-returning method
                // here follows this pattern with its own element class.
                ArrayList<Provider> result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Provider.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        // Ids are sent as decimal strings via Integer.toString, for example memberId 42 becomes
        // "42" and -1 becomes "-1"; each int id in this class goes through the same conversion.
        super.get(dataview).getProviders(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchData));

    }

    @Override
    public void getAllProvidersBySearchCriteria(ProviderServiceSearchCriteria criteria, final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Provider> result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Provider.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        // This getProviders overload takes the criteria object whole instead of a member id
        // string.
        super.get(dataview).getProviders(criteria).enqueue(super.getCallBack(onFetchData));
    }

    /**
     * The services list is parsed as Service elements, the same as the criteria variant.
     */
    @Override
    public void getAllServices(int memberId, final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Service> result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Service.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        super.get(dataview).getServices(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getAllServicesBySearchCriteria(ProviderServiceSearchCriteria criteria, final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Service> result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Service.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        // Same overload pattern as for providers: the criteria object replaces the member id
        // string.
        super.get(dataview).getServices(criteria).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getAllSpaSites(final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Sites are decoded as a list of Site, as in the other two site lookups.
                ArrayList<Site> result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Site.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        super.get(dataview).getAllSpaSites().enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getSpaProperties(final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Properties are decoded as one SpaProperties object, not a list.
                SpaProperties result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),SpaProperties.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        super.get(dataview).getSpaProperty().enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getSpaSites(int memberId, final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Site> result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Site.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        super.get(dataview).getSpaSites().enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getSpaSitesByModuleId(int moduleID, final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<Site> result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),Site.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        // The module id uses the same decimal string conversion as member ids.
        super.get(dataview).getSpaSitesByModuleId(Integer.toString(moduleID)).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void getSpaTypesByMember(int memberId, final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<SpaType> result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),SpaType.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };

        super.get(dataview).getSpaTyperByMemberId(Integer.toString(memberId)).enqueue(super.getCallBack(onFetchData));

    }

    @Override
    public void getSpaTypesBySiteId(int memberId, int activityType, final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<SpaType> result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),SpaType.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        // Both ints become strings and are passed in parameter order, memberId first and
        // activityType second; for memberId 7 and activityType 2 the call receives "7" then "2".
        super.get(dataview).getSpaTypesBySiteId(Integer.toString(memberId),Integer.toString(activityType)).enqueue(super.getCallBack(onFetchData));

    }

    @Override
    public void getTimeSlots(SlotSearchCriteria criteria, final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                ArrayList<SpaTimeSlot> result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),SpaTimeSlot.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        // The SlotSearchCriteria object is sent as given; each element of the reply is decoded as
        // a SpaTimeSlot.
        super.get(dataview).getTimeSlots(criteria).enqueue(super.getCallBack(onFetchData));
    }

    @Override
    public void loadReservationById(int memberId, int spaReservationId, final OnFetchData dataview) {
        OnFetchData onFetchData=new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // A single SpaReservation is decoded here, not a list.
                SpaReservation result=NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(),SpaReservation.class);
                response.setResponse(result);
                dataview.receivedData(response);

            }
        };
        // The reservation id is converted to its decimal string before the request is built.
        super.get(dataview).getSpaReservationById(Integer.toString(spaReservationId)).enqueue(super.getCallBack(onFetchData));
    }
}
