/*
 * Presenter actions for open checks: load the member's open checks and submit a payment request.
 */
package com.normevo.larchmont.newdesign.front.check;

import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.newdesign.openchecks.PaymentRequest;

public interface CheckPOps extends BasePresenterOperations{
    void getOpenChecks();
    void addPaymentRequest(PaymentRequest paymentRequest);
}
