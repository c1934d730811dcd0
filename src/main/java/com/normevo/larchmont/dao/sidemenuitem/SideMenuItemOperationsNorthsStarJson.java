/*
 * Requests menu, tab, home, event-description, guest-menu, glance and category data over the
 * network and hands each result to the caller's OnFetchData with its raw payload replaced by typed
 * model objects. Most methods follow one pattern: wrap the caller's callback in a new OnFetchData
 * that parses response.getResponse() through NorthstarJSON.getJsonEncodedObjectGson, stores the
 * result with setResponse and forwards the same Response object. They then build the call with
 * super.get(...) and enqueue it with super.getCallBack(wrapper). The last three methods instead
 * create a RetrofitWebServices from RetrofitBaseInstance, parse only valid responses and log
 * exceptions. Every method returns at once, and results arrive later through the callback.
 */
package com.normevo.larchmont.dao.sidemenuitem;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.HomeInfo;
import com.normevo.larchmont.model.HomeWrapper;
import com.normevo.larchmont.model.newdesign.home.GlanceResponse;
import com.normevo.larchmont.model.newdesign.menu.Category;
import com.normevo.larchmont.newdesign.front.glances.MemberGlanceCriteria;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.larchmont.newdesign.retrofit.RetrofitCallback;
import com.normevo.larchmont.newdesign.retrofit.RetrofitWebServices;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * Relies on NetworkOperations for get(), which yields the request builder, and getCallBack(),
 * which adapts an OnFetchData for enqueue; the Client passed to the constructor goes straight to
 * that superclass.
 */
public class SideMenuItemOperationsNorthsStarJson extends NetworkOperations implements SideMenuItemOperationsProtocol {

    /**
     * Fetches the bottom-menu tabs for one id and delivers them as an ArrayList of SideMenuItem.
     */
    @Override
    public void loadMenuItemTabs(int id, final OnFetchData finishedDataLoading) {
        // The wrapper parses before forwarding, so the caller never sees the raw payload. Parsing
        // is not gated on isValid() here, unlike the glance and category methods below.
        OnFetchData newCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Only the element class is passed, yet the result is cast to ArrayList, so this
                // relies on the helper returning a list for this payload; any other type throws
                // ClassCastException here and the caller is not notified.
                response.setResponse((ArrayList<SideMenuItem>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), SideMenuItem.class));
                finishedDataLoading.receivedData(response);
            }
        };
        // get() receives the caller's original callback, while the enqueued callback is the
        // parsing wrapper. The int id is sent as text, so 42 becomes "42".
        super.get(finishedDataLoading).getBottomMenu(Integer.toString(id)).enqueue(super.getCallBack(newCallBack));
    }

    /**
     * Same flow as loadMenuItemTabs(int, ...), but it uses the getMenuItems endpoint for the side
     * menu.
     */
    @Override
    public void loadSideMenuItems(int id, final OnFetchData finishedDataLoading) {
        OnFetchData newCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((ArrayList<SideMenuItem>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), SideMenuItem.class));
                finishedDataLoading.receivedData(response);
            }
        };
        super.get(finishedDataLoading).getMenuItems(Integer.toString(id)).enqueue(super.getCallBack(newCallBack));
    }

    /**
     * The overload without an id passes an empty string to getBottomMenu instead of a number.
     */
    @Override
    public void loadMenuItemTabs(final OnFetchData finishedDataLoading) {
        OnFetchData newCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((ArrayList<SideMenuItem>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), SideMenuItem.class));
                finishedDataLoading.receivedData(response);
            }
        };
        super.get(finishedDataLoading).getBottomMenu("").enqueue(super.getCallBack(newCallBack));
    }

    /**
     * Unlike the tab overload, the overload without an id calls a separate no-argument
     * getMenuItems rather than passing an empty id.
     */
    @Override
    public void loadSideMenuItems(final OnFetchData finishedDataLoading) {
        OnFetchData newCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((ArrayList<SideMenuItem>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), SideMenuItem.class));
                finishedDataLoading.receivedData(response);
            }
        };
        super.get(finishedDataLoading).getMenuItems().enqueue(super.getCallBack(newCallBack));
    }

    public SideMenuItemOperationsNorthsStarJson(Client client) {
        super(client);
    }

    /**
     * Delivers a single HomeInfo object rather than a list.
     */
    @Override
    public void getHomeInfo(int id, final OnFetchData finishedDataLoading) {
        OnFetchData newCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((HomeInfo) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), HomeInfo.class));
                finishedDataLoading.receivedData(response);
            }
        };
        super.get(finishedDataLoading).getHomeInfo(Integer.toString(id)).enqueue(super.getCallBack(newCallBack));
    }

    /**
     * Same flow as getHomeInfo, but it uses the getHomeData endpoint and parses the payload into
     * one HomeWrapper.
     */
    @Override
    public void getHomePageData(int id, final OnFetchData finishedDataLoading) {
        OnFetchData newCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((HomeWrapper) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), HomeWrapper.class));
                finishedDataLoading.receivedData(response);
            }
        };
        super.get(finishedDataLoading).getHomeData(Integer.toString(id)).enqueue(super.getCallBack(newCallBack));
    }

    /**
     * The payload is parsed to a String, so the caller receives the event description as text.
     */
    @Override
    public void getNSConnectEventDescription(int eventId, final OnFetchData finishedDataLoading) {
        OnFetchData newCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((String) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), String.class));
                finishedDataLoading.receivedData(response);
            }
        };
        super.get(finishedDataLoading).getNSConnectEventDescription(Integer.toString(eventId)).enqueue(super.getCallBack(newCallBack));
    }

    /**
     * Returns one SideMenuItem for the given feature id, not a list.
     */
    @Override
    public void getSideMenuItem(int featureid, final OnFetchData finishedDataLoading) {
        OnFetchData newCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((SideMenuItem) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), SideMenuItem.class));
                finishedDataLoading.receivedData(response);
            }
        };
        super.get(finishedDataLoading).getSideMenuItem(Integer.toString(featureid)).enqueue(super.getCallBack(newCallBack));
    }

    /**
     * Needs no id; the guest menu is parsed into an ArrayList of SideMenuItem like the other menu
     * loaders.
     */
    @Override
    public void loadGuestMenuItems(final OnFetchData finishedDataLoading) {
        OnFetchData newCallBack = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                response.setResponse((ArrayList<SideMenuItem>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), SideMenuItem.class));
                finishedDataLoading.receivedData(response);
            }
        };
        super.get(finishedDataLoading).getGuestMenuItems().enqueue(super.getCallBack(newCallBack));
    }

    /**
     * Bypasses NetworkOperations, building its own service from RetrofitBaseInstance and wrapping
     * the callback in RetrofitCallback.
     */
    @Override
    public void loadMemberGlanceView(int memberId, final OnFetchData finishedDataLoading) {
        try {
            RetrofitWebServices service = RetrofitBaseInstance.getRetrofitInstance().create(RetrofitWebServices.class);
            // If the service is null, no request is made and the callback is never called.
            if (service != null) {
                service.getMemberGlances(memberId).enqueue(new RetrofitCallback(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // Only valid responses are parsed into a GlanceResponse; invalid ones
                        // reach the caller with their original payload, so callers should check
                        // isValid() before casting.
                        if (response.isValid()) {
                            response.setResponse((GlanceResponse) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), GlanceResponse.class));
                        }
                        finishedDataLoading.receivedData(response);
                    }
                }));
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Same guarded flow as loadMemberGlanceView, producing an ArrayList of Category when the
     * response is valid.
     */
    @Override
    public void loadMenuWithCategories(int memberId, final OnFetchData finishedDataLoading) {
        try {
            RetrofitWebServices service = RetrofitBaseInstance.getRetrofitInstance().create(RetrofitWebServices.class);
            if (service != null) {
                service.getMenuWithCategories(memberId).enqueue(new RetrofitCallback(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            response.setResponse((ArrayList<Category>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Category.class));
                        }
                        finishedDataLoading.receivedData(response);
                    }
                }));
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Sends the member's glance criteria rather than fetching data; on a valid response the
     * payload becomes a Boolean.
     */
    @Override
    public void saveGlances(MemberGlanceCriteria glanceObject, final OnFetchData finishedDataLoading) {
        try {
            RetrofitWebServices service = RetrofitBaseInstance.getRetrofitInstance().create(RetrofitWebServices.class);
            if (service != null) {
                service.addMemberGlances(glanceObject).enqueue(new RetrofitCallback(new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            response.setResponse((Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                        }
                        finishedDataLoading.receivedData(response);
                    }
                }));
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }
}
