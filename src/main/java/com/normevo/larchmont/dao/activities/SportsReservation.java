/*
 * Holds the common fields of a sports booking. It can be built empty with starting values or
 * copied from another reservation. The copy constructor takes most values through getters and
 * reads the rest straight from the fields, since those have no getters. A subclass that overrides
 * a getter therefore changes the copy only for the fields read through getters.
 */
package com.normevo.larchmont.dao.activities;

/**
 * What every sports reservation carries: who booked it, when, its note and labels, and what the
 * viewer may do with it. Tee time reservations extend it.
 */
public class SportsReservation {

    /**
     * Boxed, so setReservationId can store null. The no-arg constructor starts it at 0, and the
     * copy takes the same Integer.
     */
    private Integer reservationId;
    private Integer memberId;
    private int groupId;
    /**
     * An int that defaults to 0. getAreaId boxes it to an Integer, which is therefore never null.
     */
    private int areaId;
    private String date;
    private String reservationDate;
    private String reservationStartTime;
    private String reservationNote;
    private String teeOffLabel;
    private String statusText;
    /**
     * The copy constructor shares this array with its source, so changing an element in one shows
     * in the other. Null unless set.
     */
    private String[] memberBuddyIds;
    /**
     * Starts at 1 in the no-arg constructor, while the other ints start at 0.
     */
    private int timeIntervalOrder;
    private boolean ignoreWarning;
    /**
     * True in the no-arg constructor, so a fresh reservation counts as the viewer's own until
     * setViewerReservation(false). The other two flags start false.
     */
    private boolean viewerReservation;
    private boolean viewerIsInvitedBuddy;
    private boolean allowCancelReservation;

    /**
     * The note, label, status and reservation-date fields start as empty strings, so their getters
     * return non-null until set to null. date, reservationStartTime and memberBuddyIds start null.
     */
    public SportsReservation() {
        reservationId = 0;
        memberId = 0;
        reservationDate = "";
        reservationNote = "";
        teeOffLabel = "";
        statusText = "";
        timeIntervalOrder = 1;
        viewerReservation = true;
    }

    /**
     * reservation must not be null. Fields are copied one by one, not cloned. Strings and Integers
     * cannot change, so only the buddy id array ends up shared.
     */
    public SportsReservation(SportsReservation reservation) {
        this.reservationId = reservation.getReservationId();
        this.memberId = reservation.getMemberId();
        this.groupId = reservation.getGroupId();
        this.areaId = reservation.areaId;
        this.date = reservation.getDate();
        this.reservationDate = reservation.getReservationDate();
        this.reservationStartTime = reservation.getReservationStartTime();
        this.reservationNote = reservation.getReservationNote();
        this.teeOffLabel = reservation.getTeeOffLabel();
        this.statusText = reservation.statusText;
        this.memberBuddyIds = reservation.getMemberBuddyIds();
        this.timeIntervalOrder = reservation.timeIntervalOrder;
        this.ignoreWarning = reservation.ignoreWarning;
        this.viewerReservation = reservation.isViewerReservation();
        this.viewerIsInvitedBuddy = reservation.isViewerIsInvitedBuddy();
        this.allowCancelReservation = reservation.isAllowCancelReservation();
    }

    public Integer getAreaId() {
        return areaId;
    }

    public String getDate() {
        return date;
    }

    public int getGroupId() {
        return groupId;
    }

    public String[] getMemberBuddyIds() {
        return memberBuddyIds;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public Integer getReservationId() {
        return reservationId;
    }

    public String getReservationNote() {
        return reservationNote;
    }

    public String getReservationStartTime() {
        return reservationStartTime;
    }

    public String getTeeOffLabel() {
        return teeOffLabel;
    }

    public boolean isAllowCancelReservation() {
        return allowCancelReservation;
    }

    public boolean isViewerIsInvitedBuddy() {
        return viewerIsInvitedBuddy;
    }

    public boolean isViewerReservation() {
        return viewerReservation;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setIgnoreWarning(boolean ignoreWarning) {
        this.ignoreWarning = ignoreWarning;
    }

    public void setMemberBuddyIds(String[] memberBuddyIds) {
        this.memberBuddyIds = memberBuddyIds;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public void setReservationId(Integer reservationId) {
        this.reservationId = reservationId;
    }

    public void setReservationNote(String reservationNote) {
        this.reservationNote = reservationNote;
    }

    public void setReservationStartTime(String reservationStartTime) {
        this.reservationStartTime = reservationStartTime;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTeeOffLabel(String teeOffLabel) {
        this.teeOffLabel = teeOffLabel;
    }

    public void setTimeIntervalOrder(int timeIntervalOrder) {
        this.timeIntervalOrder = timeIntervalOrder;
    }

    public void setViewerReservation(boolean viewerReservation) {
        this.viewerReservation = viewerReservation;
    }
}
