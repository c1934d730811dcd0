/*
 * Contract for the payment calls, covering lookups, surcharge and payment processing, and account
 * creation. Every method returns void and delivers its outcome through the OnFetchData callback.
 */
package com.normevo.larchmont.dao.payment;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.model.payment.MemberACHAccount;
import com.normevo.larchmont.model.payment.MemberCreditCardAccount;
import com.normevo.larchmont.model.payment.PaymentGroup;

public interface PaymentOperations {
    void loadPaymentInstruments(int memberId, OnFetchData callback);

    void loadPaymentProperties(OnFetchData callback);

    /**
     * getSurcharge and makePayment take the same PaymentGroup type, so one group object can be
     * passed to both.
     */
    void getSurcharge(PaymentGroup entity, OnFetchData callback);

    void makePayment(PaymentGroup entity, OnFetchData callback);

    void createCreditCardAccount(MemberCreditCardAccount entity, OnFetchData callback);

    void createCreditCardEFTAccount(MemberCreditCardAccount entity, OnFetchData callback);

    void createACHAccount(MemberACHAccount entity, OnFetchData callback);

    void loadCreditCardTypes(int propertyId, OnFetchData callback);

    void loadBankAccountTypes(OnFetchData callback);

    void loadDuePayments(int accountId, OnFetchData callback);
}
