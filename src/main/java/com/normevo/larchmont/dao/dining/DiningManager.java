/*
 * Front for dining data access. The constructor fetches a DiningOperations implementation from
 * Operations once, and each method hands its arguments and OnFetchData straight to it. Results
 * therefore reach the caller only through that callback, and the manager keeps no state beyond the
 * Context and the delegate.
 */
package com.normevo.larchmont.dao.dining;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.dao.dining.model.DiningReservationRequest;
import com.normevo.larchmont.dao.dining.model.UnreservedDiningSlotSearchCriteria;

public class DiningManager {

    Context context;
    /**
     * Chosen once per manager and used by every method. Using a different implementation means
     * changing what Operations.getDiningOperations returns before the manager is constructed.
     */
    DiningOperations currentOperatorForDiningOperations;

    public DiningManager(Context context) {
        this.context = context;
        this.currentOperatorForDiningOperations = Operations.getDiningOperations();
    }


    /**
     * load dining slots
     */
    public void loadUnreservedDiningSlot(UnreservedDiningSlotSearchCriteria unreservedDiningSlotSearchCriteria, OnFetchData onFetchData) {
        // The delegate is loadDiningSlot; the network implementation calls loadUnReservedSlots and
        // delivers a list of DiningSlot.
        currentOperatorForDiningOperations.loadDiningSlot(unreservedDiningSlotSearchCriteria, onFetchData);
    }

    /**
     * load dining locations of a site
     */
    public void getDiningLocationsBySiteId(int siteId, OnFetchData onFetchData) {
        currentOperatorForDiningOperations.getDiningLocationsBySiteId(siteId, onFetchData);
    }

    /**
     * load dining locations
     */
    public void loadDiningLocations(OnFetchData onFetchData) {
        currentOperatorForDiningOperations.loadDiningLocations(onFetchData);
    }

    /**
     * reserve dining location
     */
    public void reserveDiningLocations(DiningReservation diningReservation, OnFetchData onFetchData) {
        currentOperatorForDiningOperations.reserveDiningLocations(diningReservation, onFetchData);
    }


    /**
     * get Blocked dates
     */
    public void getBlockedDates(int locationId, int siteId, OnFetchData onFetchData) {
        // The parameters arrive as locationId then siteId, but DiningOperations takes siteId
        // first, so they are swapped here. For example, getBlockedDates(4, 9, cb) asks for site 9,
        // location 4.
        currentOperatorForDiningOperations.getBlockedDates(siteId, locationId, onFetchData);
    }

    /**
     * get Dining Properties
     */
    public void getDiningProperties(OnFetchData onFetchData) {
        currentOperatorForDiningOperations.getDiningProperties(onFetchData);
    }

    public void getSitesByModuleId(int moduleId, OnFetchData onFetchData) {
        currentOperatorForDiningOperations.getSitesByModuleId(moduleId, onFetchData);
    }

    public void getDiningReservation(int reservationId , int memberId, OnFetchData onFetchData) {
        currentOperatorForDiningOperations.getDiningReservation(reservationId , memberId, onFetchData);
    }


    /**
     * The request object is passed through as is; the network implementation delivers a
     * DiningReservation in the Response.
     */
    public void cancelDiningReservation(DiningReservationRequest request, OnFetchData onFetchData) {
        currentOperatorForDiningOperations.cancelDiningReservation(request, onFetchData);
    }
}
