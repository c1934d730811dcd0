/*
 * Contract for loading a member's concierge reservations in several forms and for cancelling one;
 * no method returns a value, and each reports its outcome only through the given OnFetchData.
 */
package com.normevo.larchmont.dao.concierge;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.model.concierge.ConciergeReservation;

/**
 * A Description interface class for Concierge operations within the app.
 */

public interface ConciergeOperations {
    void getConciergeReservations(int memberId, OnFetchData onFetchData);
    void getConciergeReservationsNew(int memberId, OnFetchData onFetchData);
    void loadMemberReservations(int memberId, OnFetchData onFetchData);
    void loadTodaysMemberReservations(int memberId, OnFetchData onFetchData);
    void cancelConciergeReservation(ConciergeReservation conciergeReservation, OnFetchData onFetchData);
}
