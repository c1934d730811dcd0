/*
 * Declares the spa operations as void calls that report their outcome only through the OnFetchData
 * argument; SpaOperationsNorthStarJson implements them by decoding each reply into a model type.
 * Reservation changes take a SpaReservationModelRequest, searches take criteria objects, and
 * lookups take int ids.
 */
package com.normevo.larchmont.dao.spa;

import com.normevo.larchmont.callbacks.OnFetchData;

public interface SpaOperationsProtocol {
    void cancelSpaReservation(SpaReservationModelRequest request, OnFetchData dataview);
    void createSpaReservation(SpaReservationModelRequest request,OnFetchData dataview);
    void getAllProviders(int memberId,OnFetchData dataview);
    void getAllProvidersBySearchCriteria(ProviderServiceSearchCriteria criteria, OnFetchData dataview);
    void getAllServices(int memberId,OnFetchData dataview);
    void getAllServicesBySearchCriteria(ProviderServiceSearchCriteria criteria,OnFetchData dataview);
    void getAllSpaSites(OnFetchData dataview);
    void getSpaProperties(OnFetchData dataview);
    void getSpaSites(int memberId,OnFetchData dataview);
    void getSpaSitesByModuleId(int moduleID,OnFetchData dataview);
    void getSpaTypesByMember(int memberId,OnFetchData dataview);
    /**
     * The shown implementation sends memberId and activityType in this order.
     */
    void getSpaTypesBySiteId(int memberId,int activityType,OnFetchData dataview);
    void getTimeSlots(SlotSearchCriteria criteria, OnFetchData dataview);
    void loadReservationById(int memberId,int spaReservationId,OnFetchData dataview);

}
