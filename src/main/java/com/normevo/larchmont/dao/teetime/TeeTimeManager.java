/*
 * Forwards every tee time request the screens make to one TeeTimeOperations implementation. It
 * picks that implementation once in its constructor. Each method hands its arguments and callback
 * straight through and returns nothing. Results and failures come back only through the given
 * OnFetchData. The manager keeps no state of its own and enforces no call order. Any lock,
 * reserve, unlock or cancel sequence and its pairing is up to the caller. Only part of the
 * interface is exposed here: calls such as checkReservationLockAvailability, continueReservation
 * or requestForUpdates have no forwarding method.
 */
package com.normevo.larchmont.dao.teetime;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.MemberBuddy;
import com.normevo.larchmont.dao.Operations;

/*
This class goal is to manage the tee time module
*/
public class TeeTimeManager {

    private final Context context;
    private TeeTimeOperations teeTimeOperations;

    public TeeTimeManager(Context context) {
        this.context = context;
        // The implementation is fetched once and kept for this manager's lifetime. A different
        // implementation registered in Operations later is only seen by managers built afterwards.
        teeTimeOperations = Operations.getTeeTimeOperations();
    }

    public void loadCourses(OnFetchData onFetchData) {
        teeTimeOperations.loadCourses(onFetchData);
    }

    public void loadProperties(OnFetchData onFetchData) {
        teeTimeOperations.loadProperties(onFetchData);
    }

    public void loadCourseView(CourseViewSearchCriteria criteria, OnFetchData onFetchData) {
        teeTimeOperations.loadCourseView(criteria, onFetchData);
    }

    public void loadTeeTimeData(TeeTimeDataCriteria criteria, OnFetchData onFetchData) {
        teeTimeOperations.loadTeeTimeData(criteria, onFetchData);
    }

    /**
     * Both ids go through unchanged. The manager does not validate them, so 0 or negative values
     * reach the operations layer as they are.
     */
    public void getTeeSlot(int courseResourceId, int teeSheetTimingId, OnFetchData onFetchData) {
        teeTimeOperations.getTeeSlot(courseResourceId, teeSheetTimingId, onFetchData);
    }

    public void getTeeSlotCriteria(TeeSlotPropertyCriteria criteria, OnFetchData onFetchData) {
        teeTimeOperations.getTeeSlotCriteria(criteria, onFetchData);
    }

    public void getCourseByCourseId(int courseId, OnFetchData onFetchData) {
        teeTimeOperations.getCourseByCourseId(courseId, onFetchData);
    }

    public void getTeeTimeResources(OnFetchData onFetchData) {
        teeTimeOperations.getTeeTimeResources(onFetchData);
    }

    public void getCaddieAllowed(CourseResourceSearchCriteriaSlotTime criteria, OnFetchData onFetchData) {
        teeTimeOperations.getCaddieAllowed(criteria, onFetchData);
    }

    public void getMaxPlayersMemberRule(TeeTimeReservationRequest request, OnFetchData onFetchData) {
        teeTimeOperations.getMaxPlayersMemberRule(request, onFetchData);
    }

    /**
     * The date is passed as a String with no parsing or format check here. Any format rule belongs
     * to the implementation.
     */
    public void getMemberInterestCart(int courseResourceId, int options, String date, OnFetchData onFetchData) {
        teeTimeOperations.getMemberInterestCart(courseResourceId, options, date, onFetchData);
    }

    public void loadLastThreeReservations(int clientId, OnFetchData onFetchData) {
        teeTimeOperations.loadLastThreeReservations(clientId, onFetchData);
    }

    public void loadReservationByIdWithRequest(int clientId, int recordId, OnFetchData onFetchData) {
        teeTimeOperations.loadReservationByIdWithRequest(clientId, recordId, onFetchData);
    }

    /**
     * The request is passed by reference. Changes the caller makes to it before the implementation
     * reads it can reach the call.
     */
    public void lockForReservation(TeeTimeReservationRequest request, OnFetchData onFetchData) {
        teeTimeOperations.lockForReservation(request, onFetchData);
    }

    public void reserve(TeeTimeReservationRequest request, OnFetchData onFetchData) {
        teeTimeOperations.reserve(request, onFetchData);
    }

    /**
     * The manager's name differs from the interface method it calls, reserveNewTeeTime. Search for
     * both when tracing bookings.
     */
    public void reserveNewTime(TeeTimeMultiReservationRequest request, OnFetchData onFetchData) {
        teeTimeOperations.reserveNewTeeTime(request, onFetchData);
    }

    /**
     * This selects the interface overload that takes a TeeTimeReservationRequest. The
     * multi-request overload is reached only through unlockForReservationForTeeTime here, never
     * through this method.
     */
    public void unlockForReservation(TeeTimeReservationRequest request, OnFetchData onFetchData) {
        teeTimeOperations.unlockForReservation(request, onFetchData);
    }

    public void unlockForReservationForTeeTime(TeeTimeMultiReservationRequest request, OnFetchData onFetchData) {
        teeTimeOperations.unlockForReservationForTeeTime(request, onFetchData);
    }

    public void cancelReservation(TeeTimeReservationRequest request, OnFetchData onFetchData) {
        teeTimeOperations.cancelReservation(request, onFetchData);
    }

    public void requestLotteries(LotteryReservationRequest lotteryRequests, OnFetchData onFetchData) {
        teeTimeOperations.requestLotteries(lotteryRequests, onFetchData);
    }

    public void getLotteryRequests(int clientId, OnFetchData onFetchData) {
        teeTimeOperations.getLotteryRequests(clientId, onFetchData);
    }

    public void loadLotteryAlternateTimings(int courseResourceId, int teeSheetTimingId, String date, OnFetchData onFetchData) {
        teeTimeOperations.loadLotteryAlternateTimings(courseResourceId, teeSheetTimingId, date, onFetchData);
    }

    public void getEarliestAndLatestTimings(LotteryCriteria criteria, OnFetchData onFetchData) {
        teeTimeOperations.getEarliestAndLatestTimings(criteria, onFetchData);
    }

    /**
     * The lottery group is identified by its guid string alone. No client id travels with it.
     */
    public void cancelLotteryRequests(String lotteryGuid, OnFetchData onFetchData) {
        teeTimeOperations.cancelLotteryRequests(lotteryGuid, onFetchData);
    }

    public void cancelLotteryRequestsForMyself(String lotteryGuid, OnFetchData onFetchData) {
        teeTimeOperations.cancelLotteryRequestsForMyself(lotteryGuid, onFetchData);
    }

    public void deleteGuestFromTeetime(MemberBuddy memberBuddy, OnFetchData onFetchData) {
        teeTimeOperations.deleteGuestFromTeetime(memberBuddy, onFetchData);
    }

    public void updateExternalGuest(MemberBuddy externalGuest, OnFetchData onFetchData) {
        teeTimeOperations.updateExternalGuest(externalGuest, onFetchData);
    }
}
