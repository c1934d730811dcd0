/*
 * Identifies one stored reservation by member id and reservation id. With no setters, both read 0
 * unless filled reflectively.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * Asks for one stored reservation of a member.
 */
public class TeeTimeReservationCriteria {

    private int memberId;
    private int reservationId;

    public int getMemberId() {
        return memberId;
    }

    public int getReservationId() {
        return reservationId;
    }
}
