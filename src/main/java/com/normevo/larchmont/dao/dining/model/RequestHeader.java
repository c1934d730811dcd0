/*
 * The three constructors cover three cases: with no arguments both ids stay 0, with one only
 * memberId is set, and with two both are set. moduleId can be written but not read back here.
 */
package com.normevo.larchmont.dao.dining.model;

/**
 * The header sent with a request: the signed-in member and, where the call names one, the module.
 */
public class RequestHeader {

    private int memberId;
    private int moduleId;

    public RequestHeader() {
    }

    /**
     * With this constructor moduleId stays 0.
     */
    public RequestHeader(int memberId) {
        this.memberId = memberId;
    }

    public RequestHeader(int memberId, int moduleId) {
        this.memberId = memberId;
        this.moduleId = moduleId;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }
}
