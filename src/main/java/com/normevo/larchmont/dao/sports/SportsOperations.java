/*
 * Contract for locking, checking, continuing and releasing sports reservations and for related
 * lookups; each method returns void and delivers its outcome to the given OnFetchData callback.
 */
package com.normevo.larchmont.dao.sports;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.SportsReservationRequest;
import com.normevo.larchmont.dao.activities.extend.ActivityReservationViewSearchCriteria;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;

public  interface SportsOperations {

    /**
     * The two unlock overloads let both activity requests and sports requests release a
     * reservation lock.
     */
    public void unlockForReservation(ActivitiesReservationRequest activitiesReservationRequest, OnFetchData onFetchData);

    public void unlockForReservation(SportsReservationRequest reservationRequest, OnFetchData onFetchData);

    public void checkReservationLockAvailability(SportsReservationRequest reservationRequest, OnFetchData onFetchData);

    public void continueReservation(SportsReservationRequest reservationRequest, OnFetchData onFetchData);

    public void getActivityReservationView(ActivityReservationViewSearchCriteria searchCriteria, OnFetchData onFetchData);

    public void lockForReservation(SportsReservationRequest reservationRequest, OnFetchData onFetchData);

    /**
     * Polls for pushed sheet updates using a tee-time header rather than a reservation request.
     */
    public void requestForUpdates(SheetRequestHeader teeTimeRequest, OnFetchData onFetchData);
}
