/*
 * Thin facade that passes each sports reservation call, unchanged, to the SportsOperations
 * instance it gets from Operations when it is built, and hands back results only through the
 * supplied OnFetchData callback.
 */
package com.normevo.larchmont.dao.sports;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.SportsReservationRequest;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

public class SportsManager {
    /**
     * Set once in the constructor, and every public method delegates to it with no null or
     * argument checks of its own.
     */
    SportsOperations sportsOperationsProtocol;
    Context context;

    /**
     * Java picks this overload over the one below at compile time, from the declared type of the
     * request: ActivitiesReservationRequest here, SportsReservationRequest there.
     */
    public void unlockForReservation(ActivitiesReservationRequest activityReservationRequest, OnFetchData onFetchData) {
        sportsOperationsProtocol.unlockForReservation(activityReservationRequest, onFetchData);
    }

    public void unlockForReservation(SportsReservationRequest sportsReservationRequest, OnFetchData onFetchData) {
        sportsOperationsProtocol.unlockForReservation(sportsReservationRequest, onFetchData);
    }

    public SportsManager(Context context) {
        this.context = context;
        // Operations decides which implementation is returned, so this class depends only on the
        // SportsOperations contract and not on how requests are sent.
        sportsOperationsProtocol = Operations.getSportsOperations();
    }


    public void checkReservationLockAvailability(SportsReservationRequest reservationRequest, OnFetchData onFetchData) {
        sportsOperationsProtocol.checkReservationLockAvailability(reservationRequest,onFetchData);
    }


    public void continueReservation(SportsReservationRequest reservationRequest, OnFetchData onFetchData) {
        sportsOperationsProtocol.continueReservation(reservationRequest, onFetchData);
    }

    public void getActivityReservationView(ActivityReservationViewSearchCriteria searchCriteria, OnFetchData onFetchData) {
        sportsOperationsProtocol.getActivityReservationView(searchCriteria, onFetchData);

    }

    public void lockForReservation(SportsReservationRequest reservationRequest, OnFetchData onFetchData) {
        sportsOperationsProtocol.lockForReservation(reservationRequest, onFetchData);
    }


    /**
     * Unlike the other methods, this one takes a tee-time SheetRequestHeader rather than a sports
     * request.
     */
    public void requestForUpdates(SheetRequestHeader teeTimeRequest, OnFetchData onFetchData) {
        sportsOperationsProtocol.requestForUpdates(teeTimeRequest, onFetchData);
    }
}
