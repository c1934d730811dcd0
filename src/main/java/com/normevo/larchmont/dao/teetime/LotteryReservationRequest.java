/*
 * Wraps several requests so they go out as one object sent in a single call.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

/**
 * The lottery requests sent together in one call.
 */
public class LotteryReservationRequest {

    private ArrayList<LotteryReservationTeeTimeExtended> lotteryRequests;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here too.
     */
    public LotteryReservationRequest(ArrayList<LotteryReservationTeeTimeExtended> lotteryRequests) {
        this.lotteryRequests = lotteryRequests;
    }

    public ArrayList<LotteryReservationTeeTimeExtended> getLotteryRequests() {
        return lotteryRequests;
    }
}
