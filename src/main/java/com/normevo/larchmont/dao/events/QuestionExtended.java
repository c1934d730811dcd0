/*
 * Combines an event question's definition (its text, type, options, whether it is mandatory and
 * who it is for) with the state of the answer being entered. A free-text answer goes in
 * selectedText, a single choice in singleSelectedIndex, and several choices in the two
 * multi-selection lists. eventAttendeeId and name have setters, so one question can be given per
 * attendee.
 */
package com.normevo.larchmont.dao.events;

import com.normevo.larchmont.model.event.QuestionOption;
import java.util.ArrayList;

/**
 * An event question (questionFor 0: once per reservation, 1: per attendee) and the answer being given on screen.
 */
public class QuestionExtended {
    private int questionId;
    private String question;
    private String questionType;
    private int questionFor;
    private boolean mandatory;
    private ArrayList<QuestionOption> questionOptions;
    private int eventAttendeeId;
    private String name;
    private String selectedText;
    /**
     * -1 means nothing is chosen yet, because option indices start at 0; picking the first option
     * sets 0.
     */
    private int singleSelectedIndex = -1;
    /**
     * Created empty rather than null, so callers can add to the list returned by getMultiSelection
     * without a null check. There is no setter, so the list object never changes, only its
     * contents.
     */
    private ArrayList<Integer> multiSelection = new ArrayList<>();
    /**
     * Kept beside multiSelection as a separate list; nothing here keeps the indices and the option
     * texts in step, so code that adds to one must update the other.
     */
    private ArrayList<String> multiSelectedOptions = new ArrayList<>();

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getQuestionType() {
        return questionType;
    }

    public void setQuestionType(String questionType) {
        this.questionType = questionType;
    }

    public int getQuestionFor() {
        return questionFor;
    }

    public void setQuestionFor(int questionFor) {
        this.questionFor = questionFor;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public ArrayList<QuestionOption> getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(ArrayList<QuestionOption> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public int getEventAttendeeId() {
        return eventAttendeeId;
    }

    public void setEventAttendeeId(int eventAttendeeId) {
        this.eventAttendeeId = eventAttendeeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }

    public int getSingleSelectedIndex() {
        return singleSelectedIndex;
    }

    public void setSingleSelectedIndex(int singleSelectedIndex) {
        this.singleSelectedIndex = singleSelectedIndex;
    }

    public ArrayList<Integer> getMultiSelection() {
        return multiSelection;
    }

    public ArrayList<String> getMultiSelectedOptions() {
        return multiSelectedOptions;
    }
}
