/*
 * Network-backed SportsOperations built on NetworkOperations. Each method wraps the caller's
 * OnFetchData in a lambda that decodes the raw body with NorthstarJSON.getJsonEncodedObjectGson,
 * stores the typed value back into the same Response, and then forwards that Response. The call is
 * created through super.get(onFetchData) and queued with enqueue, and only the wrapper is given to
 * getCallBack. Lock, unlock, availability and continue calls decode to Boolean, while the view and
 * update calls decode to their own types.
 */
package com.normevo.larchmont.dao.sports;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.SportsReservationRequest;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationView;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.larchmont.dao.teetime.PushedData;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

public class SportsReservationsNorthStarJSON extends NetworkOperations implements SportsOperations{

    @Override
    public void unlockForReservation(ActivitiesReservationRequest activitiesReservationRequest, OnFetchData onFetchData) {
        // The decoded Boolean replaces the raw body inside resp, so the caller reads a typed value
        // from the same Response object rather than JSON text.
        OnFetchData rawResponse=resp -> {
            Boolean bool = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(resp.getResponse(), Boolean.class);
            resp.setResponse(bool);
            onFetchData.receivedData(resp);
        };
        // getCallBack receives rawResponse and not onFetchData, so anything passed through that
        // callback is decoded before it reaches the caller.
        super.get(onFetchData).unlockForReservation(activitiesReservationRequest).enqueue(super.getCallBack(rawResponse));
    }

    @Override
    public void unlockForReservation(SportsReservationRequest sportsReservationRequest, OnFetchData onFetchData) {
        OnFetchData rawResponse=resp -> {
            Boolean bool = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(resp.getResponse(), Boolean.class);
            resp.setResponse(bool);
            onFetchData.receivedData(resp);
        };
        super.get(onFetchData).unlockForReservation(sportsReservationRequest).enqueue(super.getCallBack(rawResponse));
    }

    /**
     * The client goes to the NetworkOperations constructor, which the super.get and
     * super.getCallBack calls below belong to.
     */
    public SportsReservationsNorthStarJSON(Client client){
        super(client);
    }

    @Override
    public void checkReservationLockAvailability(SportsReservationRequest sportsReservationRequest, OnFetchData onFetchData) {
        OnFetchData rawResponse=resp -> {
            Boolean bool = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(resp.getResponse(), Boolean.class);
            resp.setResponse(bool);
            onFetchData.receivedData(resp);
        };
        super.get(onFetchData).checkReservationLockAvailability(sportsReservationRequest).enqueue(super.getCallBack(rawResponse));
    }

    @Override
    public void continueReservation(SportsReservationRequest sportsReservationRequest, OnFetchData onFetchData) {
        OnFetchData rawResponse=resp -> {
            Boolean bool = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(resp.getResponse(), Boolean.class);
            resp.setResponse(bool);
            onFetchData.receivedData(resp);
        };
        super.get(onFetchData).continueReservation(sportsReservationRequest).enqueue(super.getCallBack(rawResponse));
    }

    @Override
    public void getActivityReservationView(ActivityReservationViewSearchCriteria reservationViewSearchCriteria, OnFetchData onFetchData) {
        OnFetchData rawResponse=resp -> {
            // The cast matches the ActivityReservationView.class passed to the decoder, so the
            // caller gets a view object in place of the raw body.
            ActivityReservationView activityReservation = (ActivityReservationView) NorthstarJSON.getJsonEncodedObjectGson(resp.getResponse(), ActivityReservationView.class);
            resp.setResponse(activityReservation);
            onFetchData.receivedData(resp);
        };
        super.get(onFetchData).getActivityReservationView(reservationViewSearchCriteria).enqueue(super.getCallBack(rawResponse));
    }

    @Override
    public void lockForReservation(SportsReservationRequest sportsReservationRequest, OnFetchData onFetchData) {
        OnFetchData rawResponse=resp -> {
            Boolean bool = (Boolean) NorthstarJSON.getJsonEncodedObjectGson(resp.getResponse(), Boolean.class);
            resp.setResponse(bool);
            onFetchData.receivedData(resp);
        };
        super.get(onFetchData).lockForReservation(sportsReservationRequest).enqueue(super.getCallBack(rawResponse));
    }

    @Override
    public void requestForUpdates(SheetRequestHeader sheetRequestHeader, OnFetchData onFetchData) {
        OnFetchData rawResponse=resp -> {
            // Only the element class PushedData.class is passed to the decoder, and the result is
            // treated as an ArrayList of PushedData before it is put back into resp.
            ArrayList<PushedData>  pushedDataList = (ArrayList<PushedData>) NorthstarJSON.getJsonEncodedObjectGson(resp.getResponse(), PushedData.class);
            resp.setResponse(pushedDataList);
            onFetchData.receivedData(resp);
        };
        // A sheet header, not a sports request, builds this call, which matches the
        // requestForUpdates signature in SportsOperations.
        super.get(onFetchData).requestForUpdates(sheetRequestHeader).enqueue(super.getCallBack(rawResponse));
    }
}
