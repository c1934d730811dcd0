/*
 * Pairs a sheet header with an extended reservation. Both read null unless filled reflectively,
 * since there are no setters.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * A stored reservation as the service returns it for editing, with its sheet header.
 */
public class TeeTimeReservationRequestExtended {

    private SheetRequestHeader sheetRequestHeader;
    private ReservationTeeTimeExtended reservationTeeTime;

    public ReservationTeeTimeExtended getReservationTeeTime() {
        return reservationTeeTime;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }
}
