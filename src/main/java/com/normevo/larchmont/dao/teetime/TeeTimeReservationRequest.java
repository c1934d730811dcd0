/*
 * Wraps a sheet header with either one reservation or a list of reservations, plus a "cancel for
 * me only" flag. The constructor chosen decides which field is set; the other stays null. Readers
 * must check which one is present.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

/**
 * One reservation (or a list of them, to cancel together) with the sheet header of the member
 * who asks.
 */
public class TeeTimeReservationRequest {

    private SheetRequestHeader sheetRequestHeader;
    /**
     * A ReservationTeeTime or a ReservationTeeTimeExtended, as the caller has it.
     */
    private Object reservationTeeTime;
    /**
     * This is set only by the list constructor and stays null otherwise.
     */
    private ArrayList<ReservationTeeTime> reservationTeeTimes;
    /**
     * This defaults to false, meaning the cancel is not limited to the caller. It can be set only
     * after construction.
     */
    private boolean cancelForMeOnly;

    public TeeTimeReservationRequest(SheetRequestHeader sheetRequestHeader, ReservationTeeTime reservationTeeTime) {
        this.sheetRequestHeader = sheetRequestHeader;
        // The single-reservation constructors leave reservationTeeTimes null.
        this.reservationTeeTime = reservationTeeTime;
    }

    public TeeTimeReservationRequest(SheetRequestHeader sheetRequestHeader, ReservationTeeTimeExtended reservationTeeTime) {
        this.sheetRequestHeader = sheetRequestHeader;
        this.reservationTeeTime = reservationTeeTime;
    }

    public TeeTimeReservationRequest(SheetRequestHeader sheetRequestHeader, ArrayList<ReservationTeeTime> reservationTeeTimes) {
        this.sheetRequestHeader = sheetRequestHeader;
        this.reservationTeeTimes = reservationTeeTimes;
    }

    /**
     * The field is typed Object, so callers must check whether it holds a ReservationTeeTime or a
     * ReservationTeeTimeExtended before casting. It is null if the list constructor was used.
     */
    public Object getReservationTeeTime() {
        return reservationTeeTime;
    }

    public ArrayList<ReservationTeeTime> getReservationTeeTimes() {
        return reservationTeeTimes;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public boolean isCancelForMeOnly() {
        return cancelForMeOnly;
    }

    public void setCancelForMeOnly(boolean cancelForMeOnly) {
        this.cancelForMeOnly = cancelForMeOnly;
    }
}
