/*
 * Contract for dining data access. All methods return void and report results only through the
 * OnFetchData argument, which the network implementation fills with converted objects.
 */
package com.normevo.larchmont.dao.dining;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.dining.model.DiningReservation;
import com.normevo.larchmont.dao.dining.model.DiningReservationRequest;
import com.normevo.larchmont.dao.dining.model.UnreservedDiningSlotSearchCriteria;

public interface DiningOperations {
    /**
     * get dining locations
     */
    void loadDiningLocations(OnFetchData OnFetchData);

    /**
     * Looks up slots that match the given criteria; the network implementation delivers them as a
     * list of DiningSlot.
     */
    void loadDiningSlot(UnreservedDiningSlotSearchCriteria unreservedDiningSlotSearchCriteria, OnFetchData OnFetchData);


    /**
     * get dining locations by site id
     */
    void getDiningLocationsBySiteId(int siteId, OnFetchData OnFetchData);

    /**
     * get dining properties
     */
    void getDiningProperties(OnFetchData onFetchData);

    /**
     * get blocked dates
     */
    void getBlockedDates(int siteId, int locationId, OnFetchData onFetchData);

    /**
     * Takes memberId before reservationId, whereas cancellation bundles its data into a single
     * request object.
     */
    void getDiningReservation(int memberId, int reservationId, OnFetchData onFetchData);

    void cancelDiningReservation(DiningReservationRequest diningReservationRequest, OnFetchData onFetchData);

    /**
     * reserve dining location
     */
    void reserveDiningLocations(DiningReservation diningReservation, OnFetchData onFetchData);

    void getSitesByModuleId(int ModuleId, OnFetchData onFetchData);

}
