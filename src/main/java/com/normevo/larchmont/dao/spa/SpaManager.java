/*
 * Thin facade that forwards spa requests to a SpaOperationsProtocol taken from
 * Operations.getSpaOperations(). Each method passes its arguments and callback through unchanged
 * and returns nothing, so results arrive only through the OnFetchData supplied. The available
 * operations cover spa properties, sites, spa types, time slots, providers, services, and
 * creating, loading and cancelling reservations.
 */
package com.normevo.larchmont.dao.spa;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;

public class SpaManager {

    private SpaOperationsProtocol spaOperationsProtocol;
    private final Context context;

    public SpaManager(Context context) {
        this.context = context;
        // The operations implementation is fetched once here, so a manager keeps using the same
        // instance for its whole lifetime.
        spaOperationsProtocol = Operations.getSpaOperations();
    }

    public void getSpaProperties(OnFetchData finishedDataLoading) {
        spaOperationsProtocol.getSpaProperties(finishedDataLoading);
    }

    /**
     * The int argument is forwarded as-is to getSpaSites.
     */
    public void getSpaSites(int spaServieIds, OnFetchData finishedDataLoading) {
        spaOperationsProtocol.getSpaSites(spaServieIds, finishedDataLoading);
    }

    public void getSpaSitesByModuleId(int spaServieIds, OnFetchData finishedDataLoading) {
        spaOperationsProtocol.getSpaSitesByModuleId(spaServieIds, finishedDataLoading);
    }

    public void getAllSpaSites(OnFetchData finishedDataLoading) {
        spaOperationsProtocol.getAllSpaSites(finishedDataLoading);
    }

    /**
     * Delegates to getSpaTypesByMember; the facade name and the protocol name differ.
     */
    public void getSpaTypesByMemberId(int memberId, OnFetchData finishedDataLoading) {
        spaOperationsProtocol.getSpaTypesByMember(memberId, finishedDataLoading);
    }

    /**
     * The site id comes before memberId, and that order is kept when forwarding.
     */
    public void getSpaTypeBySiteId(int id, int memberId, OnFetchData finishedDataLoading) {
        spaOperationsProtocol.getSpaTypesBySiteId(id, memberId, finishedDataLoading);
    }

    /**
     * Maps to the protocol's getTimeSlots.
     */
    public void getSpaTimeSlots(SlotSearchCriteria searchCriteria, OnFetchData finishedDataLoading) {
        spaOperationsProtocol.getTimeSlots(searchCriteria, finishedDataLoading);
    }

    public void createSpaReservation(SpaReservationModelRequest reservationModelRequest, OnFetchData finishedDataLoading) {
        spaOperationsProtocol.createSpaReservation(reservationModelRequest, finishedDataLoading);
    }

    public void getAllProviders(int id, OnFetchData finishedDataLoading) {
        spaOperationsProtocol.getAllProviders(id, finishedDataLoading);
    }

    /**
     * The facade spells it getAllProvidersBySearchCritera but forwards to
     * getAllProvidersBySearchCriteria.
     */
    public void getAllProvidersBySearchCritera(ProviderServiceSearchCriteria searchCriteria, OnFetchData finishedDataLoading) {
        spaOperationsProtocol.getAllProvidersBySearchCriteria(searchCriteria, finishedDataLoading);
    }


    public void getAllServices(int id, OnFetchData finishedDataLoading) {
        spaOperationsProtocol.getAllServices(id, finishedDataLoading);
    }

    public void getAllServicesBySearchCriteria(ProviderServiceSearchCriteria searchCriteria, OnFetchData finishedDataLoading) {
        spaOperationsProtocol.getAllServicesBySearchCriteria(searchCriteria, finishedDataLoading);
    }

    /**
     * Arguments are forwarded in the same order: memberId first, then reservationId.
     */
    public void loadReservationById(int memberId, int reservationId, OnFetchData onFetchData) {
        spaOperationsProtocol.loadReservationById(memberId, reservationId, onFetchData);
    }

    /**
     * Cancellation reuses the SpaReservationModelRequest type that createSpaReservation takes.
     */
    public void cancelSpaReservation(SpaReservationModelRequest reservationModelRequest,OnFetchData onFetchData) {
        spaOperationsProtocol.cancelSpaReservation(reservationModelRequest, onFetchData);
    }
}
