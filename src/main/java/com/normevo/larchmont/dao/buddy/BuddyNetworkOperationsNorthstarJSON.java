/*
 * Runs the buddy network calls and converts each reply body before handing the same Response to
 * the caller. Every method builds a job callback, passes it through getCallBack, and enqueues the
 * call built from get(onFetchData); job overwrites the body with parsed objects and then calls the
 * caller's onFetchData. Only the buddy-and-groups fetch has its own logic: it splits a mixed list
 * into BuddyGroup and MemberBuddy objects.
 */
package com.normevo.larchmont.dao.buddy;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.calendar.Publishable;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

@Instrumented
public class BuddyNetworkOperationsNorthstarJSON extends NetworkOperations implements BuddyNetworkOperations {

    public BuddyNetworkOperationsNorthstarJSON(Client client) {
        super(client);
    }

    @Override
    public void getBuddyAndGroups(int clientId, final OnFetchData onFetchData) {
        // Created on each call and captured by job, so each fetch starts with an empty list; if
        // the reply body is null, the caller gets this empty list.
        final ArrayList<Object> buddies = new ArrayList<>();

        OnFetchData job = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                Object data = response.getResponse();
                if (data != null) {
                    Gson gsonTarget = new Gson();
                    // Entries are first parsed as generic objects so that each one can be turned
                    // back into JSON and parsed again as the right type.
                    ArrayList<Object> performanceResponses = (ArrayList<Object>) NorthstarJSON.getJsonEncodedObjectGson(data, Object.class);
                    for (Object object : performanceResponses) {
                        // If an entry throws while converting, it is dropped silently and the
                        // remaining entries still go through.
                        try {
                            // Entries carrying a creatorId are groups, the rest are single buddies
                            String jsonString = GsonInstrumentation.toJson(gsonTarget, object);
                            // This is a substring match on the entry's whole JSON text, so
                            // creatorId anywhere in it, including inside nested objects, selects
                            // BuddyGroup.
                            if (jsonString.contains("creatorId")) {
                                Object buddyGroup = GsonInstrumentation.fromJson(gsonTarget, jsonString, BuddyGroup.class);
                                buddies.add(buddyGroup);
                            } else {
                                Object buddy = GsonInstrumentation.fromJson(gsonTarget, jsonString, MemberBuddy.class);
                                buddies.add(buddy);
                            }
                        } catch (Exception exp) {

                        }
                    }
                }
                // The body is always replaced, even by an empty list, so the caller never sees the
                // raw reply from this call.
                response.setResponse(buddies);
                onFetchData.receivedData(response);
            }
        };

        super.get(onFetchData).getBuddiesGroups(clientId).enqueue(super.getCallBack(job));
    }

    @Override
    public void createBuddyGroup(BuddyGroup buddyGroups, final OnFetchData onFetchData) {
        OnFetchData job = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // The reply is parsed with BuddyGroup as the target type but cast to a list, so
                // the caller receives an ArrayList; the generic cast checks only the list type.
                response.setResponse((ArrayList<BuddyGroup>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), BuddyGroup.class));
                onFetchData.receivedData(response);
            }
        };
        super.get(onFetchData).createBuddyGroup(buddyGroups).enqueue(super.getCallBack(job));
    }


    @Override
    public void getShareAbleEvents(Socializable socializable, final OnFetchData onFetchData) {
        OnFetchData job=new OnFetchData(){
            @Override
            public void receivedData(Response response) {
                // As in createBuddyGroup, the caller receives an ArrayList, here of Publishable,
                // built from the event reply.
                response.setResponse((ArrayList<Publishable>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Publishable.class));
                onFetchData.receivedData(response);
            }
        };
        super.get(onFetchData).getSocialEvents(socializable).enqueue(super.getCallBack(job));

    }

    @Override
    public void makeUnShareable(Socializable markUnshare,final OnFetchData onFetchData) {
        OnFetchData job=new OnFetchData(){
            @Override
            public void receivedData(Response response) {
                // The body becomes a Boolean; a reply that parses to anything else fails this cast
                // with ClassCastException.
                response.setResponse((Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                onFetchData.receivedData(response);
            }
        };
        super.get(onFetchData).markUnshared(markUnshare).enqueue(super.getCallBack(job));

    }

    @Override
    public void invite(Socializable socializable, final OnFetchData onFetchData) {
        OnFetchData job = new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                // Uses the same Boolean conversion as makeUnShareable.
                response.setResponse((Boolean) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Boolean.class));
                onFetchData.receivedData(response);
            }
        };
        super.get(onFetchData).invite(socializable).enqueue(super.getCallBack(job));
    }
}
