/*
 * Mutable bean for one concierge request: the member, type, area, attached images and the request
 * and status texts. The same class is the payload for createServiceRequest, the query for
 * getRequests, and the element type of the list that getRequests returns.
 */
package com.normevo.larchmont.dao.conciergerequests;

import java.util.ArrayList;

public class ConciergeRequest {
    private int memberId;
    private RequestType requestType;
    private RequestArea requestArea;
    /**
     * Stays null until setImages is called, and the setter stores the list reference it is given.
     */
    private ArrayList<Image> images;
    private String requestedText;
    private String lifeCycleStatusText;
    /**
     * Starts as the literal "Message" rather than null, so a request built without calling
     * setConciergeMessage still carries that text.
     */
    private String conciergeMessage = "Message";

    public String getConciergeMessage() {
        return conciergeMessage;
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public String getLifeCycleStatusText() {
        return lifeCycleStatusText;
    }

    public int getMemberId() {
        return memberId;
    }

    public RequestArea getRequestArea() {
        return requestArea;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public String getRequestedText() {
        return requestedText;
    }

    public void setConciergeMessage(String conciergeMessage) {
        this.conciergeMessage = conciergeMessage;
    }

    public void setImages(ArrayList<Image> images) {
        this.images = images;
    }

    public void setLifeCycleStatusText(String lifeCycleStatusText) {
        this.lifeCycleStatusText = lifeCycleStatusText;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setRequestArea(RequestArea requestArea) {
        this.requestArea = requestArea;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }

    public void setRequestedText(String requestedText) {
        this.requestedText = requestedText;
    }
}
