/*
 * Holds one attendee's data: member identity, names, status strings, picture, chosen sales items
 * and answers to event questions. There is no logic, only accessors. Ids, names, picture,
 * comments, type, items and answers can be written. Display name, tag name, status and the image
 * flag have only getters. The setters store lists and the map as given, not copies.
 */
package com.normevo.larchmont.model.event;

import com.normevo.larchmont.model.QuestionAnswer;
import com.normevo.larchmont.model.image.ImageInfoNS;
import java.util.ArrayList;
import java.util.Map;

/**
 * One person on an event reservation: a member, a guest or a placeholder guest ("TBD").
 * guestStatus is "W" while the attendee waits for a seat and "U" otherwise.
 */
public class Attendee {
    /**
     * This is Integer rather than int, so "no member" can be null instead of 0. Callers that unbox
     * it must check for null first, or they get a NullPointerException.
     */
    private Integer memberId;
    /**
     * This is write-only in this class: setMemberNumber stores it, but nothing here reads it back.
     */
    private String memberNumber;
    private Integer memberTypeId;
    private String firstName;
    private String lastName;
    private String displayName;
    private String tagName;
    private String status;
    private String guestStatus;
    private String comments;
    private boolean isGuest;
    /**
     * No setter exists here, and it does not follow pictureImage, so setPictureImage leaves this
     * flag unchanged.
     */
    private boolean isImagePresent;
    private ImageInfoNS pictureImage;
    /**
     * This is a plain int code with no constants in this class. It stays 0 when never set.
     */
    private int type;
    private boolean systemMember;
    /**
     * This is write-only in this class: setValidatedAttendee stores it, but no getter reads it.
     */
    private boolean validatedAttendee;
    /**
     * setItems keeps the caller's list itself, so later edits to that list show on this attendee.
     * It is null until set.
     */
    private ArrayList<ItemDetail> items;
    /**
     * Answers can be held in two shapes, this list and the map keyed by question id below. Neither
     * setter updates the other, so callers must keep the two in step.
     */
    private ArrayList<QuestionAnswer> questionAnswersList;
    private Map<Integer, String> questionIdAndAnswerMap;

    public boolean getIsGuest() {
        return isGuest;
    }

    public void setIsGuest(boolean isGuest) {
        this.isGuest = isGuest;
    }

    public boolean getIsImagePresent() {
        return isImagePresent;
    }

    public Integer getMemberId() {
        return memberId;
    }

    public void setMemberId(Integer memberId) {
        this.memberId = memberId;
    }

    public void setMemberNumber(String memberNumber) {
        this.memberNumber = memberNumber;
    }

    public Integer getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(Integer memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPictureImage(ImageInfoNS pictureImage) {
        this.pictureImage = pictureImage;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getTagName() {
        return tagName;
    }

    public String getStatus() {
        return status;
    }

    public String getGuestStatus() {
        return guestStatus;
    }

    public void setGuestStatus(String guestStatus) {
        this.guestStatus = guestStatus;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public ImageInfoNS getPictureImage() {
        return pictureImage;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSystemMember() {
        return systemMember;
    }

    public void setSystemMember(boolean systemMember) {
        this.systemMember = systemMember;
    }

    public void setValidatedAttendee(boolean validatedAttendee) {
        this.validatedAttendee = validatedAttendee;
    }

    public ArrayList<ItemDetail> getItems() {
        return items;
    }

    public void setItems(ArrayList<ItemDetail> items) {
        this.items = items;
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
}
