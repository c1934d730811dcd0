/*
 * First stage of a three-step chain that loads a tee-time reservation for display. This
 * reservation result leads to a course fetch in CourseCallback, then to a tee-slot fetch in
 * TeeSlotCallback. The fields carry the activity, reservation, manager and member ID, which the
 * later stages read through this object.
 */
package com.normevo.larchmont.activities;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationRequestExtended;
import com.normevo.larchmont.model.concierge.ConciergeReservation;

class ReservationCallback implements OnFetchData {
    final DockActivity activity;
    final ConciergeReservation conciergeReservation;
    final TeeTimeManager teeTimeManager;
    final int memberId;

    ReservationCallback(DockActivity activity, ConciergeReservation conciergeReservation, TeeTimeManager teeTimeManager, int memberId) {
        this.activity = activity;
        this.conciergeReservation = conciergeReservation;
        this.teeTimeManager = teeTimeManager;
        this.memberId = memberId;
    }

    @Override
    public void receivedData(Response response) {
        // The loader is hidden before the validity check, so an invalid or empty response ends the
        // chain with no further feedback.
        this.activity.hideLoader();
        if (response.isValid()) {
            TeeTimeReservationRequestExtended teeTimeReservationRequest = (TeeTimeReservationRequestExtended) response.getResponse();
            if (teeTimeReservationRequest != null && teeTimeReservationRequest.getReservationTeeTime() != null) {
                // For a linked reservation, loadReservationInsideSheet is turned off for the later
                // display call, and the reservation's tee slot, if present, stops loading.
                if (teeTimeReservationRequest.getReservationTeeTime().isLinkedReservation()) {
                    activity.loadReservationInsideSheet = false;
                    if (conciergeReservation.getTeeSlot() != null)
                        conciergeReservation.getTeeSlot().setLoading(false);
                }
                // The course ID comes from the reservation's tee time. The request is passed along
                // so the last stage can read its players, hole and tee-off label.
                this.teeTimeManager.getCourseByCourseId(teeTimeReservationRequest.getReservationTeeTime().getCourseId(), new CourseCallback(ReservationCallback.this, teeTimeReservationRequest));
            }
        }
    }


}
