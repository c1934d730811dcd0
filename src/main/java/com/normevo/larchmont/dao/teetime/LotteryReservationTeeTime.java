/*
 * Lottery, course, date and times have only getters; the times list is returned as held and is
 * null if never filled.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

/**
 * A single lottery request as requestLottery sends it: the lottery, the course and date, and the
 * requested times.
 */
public class LotteryReservationTeeTime {

    private int lotteryId;
    private int courseId;
    private String date;
    private ArrayList<LotteryReservationTime> times;

    public int getCourseId() {
        return courseId;
    }

    public String getDate() {
        return date;
    }

    public int getLotteryId() {
        return lotteryId;
    }

    public ArrayList<LotteryReservationTime> getTimes() {
        return times;
    }
}
