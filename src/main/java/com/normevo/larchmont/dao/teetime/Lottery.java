/*
 * Both values have only getters; an unfilled id reads 0 and an unfilled status null.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * The lottery a lottery slot belongs to.
 */
public class Lottery {

    private int lotteryId;

    public int getLotteryId() {
        return lotteryId;
    }

    /** The lottery's state as the sheet shows it (Open, Closed, …). */
    private String status;

    public String getStatus() {
        return status;
    }
}
