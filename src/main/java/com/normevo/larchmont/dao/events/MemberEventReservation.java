/*
 * Carries one event reservation, with fields in both directions. Some fields have only a setter,
 * such as the start date and the schedule and seating ids. Others have only a getter, such as the
 * status, the creation date and the cancel and edit flags. Answers can be held twice, as a
 * QuestionAnswer list and as a map from question id to answer text, and nothing here keeps the two
 * in step.
 */
package com.normevo.larchmont.dao.events;

import com.normevo.larchmont.model.QuestionAnswer;
import com.normevo.larchmont.model.event.AddonCharge;
import com.normevo.larchmont.model.event.Attendee;
import com.normevo.larchmont.model.event.Schedule;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A member's reservation on an event: its attendees, seatings and answers, as saved and as listed.
 */
public class MemberEventReservation {
    private int reservationId;
    private int parentReservationId;
    /**
     * An Integer rather than an int, so it can be null when no event is set, unlike the int ids,
     * which default to 0.
     */
    private Integer eventId;
    private int memberId;
    private String status;
    private String comments;
    private String reservationCreationDate;
    private String reservationStartDate;
    private int seatingNumber;
    /**
     * Separate from scheduleIds and seatingIds: setting those id lists never changes this schedule
     * list, and this list has only a getter.
     */
    private ArrayList<Schedule> schedule;
    private List<Integer> scheduleIds;
    private List<Integer> seatingIds;
    private ArrayList<Attendee> attendees;
    private AddonCharge addonCharge;
    private ArrayList<QuestionAnswer> questionAnswersList;
    /**
     * Keys are question ids and values are answer texts; null until set.
     */
    private Map<Integer, String> questionIdAndAnswerMap;
    private boolean reservationPublished;
    /**
     * Like editableReservation, this has only a getter, so nothing in this class can change it.
     */
    private boolean allowCancelReservation;
    private boolean editableReservation;

    /**
     * setPublishReservation and setReservationPublished write the same flag, so whichever is
     * called last wins.
     */
    public void setPublishReservation(boolean publishReservation) {
        this.reservationPublished = publishReservation;
    }

    public int getReservationId() {
        return reservationId;
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    public int getParentReservationId() {
        return parentReservationId;
    }

    public Integer getEventId() {
        return eventId;
    }

    public void setEventId(Integer eventId) {
        this.eventId = eventId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public String getStatus() {
        return status;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getReservationCreationDate() {
        return reservationCreationDate;
    }

    /**
     * The start date has only a setter, while the creation date has only a getter.
     */
    public void setReservationStartDate(String reservationStartDate) {
        this.reservationStartDate = reservationStartDate;
    }

    public int getSeatingNumber() {
        return seatingNumber;
    }

    public ArrayList<Schedule> getSchedule() {
        return schedule;
    }

    public void setScheduleIds(List<Integer> scheduleIds) {
        this.scheduleIds = scheduleIds;
    }

    public void setSeatingIds(List<Integer> seatingIds) {
        this.seatingIds = seatingIds;
    }

    public ArrayList<Attendee> getAttendees() {
        return attendees;
    }

    public void setAttendees(ArrayList<Attendee> attendees) {
        this.attendees = attendees;
    }

    public AddonCharge getAddonCharge() {
        return addonCharge;
    }

    public ArrayList<QuestionAnswer> getQuestionAnswersList() {
        return questionAnswersList;
    }

    public void setQuestionAnswersList(ArrayList<QuestionAnswer> questionAnswersList) {
        this.questionAnswersList = questionAnswersList;
    }

    public Map<Integer, String> getQuestionIdAndAnswerMap() {
        return questionIdAndAnswerMap;
    }

    public void setQuestionIdAndAnswerMap(Map<Integer, String> questionIdAndAnswerMap) {
        this.questionIdAndAnswerMap = questionIdAndAnswerMap;
    }

    public boolean isReservationPublished() {
        return reservationPublished;
    }

    public void setReservationPublished(boolean reservationPublished) {
        this.reservationPublished = reservationPublished;
    }

    public boolean isAllowCancelReservation() {
        return allowCancelReservation;
    }

    public boolean isEditableReservation() {
        return editableReservation;
    }
}
