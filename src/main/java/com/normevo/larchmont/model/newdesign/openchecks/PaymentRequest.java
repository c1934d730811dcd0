/*
 * Builds the request that pays a check: the member, the tip and the member's rating, with the
 * check id taken from the rating.
 */
package com.normevo.larchmont.model.newdesign.openchecks;

import com.normevo.larchmont.model.newdesign.valetparking.SurveyFeedback;

/**
 * Pays a check in full with a tip. The check is the one the member's feedback refers to.
 */
public class PaymentRequest {
    private int memberId;
    private int checkId;
    private double tipAmount;
    private SurveyFeedback surveyFeedback;

    /**
     * There is no separate check id parameter: the feedback's reference id must already be the
     * check being paid.
     */
    public PaymentRequest(int memberId, double tipAmount, SurveyFeedback surveyFeedback) {
        this.memberId = memberId;
        this.tipAmount = tipAmount;
        this.surveyFeedback = surveyFeedback;
        // Example: feedback with referenceId 57 pays check 57; with no feedback the check id is 0.
        this.checkId = surveyFeedback != null ? surveyFeedback.getReferenceId() : 0;
    }

    public int getCheckId() {
        return checkId;
    }
}
