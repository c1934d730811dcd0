/*
 * Carries one tee-time reservation as a bean whose fields are read and written through paired
 * getters and setters. Jackson leaves selected, selectedIndex and noOfFreePlayerSlots out when
 * mapping to or from JSON. The no-argument constructor gives most fields starting values,
 * including an empty players list and a recordSourceText of "Mobile App". The copy constructor
 * instead builds a new object by reading another one's getters, carrying over most of its state.
 */
package com.normevo.larchmont.dao.teetime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * Jackson skips these three properties in both directions, so a deserialized object keeps whatever
 * the constructor put in them, and they never appear in the JSON output.
 */
@JsonIgnoreProperties({"selected", "selectedIndex", "noOfFreePlayerSlots"})
public class ReservationTeeTime {

    private Course course;
    private int courseId;
    private int groupId;
    private int holes;

    private int memberId;
    private int noOfFreePlayerSlots;
    private String recordSourceText;
    private String reservationDate;
    private int reservationId;
    private String reservationNote;
    private String statusText;
    private int teeOff;
    private String teeOffLabel;
    private String time;
    private boolean viewerReservation;
    private int selectedIndex;
    // Starts as an empty list in the no-argument constructor; the copy constructor stores the
    // source's list object itself, not a new list.
    private ArrayList<PlayerTeeTime> players;
    private boolean ignoreWarning;
    private int timeIntervalOrder;
    private boolean editable;

    private boolean viewerIsInvitedBuddy;

    private int reservationSlotCapacity;
    private boolean selected;
    private boolean reservationOwner;

    // Leaves course, memberBuddyIds, holes, memberId, noOfFreePlayerSlots, viewerIsInvitedBuddy
    // and reservationOwner at Java defaults (null, 0 or false); every other field gets an explicit
    // value here, with the String fields set to empty text except recordSourceText.
    public ReservationTeeTime() {
        teeOff = 0;
        teeOffLabel = "";
        reservationId = 0;
        reservationDate = "";
        this.courseId = 0;
        time = "";
        statusText = "";
        // Default source label for a new reservation; the copy constructor overwrites it with the
        // source's value.
        recordSourceText = "Mobile App";
        reservationNote = "";
        groupId = 0;
        ignoreWarning = false;
        viewerReservation = true;
        selectedIndex = 0;
        players = new ArrayList<PlayerTeeTime>();
        timeIntervalOrder = 1;
        editable = true;
        reservationSlotCapacity = 0;
        selected = false;
    }


    // Copies every field except course, memberId, noOfFreePlayerSlots, selectedIndex, selected,
    // viewerIsInvitedBuddy and memberBuddyIds, which stay at Java defaults in the copy because the
    // no-argument constructor is not run.
    public ReservationTeeTime(ReservationTeeTime reservationTeeTime) {
        // Not taken from the source: a source whose timeIntervalOrder is 3 still yields a copy
        // with 1.
        this.timeIntervalOrder = 1;
        this.teeOff = reservationTeeTime.getTeeOff();
        this.teeOffLabel = reservationTeeTime.getTeeOffLabel();
        this.reservationId = reservationTeeTime.getReservationId();
        this.reservationDate = reservationTeeTime.getReservationDate();
        this.courseId = reservationTeeTime.getCourseId();
        this.time = reservationTeeTime.getTime();
        this.holes = reservationTeeTime.getHoles();
        this.statusText = reservationTeeTime.getStatusText();
        this.recordSourceText = reservationTeeTime.getRecordSourceText();
        this.reservationNote = reservationTeeTime.getReservationNote();
        this.groupId = reservationTeeTime.getGroupId();
        this.ignoreWarning = reservationTeeTime.isIgnoreWarning();
        // Both objects now share one players list, so adding or removing a player through either
        // one is seen by the other; a null source list stays null here.
        this.players = reservationTeeTime.getPlayers();
        this.viewerReservation = reservationTeeTime.isViewerReservation();
        this.editable = reservationTeeTime.isEditable();
        this.reservationOwner = reservationTeeTime.isReservationOwner();
        this.reservationSlotCapacity = reservationTeeTime.getReservationSlotCapacity();
    }

    public Course getCourse() {
        return course;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getHoles() {
        return holes;
    }

    // ReservationTeeTimeMemberSearch overrides this getter and setMemberId with its own field, so
    // on that subclass this field is not the one read or written.
    public int getMemberId() {
        return memberId;
    }

    public int getNoOfFreePlayerSlots() {
        return noOfFreePlayerSlots;
    }

    public ArrayList<PlayerTeeTime> getPlayers() {
        return players;
    }

    public String getRecordSourceText() {
        return recordSourceText;
    }

    public String getReservationDate() {
        return reservationDate;
    }

    public int getReservationId() {
        return reservationId;
    }

    public String getReservationNote() {
        return reservationNote;
    }

    public int getReservationSlotCapacity() {
        return reservationSlotCapacity;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getTeeOff() {
        return teeOff;
    }

    public String getTeeOffLabel() {
        return teeOffLabel;
    }

    public String getTime() {
        return time;
    }

    public int getTimeIntervalOrder() {
        return timeIntervalOrder;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isIgnoreWarning() {
        return ignoreWarning;
    }

    public boolean isReservationOwner() {
        return reservationOwner;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isViewerIsInvitedBuddy() {
        return viewerIsInvitedBuddy;
    }

    public boolean isViewerReservation() {
        return viewerReservation;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setCourseId(int courseID) {
        this.courseId = courseID;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    public void setIgnoreWarning(boolean ignoreWarning) {
        this.ignoreWarning = ignoreWarning;
    }

    public void setMemberId(int memberID) {
        this.memberId = memberID;
    }

    public void setNoOfFreePlayerSlots(int noOfFreePlayerSlots) {
        this.noOfFreePlayerSlots = noOfFreePlayerSlots;
    }

    public void setPlayers(ArrayList<PlayerTeeTime> players) {
        this.players = players;
    }

    public void setRecordSourceText(String recordSourceText) {
        this.recordSourceText = recordSourceText;
    }

    public void setReservationDate(String reservationDate) {
        this.reservationDate = reservationDate;
    }

    public void setReservationId(int reservationID) {
        this.reservationId = reservationID;
    }

    public void setReservationNote(String reservationNote) {
        this.reservationNote = reservationNote;
    }

    public void setReservationOwner(boolean reservationOwner) {
        this.reservationOwner = reservationOwner;
    }

    public void setReservationSlotCapacity(int reservationSlotCapacity) {
        this.reservationSlotCapacity = reservationSlotCapacity;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setStatusText(String statusText) {
        this.statusText = statusText;
    }

    public void setTeeOff(int teeOff) {
        this.teeOff = teeOff;
    }

    public void setTeeOffLabel(String teeOffLabel) {
        this.teeOffLabel = teeOffLabel;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeIntervalOrder(int timeIntervalOrder) {
        this.timeIntervalOrder = timeIntervalOrder;
    }

    public void setViewerIsInvitedBuddy(boolean viewerIsInvitedBuddy) {
        this.viewerIsInvitedBuddy = viewerIsInvitedBuddy;
    }

    public void setViewerReservation(boolean viewerReservation) {
        this.viewerReservation = viewerReservation;
    }

    // Marked deprecated, but its accessors still store and return the array reference as given.
    @Deprecated
    private String[] memberBuddyIds;

    public String[] getMemberBuddyIds() {
        return memberBuddyIds;
    }

    public void setMemberBuddyIds(String[] memberBuddyIds) {
        this.memberBuddyIds = memberBuddyIds;
    }

}
