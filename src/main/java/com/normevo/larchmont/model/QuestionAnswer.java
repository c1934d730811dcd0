/*
 * A mutable answer record that the caller builds through setters, one per question and, where
 * attendees are asked separately, one per attendee.
 */
package com.normevo.larchmont.model;

/**
 * An answer to an event question, per attendee (eventAttendeeId) or for the whole reservation.
 */
public class QuestionAnswer {
    private int questionId;
    private String answer;
    /**
     * An int defaults to 0, so an answer whose attendee id is never set carries 0 here, never
     * null.
     */
    private int eventAttendeeId;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getEventAttendeeId() {
        return eventAttendeeId;
    }

    public void setEventAttendeeId(int eventAttendeeId) {
        this.eventAttendeeId = eventAttendeeId;
    }
}
