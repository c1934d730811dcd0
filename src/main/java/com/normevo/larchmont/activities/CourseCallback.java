/*
 * Second stage of the reservation loading chain. It receives the course for a tee-time
 * reservation, stores it on the activity, then requests the tee slot with a TeeSlotCallback, which
 * can reach both earlier stages through this object.
 */
package com.normevo.larchmont.activities;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationRequestExtended;
import com.normevo.larchmont.utils.Utilities;

class CourseCallback implements OnFetchData {
    final ReservationCallback reservationCallback;
    final TeeTimeReservationRequestExtended teeTimeReservationRequest;

    CourseCallback(ReservationCallback reservationCallback, TeeTimeReservationRequestExtended teeTimeReservationRequest) {
        this.reservationCallback = reservationCallback;
        this.teeTimeReservationRequest = teeTimeReservationRequest;
    }

    @Override
    public void receivedData(Response response) {
        try {
            // An invalid or empty response ends the chain here. A failed cast or lookup is only
            // logged.
            if (response.isValid() && response.getResponse() != null) {
                this.reservationCallback.activity.course = (Course) response.getResponse();
                this.reservationCallback.teeTimeManager.getTeeSlot(reservationCallback.memberId, reservationCallback.conciergeReservation.getReservationId(), new TeeSlotCallback(CourseCallback.this));
            }
        } catch (Exception e) {
            Utilities.log(e);
        }

    }
}
