/*
 * Extends SportsReservation with tee-time booking state: course, holes, players, cancellation
 * prompts, lottery course choices, a group id and slot capacity. The no-argument constructor sets
 * starting values, including empty players and lotteryCourses lists and an executionPreference of
 * TIME_OVER_COURSE. The copy constructor passes the source to the superclass copy constructor,
 * then copies this class's fields through its setters. getCancellationMessage is the only method
 * with logic: it builds a confirmation question from popupMessage, falling back to displayMessage
 * when popupMessage is blank.
 */
package com.normevo.larchmont.dao.teetime;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.normevo.larchmont.dao.activities.SportsReservation;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * Jackson skips these three properties when reading and writing JSON, so they only hold values set
 * in code.
 */
@JsonIgnoreProperties({"noOfFreePlayerSlots", "selected", "selectedIndex"})
public class ReservationTeeTimeExtended  extends SportsReservation {

    // The two values executionPreference is given in this code; a new instance starts at
    // TIME_OVER_COURSE, which is 1.
    public static final int TIME_OVER_COURSE = 1;
    public static final int COURSE_OVER_TIME = 2;

    private Course course;
    private int courseId;
    private int holes;
    private int teeOff;
    private int noOfFreePlayerSlots;
    private String time;
    // Not set by the no-argument constructor, so it is null until setDisplayMessage runs;
    // getCancellationMessage reads it when popupMessage is blank.
    private String displayMessage;
    private boolean selected;
    private int selectedIndex;
    private ArrayList<PlayerTeeTime> players;
    private boolean showCancelReasonPopup;
    private boolean cancelReasonMandatory;
    private boolean editable;
    private int availableHole;
    private boolean allowPartialCancelReservation;

    private boolean reservationOwner;

    // Takes priority in getCancellationMessage; a null or empty value makes that method use
    // displayMessage instead. Starts as an empty string.
    private String popupMessage;
    private int reservationGroupId;

    // Starts empty; the copy constructor shares the source's list object, so changes to the list
    // through either object show in both.
    private ArrayList<LotteryRequestCourse> lotteryCourses;
    private int executionPreference;

    private boolean tryOtherCourses;
    private boolean linkedReservation;
    private int reservationSlotCapacity;


    public ArrayList<LotteryRequestCourse> getLotteryCourses() {
        return lotteryCourses;
    }

    public void setLotteryCourses(ArrayList<LotteryRequestCourse> lotteryCourses) {
        this.lotteryCourses = lotteryCourses;
    }

    public int getExecutionPreference() {
        return executionPreference;
    }

    public void setExecutionPreference(int executionPreference) {
        this.executionPreference = executionPreference;
    }

    // Leaves course, displayMessage, noOfFreePlayerSlots, availableHole, reservationOwner and
    // reservationGroupId at Java defaults (null, 0 or false); every other field of this class gets
    // a value here.
    public ReservationTeeTimeExtended(){
        teeOff = 0;
        holes = 0;
        players = new ArrayList<>();
        courseId = 0;
        time = "";
        selected =false;
        selectedIndex=0;
        showCancelReasonPopup = false;
        cancelReasonMandatory = false;
        editable =true;
        allowPartialCancelReservation=false;
        popupMessage = "";
        lotteryCourses = new ArrayList<>();
        executionPreference = TIME_OVER_COURSE;
        tryOtherCourses = false;
        linkedReservation = false;
        reservationSlotCapacity = 0;
    }

    // Copies every field this class declares except selected and selectedIndex, which stay false
    // and 0 because no field initializer or no-argument constructor sets them on this path.
    public ReservationTeeTimeExtended(ReservationTeeTimeExtended reservationTeeTimeExtended){

        // The superclass copy constructor deals with the fields SportsReservation declares; the
        // setters below cover only this class's own fields.
        super(reservationTeeTimeExtended);
        this.setTeeOff(reservationTeeTimeExtended.getTeeOff());
        this.setHoles(reservationTeeTimeExtended.getHoles());
        this.setAvailableHole(reservationTeeTimeExtended.getAvailableHole());
        // Shares the source's players list rather than copying it, so the two reservations see the
        // same player entries.
        this.setPlayers(reservationTeeTimeExtended.getPlayers());
        this.setCourseId(reservationTeeTimeExtended.getCourseId());
        this.setCourse(reservationTeeTimeExtended.getCourse());
        this.setNoOfFreePlayerSlots(reservationTeeTimeExtended.getNoOfFreePlayerSlots());
        this.setTime(reservationTeeTimeExtended.getTime());
        this.setShowCancelReasonPopup(reservationTeeTimeExtended.isShowCancelReasonPopup());
        this.setCancelReasonMandatory(reservationTeeTimeExtended.isCancelReasonMandatory());
        this.setDisplayMessage(reservationTeeTimeExtended.getDisplayMessage());
        this.setEditable(reservationTeeTimeExtended.isEditable());
        this.setAllowPartialCancelReservation(reservationTeeTimeExtended.isAllowPartialCancelReservation());
        this.setReservationOwner(reservationTeeTimeExtended.isReservationOwner());
        this.setPopupMessage(reservationTeeTimeExtended.getPopupMessage());

        this.setLotteryCourses(reservationTeeTimeExtended.getLotteryCourses());
        this.setExecutionPreference(reservationTeeTimeExtended.getExecutionPreference());
        this.setTryOtherCourses(reservationTeeTimeExtended.isTryOtherCourses());
        this.setReservationGroupId(reservationTeeTimeExtended.getReservationGroupId());
        this.setLinkedReservation(reservationTeeTimeExtended.isLinkedReservation());
        this.setReservationSlotCapacity(reservationTeeTimeExtended.getReservationSlotCapacity());

    }


    public String getPopupMessage() {
        return popupMessage;
    }

    public int getAvailableHole() {
        return availableHole;
    }

    // Example: with popupMessage "" and displayMessage "the 8:10 tee time", the result is "Are you
    // sure, You want to cancel the 8:10 tee time"; with popupMessage "this booking" the popup text
    // is used instead. If displayMessage is also null, StringBuilder appends the text "null". Any
    // exception thrown after the builder exists is passed to Utilities.log, and the text built so
    // far is still returned.
    public String getCancellationMessage() {
        StringBuilder cancellationMessage = null;
        try {
            cancellationMessage = new StringBuilder();
            cancellationMessage.append("Are you sure, You want to cancel ");

            // The null test comes first so isEmpty is never called on a null popupMessage.
            if(this.popupMessage==null || this.popupMessage.isEmpty()){
                cancellationMessage.append(this.getDisplayMessage());
            }else{
                cancellationMessage.append(this.popupMessage);
            }

        }catch (Exception e){
            Utilities.log(e);
        }
        return cancellationMessage.toString();
    }

    public Course getCourse() {
        return course;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    public int getHoles() {
        return holes;
    }

    public int getNoOfFreePlayerSlots() {
        return noOfFreePlayerSlots;
    }

    public ArrayList<PlayerTeeTime> getPlayers() {
        return players;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public int getTeeOff() {
        return teeOff;
    }

    public String getTime() {
        return time;
    }

    public boolean isAllowPartialCancelReservation() {
        return allowPartialCancelReservation;
    }

    public boolean isCancelReasonMandatory() {
        return cancelReasonMandatory;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isReservationOwner() {
        return reservationOwner;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isShowCancelReasonPopup() {
        return showCancelReasonPopup;
    }

    public void setAllowPartialCancelReservation(boolean allowPartialCancelReservation) {
        this.allowPartialCancelReservation = allowPartialCancelReservation;
    }

    public void setAvailableHole(int availableHole) {
        this.availableHole = availableHole;
    }

    public void setCancelReasonMandatory(boolean cancelReasonMandatory) {
        this.cancelReasonMandatory = cancelReasonMandatory;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public void setCourseId(int courseID) {
        this.courseId = courseID;
    }

    public void setDisplayMessage(String displayMessage) {
        this.displayMessage = displayMessage;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setHoles(int holes) {
        this.holes = holes;
    }

    public void setNoOfFreePlayerSlots(int noOfFreePlayerSlots) {
        this.noOfFreePlayerSlots = noOfFreePlayerSlots;
    }

    public void setPlayers(ArrayList<PlayerTeeTime> players) {
        this.players = players;
    }

    public void setPopupMessage(String popupMessage) {
        this.popupMessage = popupMessage;
    }

    public void setReservationOwner(boolean reservationOwner) {
        this.reservationOwner = reservationOwner;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setShowCancelReasonPopup(boolean showCancelReasonPopup) {
        this.showCancelReasonPopup = showCancelReasonPopup;
    }

    public void setTeeOff(int teeOff) {
        this.teeOff = teeOff;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isTryOtherCourses() {
        return tryOtherCourses;
    }

    public void setTryOtherCourses(boolean tryOtherCourses) {
        this.tryOtherCourses = tryOtherCourses;
    }

    public int getReservationGroupId() {
        return reservationGroupId;
    }

    public void setReservationGroupId(int reservationGroupId) {
        this.reservationGroupId = reservationGroupId;
    }

    public boolean isLinkedReservation() {
        return linkedReservation;
    }

    public void setLinkedReservation(boolean linkedReservation) {
        this.linkedReservation = linkedReservation;
    }

    public int getReservationSlotCapacity() {
        return reservationSlotCapacity;
    }

    public void setReservationSlotCapacity(int reservationSlotCapacity) {
        this.reservationSlotCapacity = reservationSlotCapacity;
    }
}
