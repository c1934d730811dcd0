/*
 * Entry point for payment requests: it obtains a PaymentOperations implementation from Operations
 * when constructed and forwards every call, with its callback, to that implementation unchanged.
 * Results therefore arrive through the callbacks, not as return values, and the implementation
 * stays fixed unless the package-private field is replaced.
 */
package com.normevo.larchmont.dao.payment;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.model.payment.MemberACHAccount;
import com.normevo.larchmont.model.payment.MemberCreditCardAccount;
import com.normevo.larchmont.model.payment.PaymentGroup;

public class PaymentManager {

    private final Context context;
    PaymentOperations paymentOperations;

    public PaymentManager(Context mContext) {
        this.context = mContext;
        // No client lookup happens here, unlike the parking manager; the default implementation is
        // the only one used.
        paymentOperations = Operations.getPaymentOperations();
    }

    public void loadPaymentInstruments(int memberId, OnFetchData callback) {
        paymentOperations.loadPaymentInstruments(memberId,callback);
    }

    public void loadPaymentProperties(OnFetchData callback) {
        paymentOperations.loadPaymentProperties(callback);
    }

    public void getSurcharge(PaymentGroup entity, OnFetchData callback){
        paymentOperations.getSurcharge(entity, callback);
    }

    public void makePayment(PaymentGroup entity, OnFetchData callback){
        paymentOperations.makePayment(entity, callback);
    }

    public void createCreditCardAccount(MemberCreditCardAccount entity, OnFetchData callback){
        paymentOperations.createCreditCardAccount(entity, callback);
    }

    /**
     * Takes the same entity type as createCreditCardAccount but is routed to the separate EFT
     * operation.
     */
    public void createCreditCardEFTAccount(MemberCreditCardAccount entity, OnFetchData callback){
        paymentOperations.createCreditCardEFTAccount(entity, callback);
    }

    public void createACHAccount(MemberACHAccount entity, OnFetchData callback){
        paymentOperations.createACHAccount(entity, callback);
    }

    public void loadCreditCardTypes(int memberId, OnFetchData callback){
        paymentOperations.loadCreditCardTypes(memberId, callback);
    }

    public void loadBankAccountTypes(OnFetchData callback){
        paymentOperations.loadBankAccountTypes(callback);
    }

    /**
     * accountId is forwarded unchanged; the due payments arrive in the callback.
     */
    public void loadDuePayments(int accountId, OnFetchData callback){
        paymentOperations.loadDuePayments(accountId, callback);
    }
}
