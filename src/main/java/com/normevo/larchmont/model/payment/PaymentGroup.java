/*
 * Groups the payments made together with the instrument that paid them.
 */
package com.normevo.larchmont.model.payment;

import java.util.ArrayList;

/**
 * The payments made at once with one payment instrument.
 */
public class PaymentGroup {
    private ArrayList<Payment> payments;
    private PaymentInstrument paymentInstrument;

    public ArrayList<Payment> getPayments() {
        return payments;
    }

    /**
     * Replaces the list itself; the list passed in is kept, not copied.
     */
    public void setPayments(ArrayList<Payment> payments) {
        this.payments = payments;
    }

    public PaymentInstrument getPaymentInstrument() {
        return paymentInstrument;
    }

    public void setPaymentInstrument(PaymentInstrument paymentInstrument) {
        this.paymentInstrument = paymentInstrument;
    }
}
