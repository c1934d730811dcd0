/*
 * Declares every tee time call as a void method taking its inputs plus an OnFetchData. Answers are
 * delivered through that callback rather than returned. Callers therefore cannot assume a result
 * exists when the method returns. Inputs are either plain ids, dates and guid strings, or request
 * and criteria objects from this package. Implementations decide threading, transport and error
 * reporting.
 */
package com.normevo.larchmont.dao.teetime;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.MemberBuddy;

/**
 * The tee time calls of the club's service; each answers through the OnFetchData it is given.
 */
public interface TeeTimeOperations {

    void cancelLotteryRequests(String lotteryGuid, OnFetchData onFetchData);

    void cancelLotteryRequestsForMyself(String lotteryGuid, OnFetchData fetchData);

    void cancelReservation(TeeTimeReservationRequest request, OnFetchData fetchData);

    /**
     * This takes the same request type as lockForReservation and reserve, so one request object
     * can be reused across those calls.
     */
    void checkReservationLockAvailability(TeeTimeReservationRequest request, OnFetchData fetchData);

    void continueReservation(TeeTimeReservationRequest request, OnFetchData fetchData);

    void deleteGuestFromTeetime(MemberBuddy memberBuddy, OnFetchData fetchData);

    void getAdvanceBookingTimer(String courseResourceTypeCode, OnFetchData fetchData);

    /**
     * This takes a tee time id, unlike getTeeSlot, which takes a course resource id and a timing
     * id.
     */
    void getAvailablePlayersCountOnSlot(int teeTimeId, OnFetchData fetchData);

    void getCaddieAllowed(CourseResourceSearchCriteriaSlotTime criteria, OnFetchData fetchData);

    void getCourseByCourseId(int courseId, OnFetchData fetchData);

    void getEarliestAndLatestTimings(LotteryCriteria criteria, OnFetchData fetchData);

    void getLotteryRequestById(int requestId, int clientId, OnFetchData fetchData);

    void getLotteryRequests(int clientId, OnFetchData fetchData);

    void getMaxPlayersMemberRule(TeeTimeReservationRequest request, OnFetchData fetchData);

    void getMemberInterestCart(int courseResourceId, int options, String date, OnFetchData fetchData);

    void getReservationTeeTime(TeeTimeReservationCriteria criteria, OnFetchData fetchData);

    void getTeeSlot(int courseResourceId, int teeSheetTimingId, OnFetchData fetchData);

    void getTeeSlotCriteria(TeeSlotPropertyCriteria criteria, OnFetchData fetchData);

    void getTeeTimeResources(OnFetchData fetchData);

    void loadCourseResources(CourseResourceSearchCriteria criteria, OnFetchData fetchData);

    void loadCourseView(CourseViewSearchCriteria criteria, OnFetchData fetchData);

    void loadCourses(OnFetchData fetchData);

    void loadLastThreeReservations(int clientId, OnFetchData fetchData);

    void loadLotteryAlternateTimings(int courseResourceId, int teeSheetTimingId, String date, OnFetchData fetchData);

    void loadProperties(OnFetchData fetchData);

    /**
     * This takes only the two ids. loadReservationByIdWithRequest below has the same parameter
     * types, so the two differ only by name and implementation.
     */
    void loadReservationById(int clientId, int ReservationId, OnFetchData fetchData);

    void loadReservationByIdWithRequest(int clientId, int recordId, OnFetchData fetchData);

    void loadTeeTimeData(TeeTimeDataCriteria criteria, OnFetchData fetchData);

    void lockForReservation(TeeTimeReservationRequest request, OnFetchData fetchData);

    void removeClientID(int billingItemId, int clientId, OnFetchData fetchData);

    /**
     * This is the only call that takes a bare SheetRequestHeader with no reservation or criteria
     * object.
     */
    void requestForUpdates(SheetRequestHeader sheetRequestHeader, OnFetchData fetchData);

    void requestLotteries(LotteryReservationRequest lotteryRequests, OnFetchData fetchData);

    /**
     * This is the single-reservation form. requestLotteries takes the whole
     * LotteryReservationRequest.
     */
    void requestLottery(LotteryReservationTeeTime reservation, OnFetchData fetchData);

    void reserve(TeeTimeReservationRequest request, OnFetchData fetchData);

    void reserveNewTeeTime(TeeTimeMultiReservationRequest request, OnFetchData fetchData);

    /**
     * This overload and the next differ only by the request's static type, so Java picks one at
     * compile time. A bare null argument would not compile because it matches both.
     */
    void unlockForReservation(TeeTimeMultiReservationRequest request, OnFetchData onFetchData);

    void unlockForReservation(TeeTimeReservationRequest request, OnFetchData onFetchData);

    void unlockForReservationForTeeTime(TeeTimeMultiReservationRequest request, OnFetchData fetchData);

    void updateExternalGuest(MemberBuddy externalGuest, OnFetchData fetchData);
}
