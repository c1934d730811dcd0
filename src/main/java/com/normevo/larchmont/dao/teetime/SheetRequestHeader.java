/*
 * Extends the dining RequestHeader with tee sheet query fields: client id, course id, date, a
 * lastRequest number and a firstLanding flag. Both constructors only call the matching superclass
 * constructor, so the added fields start at 0, null or false until their setters run.
 */
package com.normevo.larchmont.dao.teetime;

import com.normevo.larchmont.dao.dining.model.RequestHeader;

public class SheetRequestHeader extends RequestHeader {

    private int clientId;
    private int courseId;
    private String date;
    private int lastRequest;
    private boolean firstLanding;

    public SheetRequestHeader(){
        super();
    }

    /**
     * memberId goes only to the superclass constructor; this class declares no member id field of
     * its own.
     */
    public SheetRequestHeader(int memberId){
       super(memberId);
    }

    public int getClientId() {
        return clientId;
    }

    public int getCourseId() {
        return courseId;
    }

    public String getDate() {
        return date;
    }

    public int getLastRequest() {
        return lastRequest;
    }

    public boolean isFirstLanding() {
        return firstLanding;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFirstLanding(boolean firstLanding) {
        this.firstLanding = firstLanding;
    }

    public void setLastRequest(int lastRequest) {
        this.lastRequest = lastRequest;
    }
}
