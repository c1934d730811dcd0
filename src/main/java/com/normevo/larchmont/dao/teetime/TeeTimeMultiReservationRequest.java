/*
 * Bundles a SheetRequestHeader with a list of extended reservations, plus a flag marking the batch
 * as lottery requests. It is the argument to the batch booking and release calls. The list is held
 * by reference, so it is shared with whoever passed or fetched it.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

/**
 * Several reservations (or lottery requests) booked, held or released in one call.
 */
public class TeeTimeMultiReservationRequest {

    private SheetRequestHeader sheetRequestHeader;
    private ArrayList<ReservationTeeTimeExtended> teeTimeReservations;
    private boolean lotteryRequest;

    public TeeTimeMultiReservationRequest() {
        // The no-arg form starts with an empty list, not null, so callers can add to it directly.
        // The lottery flag starts false.
        teeTimeReservations = new ArrayList<>();
    }

    public TeeTimeMultiReservationRequest(SheetRequestHeader sheetRequestHeader, ArrayList<ReservationTeeTimeExtended> teeTimeReservations) {
        this.sheetRequestHeader = sheetRequestHeader;
        // This stores the caller's list itself, not a copy. Later additions by the caller show up
        // in the request, and a null argument leaves the list null.
        this.teeTimeReservations = teeTimeReservations;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    /**
     * Returns the live list, so adding or removing entries changes this request.
     */
    public ArrayList<ReservationTeeTimeExtended> getTeeTimeReservations() {
        return teeTimeReservations;
    }

    public boolean isLotteryRequest() {
        return lotteryRequest;
    }

    public void setLotteryRequest(boolean lotteryRequest) {
        this.lotteryRequest = lotteryRequest;
    }

    public void setSheetRequestHeader(SheetRequestHeader sheetRequestHeader) {
        this.sheetRequestHeader = sheetRequestHeader;
    }

    public void setTeeTimeReservations(ArrayList<ReservationTeeTimeExtended> teeTimeReservations) {
        this.teeTimeReservations = teeTimeReservations;
    }
}
