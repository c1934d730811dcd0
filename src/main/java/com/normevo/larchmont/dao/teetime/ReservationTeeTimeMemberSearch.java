package com.normevo.larchmont.dao.teetime;

import java.io.Serializable;

/**
 * Request dto holding query params of a reservation tee time and memberId.
 *
 */
public class ReservationTeeTimeMemberSearch extends ReservationTeeTime implements Serializable{

    private String query;
    private int numberOfRecords;
    /**
     * Pages are counted from 0.
     */
    private int pageNumber=0;
    /**
     * This field hides the superclass memberId, and the overrides below read and write only this
     * copy. The copy constructor never sets it, so it stays 0 until setMemberId is called.
     */
    private int memberId;

    /**
     * Constructor initialized by extending ReservationTeeTime
     * @param reservationTeeTime
     * @param query
     * @param NORecords
     */
    public ReservationTeeTimeMemberSearch(ReservationTeeTime reservationTeeTime, String query,int NORecords){
        super(reservationTeeTime);
        this.query = query;
        this.numberOfRecords = NORecords;
    }

    /**
     *
     * @return memberId
     */
    @Override
    public int getMemberId() {
        return memberId;
    }


    /**
     *
     * @return numberOfRecords
     */
    public int getNumberOfRecords() {
        return numberOfRecords;
    }

    /**
     *
     * @return pageNumber
     */
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     *
     * @return query
     */
    public String getQuery() {
        return query;
    }

    /**
     *
     * @param memberId
     */
    @Override
    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    /**
     *
     * @param numberOfRecords
     */
    public void setNumberOfRecords(int numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }

    /**
     *
     * @param pageNumber
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    /**
     *
     * @param query
     */
    public void setQuery(String query) {
        this.query = query;
    }
}
