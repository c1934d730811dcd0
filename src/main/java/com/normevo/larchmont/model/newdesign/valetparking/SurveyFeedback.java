/*
 * Holds a member's rating of a service, what it refers to, the mark and free comments.
 */
package com.normevo.larchmont.model.newdesign.valetparking;

/**
 * The member's rating of a service (remarks "Good" or a poor mark) with comments; referenceId is
 * the check or the valet request rated.
 */
public class SurveyFeedback {
    private int referenceId;
    private String remarks;
    private String comments;

    public int getReferenceId() {
        return referenceId;
    }

    /**
     * Must be set to the check or valet request rated, since PaymentRequest takes its check id
     * from here.
     */
    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * remarks and comments have setters only; they are written here and read by whatever sends the
     * object.
     */
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
