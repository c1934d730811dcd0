/*
 * The constructor fixes the sheet, courses, time, properties and header for one free slot, takes
 * parentRowTime from that slot and starts with a single connective slot. The reservation and
 * lottery request are attached later through their setters. Setting the lottery request also
 * derives lotteryRequest from whether it is null, so that flag always follows the last call.
 */
package com.normevo.larchmont.model;

import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseViewSearchCriteria;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.LotteryReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;

import java.util.ArrayList;

/**
 * What the tee sheet hands to the booking screen (held by DockActivity.bookTeeTimeDataHolder):
 * the sheet and slot chosen, the courses and properties, and the reservation or lottery request
 * being edited.
 */
public class BookTeeTimeDataHolder {

    private CourseViewSearchCriteria courseViewSearchCriteria;
    private CourseViewTeeTime courseViewTeeTime;
    /**
     * Stored by reference, so a caller's later changes to the list show through here.
     */
    private ArrayList<Course> courses;
    private TimeSlotTeeTime timeSlotTeeTime;
    private ArrayList<TimeSlotTeeTime> timeSlotTeeTimes;
    /**
     * The time of the row the booking starts on; the constructor copies it from the slot.
     */
    private String parentRowTime;
    /**
     * The number of consecutive slots the booking spans; the constructor sets it to 1, and nothing
     * here changes it.
     */
    private int noOfConnectiveSlots;
    private ReservationTeeTimeExtended reservationTeeTimeExtended;
    private LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended;
    private SheetRequestHeader sheetRequestHeader;
    private TeeTimeProperties teeTimeProperties;
    private boolean buddyEnabled;
    /**
     * Derived, never set directly: true exactly while a non-null lottery request is held.
     */
    private boolean lotteryRequest;

    public boolean isBuddyEnabled() {
        return buddyEnabled;
    }

    public CourseViewSearchCriteria getCourseViewSearchCriteria() {
        return courseViewSearchCriteria;
    }

    public CourseViewTeeTime getCourseViewTeeTime() {
        return courseViewTeeTime;
    }

    public ArrayList<Course> getCourses() {
        return courses;
    }

    public boolean isLotteryRequest() {
        return lotteryRequest;
    }

    public LotteryReservationTeeTimeExtended getLotteryReservationTeeTimeExtended() {
        return lotteryReservationTeeTimeExtended;
    }

    public int getNoOfConnectiveSlots() {
        return noOfConnectiveSlots;
    }

    public String getParentRowTime() {
        return parentRowTime;
    }

    public ReservationTeeTimeExtended getReservationTeeTimeExtended() {
        return reservationTeeTimeExtended;
    }

    public SheetRequestHeader getSheetRequestHeader() {
        return sheetRequestHeader;
    }

    public TeeTimeProperties getTeeTimeProperties() {
        return teeTimeProperties;
    }

    public TimeSlotTeeTime getTimeSlotTeeTime() {
        return timeSlotTeeTime;
    }

    public ArrayList<TimeSlotTeeTime> getTimeSlotTeeTimes() {
        return timeSlotTeeTimes;
    }

    /** What the tee sheet hands the booking panel of a free time: the sheet, the time, the course's properties and the member's sheet header. */
    public BookTeeTimeDataHolder(CourseViewTeeTime courseViewTeeTime, ArrayList<Course> courses, TimeSlotTeeTime timeSlotTeeTime,
                                 TeeTimeProperties teeTimeProperties, SheetRequestHeader sheetRequestHeader, boolean buddyEnabled) {
        this.courseViewTeeTime = courseViewTeeTime;
        this.courses = courses;
        this.timeSlotTeeTime = timeSlotTeeTime;
        // Calls getTime on the slot, so the slot must be non-null or construction throws
        // NullPointerException.
        this.parentRowTime = timeSlotTeeTime.getTime();
        this.noOfConnectiveSlots = 1;
        this.teeTimeProperties = teeTimeProperties;
        this.sheetRequestHeader = sheetRequestHeader;
        this.buddyEnabled = buddyEnabled;
    }

    // the sheet's panel opened on the member's own tee time or lottery request
    public void setReservationTeeTimeExtended(ReservationTeeTimeExtended reservationTeeTimeExtended) {
        // Leaves the lottery fields untouched, so a reservation and a lottery request can be held
        // at the same time.
        this.reservationTeeTimeExtended = reservationTeeTimeExtended;
    }

    public void setLotteryReservationTeeTimeExtended(LotteryReservationTeeTimeExtended lotteryReservationTeeTimeExtended) {
        this.lotteryReservationTeeTimeExtended = lotteryReservationTeeTimeExtended;
        // Passing null detaches the request and makes isLotteryRequest read false again.
        this.lotteryRequest = lotteryReservationTeeTimeExtended != null;
    }
}
