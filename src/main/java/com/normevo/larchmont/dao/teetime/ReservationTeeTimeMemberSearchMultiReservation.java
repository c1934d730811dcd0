/*
 * Extends ReservationTeeTimeExtended with search paging data: a query text, a record count and
 * three page counters, plus flags for whether members and guests are shown. The constructor copies
 * an existing ReservationTeeTimeExtended through the parent copy constructor, then stores the
 * query and record count and seeds every page counter with the same page. Jackson skips
 * pageNumberBuddy and pageNumberMember, so those two counters are never written to or read from
 * JSON.
 */
package com.normevo.larchmont.dao.teetime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * For MultiReservation
 */
@JsonIgnoreProperties({"pageNumberBuddy","pageNumberMember"})
public class ReservationTeeTimeMemberSearchMultiReservation extends ReservationTeeTimeExtended implements Serializable {


    /**
     * constructor initialized by extending ReservationTeeTimeExtended
     *
     * @param reservationTeeTimeExtended
     * @param query
     * @param numberOfRecords
     * @param pageNumber
     */
    public ReservationTeeTimeMemberSearchMultiReservation(ReservationTeeTimeExtended reservationTeeTimeExtended, String query, int numberOfRecords, int pageNumber) {
        // Field initializers declared further down, such as pageNumber=0 and showMembers=true, run
        // right after this call and before the assignments below, so the values passed in replace
        // the initial zeros.
        super(reservationTeeTimeExtended);
        this.query = query;
        this.numberOfRecords = numberOfRecords;
        this.pageNumber = pageNumber;
        // Example: a pageNumber of 2 sets pageNumber, pageNumberBuddy and pageNumberMember all to
        // 2; after that each counter changes only through its own setter.
        this.pageNumberBuddy = pageNumber;
        this.pageNumberMember = pageNumber;
    }

    // Each new instance shows members and hides guests until a setter changes either flag.
    private boolean showMembers = true;
    private boolean showGuests = false;

    public boolean isShowMembers() {
        return showMembers;
    }

    public void setShowMembers(boolean showMembers) {
        this.showMembers = showMembers;
    }

    public boolean isShowGuests() {
        return showGuests;
    }

    public void setShowGuests(boolean showGuests) {
        this.showGuests = showGuests;
    }

    private String query;
    private int numberOfRecords;
    private int pageNumber=0;
    private int pageNumberBuddy=0;
    private int pageNumberMember=0;


    public int getPageNumberBuddy() {
        return pageNumberBuddy;
    }

    public void setPageNumberBuddy(int pageNumberBuddy) {
        this.pageNumberBuddy = pageNumberBuddy;
    }

    public int getPageNumberMember() {
        return pageNumberMember;
    }

    public void setPageNumberMember(int pageNumberMember) {
        this.pageNumberMember = pageNumberMember;
    }



    public int getNumberOfRecords() {
        return numberOfRecords;
    }

    public void setNumberOfRecords(int numberOfRecords) {
        this.numberOfRecords = numberOfRecords;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }
}
