/*
 * Holds lottery timing data that has only getters, except mandatoryNumberOfAlternateTimes, which
 * can be overridden. Lists are returned as held and are null when never filled. Nothing here keeps
 * the mandatory count at or below the total, or ties lotteryTimeDatas to timings.
 */
package com.normevo.larchmont.dao.teetime;

import java.util.ArrayList;

/**
 * The times a lottery slot offers: the preferred timings, the earliest and latest timings a
 * request may span, and how many alternate times a request must and may name.
 */
public class LotteryTime {

    private ArrayList<String> timings;
    private ArrayList<String> earliestTimings;
    private ArrayList<String> latestTimings;
    /**
     * Single time strings, unlike the earliestTimings and latestTimings lists above.
     */
    private String earliestRequestedTime;
    private String latestRequestedTime;
    private int mandatoryNumberOfAlternateTimes;
    private int totalNumberOfAlternateTimes;

    public String getEarliestRequestedTime() {
        return earliestRequestedTime;
    }

    public ArrayList<String> getEarliestTimings() {
        return earliestTimings;
    }

    public String getLatestRequestedTime() {
        return latestRequestedTime;
    }

    public ArrayList<String> getLatestTimings() {
        return latestTimings;
    }

    public int getMandatoryNumberOfAlternateTimes() {
        return mandatoryNumberOfAlternateTimes;
    }

    public ArrayList<String> getTimings() {
        return timings;
    }

    public int getTotalNumberOfAlternateTimes() {
        return totalNumberOfAlternateTimes;
    }

    /**
     * The only limit with a setter; a value above totalNumberOfAlternateTimes is not refused here.
     */
    public void setMandatoryNumberOfAlternateTimes(int mandatoryNumberOfAlternateTimes) {
        this.mandatoryNumberOfAlternateTimes = mandatoryNumberOfAlternateTimes;
    }

    // the alternate times in the order the member ranks them (RecyclerDragAndDropAdapter)
    private ArrayList<LotteryTimeData> lotteryTimeDatas;

    public ArrayList<LotteryTimeData> getLotteryTimeDatas() {
        return lotteryTimeDatas;
    }
}
