/*
 * Last stage of the reservation loading chain. It receives the tee slot and calls
 * showTeeTimeReservation on the activity, reading the reservation, manager and request stored on
 * the earlier callbacks. When the server returns no slot, it builds one from the reservation's tee
 * time and the course that CourseCallback stored.
 */
package com.normevo.larchmont.activities;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.teetime.TeeSlot;

class TeeSlotCallback implements OnFetchData {
    final CourseCallback courseCallback;

    TeeSlotCallback(CourseCallback courseCallback) {
        this.courseCallback = courseCallback;
    }

    @Override
    public void receivedData(Response response) {
        if (response.isValid()) {
            // Stored on the activity even when null. An invalid response leaves the activity's
            // earlier value in place and shows nothing.
            courseCallback.reservationCallback.activity.teeSlot = (TeeSlot) response.getResponse();
            if (courseCallback.reservationCallback.activity.teeSlot != null) {
                this.courseCallback.reservationCallback.activity.showTeeTimeReservation(courseCallback.reservationCallback.conciergeReservation, courseCallback.reservationCallback.teeTimeManager, courseCallback.reservationCallback.activity.teeSlot, courseCallback.teeTimeReservationRequest, courseCallback.reservationCallback.activity.loadReservationInsideSheet);
            } else {
                TeeSlot teeSlot = new TeeSlot();
                // A hole value of 0 is not copied, so the new slot keeps its own default.
                if (courseCallback.teeTimeReservationRequest.getReservationTeeTime().getAvailableHole() != 0)
                    teeSlot.setAvailableHole(courseCallback.teeTimeReservationRequest.getReservationTeeTime().getAvailableHole());
                int maxParticipantsPerSlot = this.courseCallback.reservationCallback.activity.course.getMaxParticipantsPerSlot();

                // Free places come from getAvailableSlots, given the course maximum and the player
                // count. With no player list every place is free; for example, a maximum of 4
                // gives 4.
                teeSlot.setNoOfFreePlayerSlots(courseCallback.teeTimeReservationRequest.getReservationTeeTime().getPlayers() != null ? courseCallback.reservationCallback.activity.getAvailableSlots(maxParticipantsPerSlot, courseCallback.teeTimeReservationRequest.getReservationTeeTime().getPlayers().size()) : maxParticipantsPerSlot);
                teeSlot.setTeeOffLabel(courseCallback.teeTimeReservationRequest.getReservationTeeTime().getTeeOffLabel());
                this.courseCallback.reservationCallback.activity.showTeeTimeReservation(courseCallback.reservationCallback.conciergeReservation, courseCallback.reservationCallback.teeTimeManager, teeSlot, courseCallback.teeTimeReservationRequest, courseCallback.reservationCallback.activity.loadReservationInsideSheet);
            }
        }
    }


}
