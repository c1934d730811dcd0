/*
 * Adds lottery data to a ReservationTeeTimeExtended; LotteryReservationRequest carries a list of
 * these. Both constructors start times and coursesNames as new empty lists, so they are null only
 * if setTimes is given null. The copy constructor takes only the reservation fields through super
 * and leaves every lottery id and flag at its default, so those are set one by one afterwards.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

/**
 * A lottery request: a tee time reservation with the lottery it enters, the requested times and
 * the request's place in a linked group of requests.
 */
public class LotteryReservationTeeTimeExtended extends ReservationTeeTimeExtended {

    private int lotteryId;
    private int requestId;
    private int requestGroupId;
    /**
     * Has a getter but no setter, so it holds what the object was filled with, or 0.
     */
    private int groupParentRequestId;
    private ArrayList<LotteryReservationTime> times;
    /**
     * No setter: names are added to the list that getCoursesNames returns, which starts empty.
     */
    private ArrayList<String> coursesNames;
    private boolean courseSelection;
    private boolean linkGroups;
    private boolean breakLinkAllow;

    public LotteryReservationTeeTimeExtended() {
        times = new ArrayList<>();
        coursesNames = new ArrayList<>();
    }

    /**
     * Copies the reservation part; the lottery fields start empty.
     */
    public LotteryReservationTeeTimeExtended(ReservationTeeTimeExtended reservationTeeTimeExtended) {
        // The parent constructor copies only the reservation part; the two lists below are created
        // anew rather than taken from the source.
        super(reservationTeeTimeExtended);
        times = new ArrayList<>();
        coursesNames = new ArrayList<>();
    }

    public ArrayList<String> getCoursesNames() {
        return coursesNames;
    }

    public int getGroupParentRequestId() {
        return groupParentRequestId;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public int getRequestGroupId() {
        return requestGroupId;
    }

    public int getRequestId() {
        return requestId;
    }

    public ArrayList<LotteryReservationTime> getTimes() {
        return times;
    }

    public boolean isBreakLinkAllow() {
        return breakLinkAllow;
    }

    public boolean isCourseSelection() {
        return courseSelection;
    }

    public boolean isLinkGroups() {
        return linkGroups;
    }

    public void setBreakLinkAllow(boolean breakLinkAllow) {
        this.breakLinkAllow = breakLinkAllow;
    }

    public void setCourseSelection(boolean courseSelection) {
        this.courseSelection = courseSelection;
    }

    public void setLinkGroups(boolean linkGroups) {
        this.linkGroups = linkGroups;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setRequestGroupId(int requestGroupId) {
        this.requestGroupId = requestGroupId;
    }

    public void setRequestId(int requestId) {
        this.requestId = requestId;
    }

    /**
     * Stores the caller's list, not a copy; passing null replaces the empty list the constructors
     * set up.
     */
    public void setTimes(ArrayList<LotteryReservationTime> times) {
        this.times = times;
    }
}
