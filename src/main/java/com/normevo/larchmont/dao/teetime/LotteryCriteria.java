/*
 * Filled through setters before it is sent; only lotteryId and requestedTime can be read back,
 * while memberId, companyId and siteId are write-only here.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * Asks for the earliest and latest times a member may request in a lottery.
 */
public class LotteryCriteria {

    private int lotteryId;
    private int memberId;
    private int companyId;
    private int siteId;
    /**
     * A time string kept as given; null until setRequestedTime, with no format check.
     */
    private String requestedTime;

    public int getLotteryId() {
        return lotteryId;
    }

    public String getRequestedTime() {
        return requestedTime;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setLotteryId(int lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setRequestedTime(String requestedTime) {
        this.requestedTime = requestedTime;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }
}
