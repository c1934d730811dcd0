/*
 * Carries out each payment call over the network layer inherited from NetworkOperations. Every
 * method follows the same three steps: build a proxy callback, ask the service returned by
 * get(callback) for a Call, and enqueue that Call with the handler getCallBack makes from the
 * proxy. Because Retrofit's enqueue runs the request asynchronously, each method returns at once.
 * Later the proxy decodes the raw payload with NorthstarJSON into the target type, writes it back
 * into the same Response, and forwards that Response to the caller's callback. Numeric ids are
 * sent as decimal strings.
 */
package com.normevo.larchmont.dao.payment;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.dao.NetworkOperations;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.statement.SurchargesWrapper;
import com.normevo.larchmont.model.BankAccountType;
import com.normevo.larchmont.model.CreditCardType;
import com.normevo.larchmont.model.payment.MemberACHAccount;
import com.normevo.larchmont.model.payment.MemberCreditCardAccount;
import com.normevo.larchmont.model.payment.Payment;
import com.normevo.larchmont.model.payment.PaymentGroup;
import com.normevo.larchmont.model.payment.PaymentInstrument;
import com.normevo.larchmont.model.payment.PaymentProperties;
import com.normevo.larchmont.utils.NorthstarJSON;

import java.util.ArrayList;

import retrofit.Call;

public class PaymentOperationsNorthstarJSON extends NetworkOperations implements PaymentOperations {

    public PaymentOperationsNorthstarJSON(Client endPoint) {
        super(endPoint);
    }

    @Override
    public void loadPaymentInstruments(int memberId, final OnFetchData callback) {
        com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {
            @SuppressWarnings("unchecked")
            @Override
            public void receivedData(Response result) {
                // Decoded as a list of PaymentInstrument; the unchecked cast relies on the helper
                // returning an ArrayList for this call, otherwise a ClassCastException is thrown
                // inside the handler.
                ArrayList<PaymentInstrument> response = (ArrayList<PaymentInstrument>) NorthstarJSON.
                        getJsonEncodedObjectGson(result.getResponse(), PaymentInstrument.class);
                // Overwrites the raw payload in place, so the caller reads the typed list from the
                // same Response object.
                result.setResponse(response);
                callback.receivedData(result);
            }
        };

        // memberId 1057 is sent as "1057"; the caller's callback is also handed to get, separately
        // from the proxy.
        Call<Response> request = super.get(callback).getPaymentInstruments(Integer.toString(memberId));
        request.enqueue(super.getCallBack(callbackProxy));
    }

    @Override
    public void loadPaymentProperties(final OnFetchData callback) {
        com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {
            @Override
            public void receivedData(Response result) {
                // Decoded as one PaymentProperties object, not a list; the request takes no
                // arguments.
                PaymentProperties response = (PaymentProperties) NorthstarJSON.getJsonEncodedObjectGson(
                        result.getResponse(), PaymentProperties.class);
                result.setResponse(response);
                callback.receivedData(result);
            }

        };

        Call<Response> request = super.get(callback).getPaymentProperties();
        request.enqueue(super.getCallBack(callbackProxy));
    }

    @Override
    public void getSurcharge(PaymentGroup entity, final OnFetchData callback) {
        com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {
            @SuppressWarnings("unchecked")
            @Override
            public void receivedData(Response result) {
                // The surcharge answer is a single SurchargesWrapper object, so no list cast
                // happens here.
                SurchargesWrapper response = (SurchargesWrapper) NorthstarJSON.getJsonEncodedObjectGson(
                        result.getResponse(), SurchargesWrapper.class);
                result.setResponse(response);
                callback.receivedData(result);
            }

        };
        // The whole PaymentGroup is passed to the getSurcharges service call without any check
        // here.
        Call<Response> request = super.get(callback).getSurcharges(entity);
        request.enqueue(super.getCallBack(callbackProxy));
    }

    @Override
    public void makePayment(PaymentGroup entity, final OnFetchData callback) {
        com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {
            @Override
            public void receivedData(Response result) {
                // The processPayments answer is decoded as a PaymentInstrument, the same type the
                // three account-creation methods below produce.
                PaymentInstrument response = (PaymentInstrument) NorthstarJSON.getJsonEncodedObjectGson(
                        result.getResponse(), PaymentInstrument.class);
                result.setResponse(response);
                callback.receivedData(result);
            }

        };

        // The interface name makePayment maps to the service call processPayments.
        Call<Response> request = super.get(callback).processPayments(entity);
        request.enqueue(super.getCallBack(callbackProxy));
    }

    @Override
    public void createCreditCardAccount(MemberCreditCardAccount entity, final OnFetchData callback) {
        com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {
            @Override
            public void receivedData(Response result) {
                // The answer is decoded as a single PaymentInstrument.
                PaymentInstrument response = (PaymentInstrument) NorthstarJSON.getJsonEncodedObjectGson(
                        result.getResponse(), PaymentInstrument.class);
                result.setResponse(response);
                callback.receivedData(result);
            }

        };

        Call<Response> request = super.get(callback).createCreditCardAccount(entity);
        request.enqueue(super.getCallBack(callbackProxy));
    }

    @Override
    public void createCreditCardEFTAccount(MemberCreditCardAccount entity, final OnFetchData callback) {
        com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {
            @Override
            public void receivedData(Response result) {
                PaymentInstrument response = (PaymentInstrument) NorthstarJSON.getJsonEncodedObjectGson(
                        result.getResponse(), PaymentInstrument.class);
                result.setResponse(response);
                callback.receivedData(result);
            }

        };

        // Same entity type and decoding as createCreditCardAccount; only the service call,
        // createCreditCardEftAccount, differs.
        Call<Response> request = super.get(callback).createCreditCardEftAccount(entity);
        request.enqueue(super.getCallBack(callbackProxy));
    }

    @Override
    public void createACHAccount(MemberACHAccount entity, final OnFetchData callback) {
        com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {
            @Override
            public void receivedData(Response result) {
                PaymentInstrument response = (PaymentInstrument) NorthstarJSON.getJsonEncodedObjectGson(
                        result.getResponse(), PaymentInstrument.class);
                result.setResponse(response);
                callback.receivedData(result);
            }

        };

        // The ACH method uses the service call createAchEftAccount.
        Call<Response> request = super.get(callback).createAchEftAccount(entity);
        request.enqueue(super.getCallBack(callbackProxy));
    }

    @Override
    public void loadCreditCardTypes(int propertyId, final OnFetchData callback) {
        com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {
            @SuppressWarnings("unchecked")
            @Override
            public void receivedData(Response result) {
                // Decoded as a list of CreditCardType for the given id.
                ArrayList<CreditCardType> response = (ArrayList<CreditCardType>) NorthstarJSON.
                        getJsonEncodedObjectGson(result.getResponse(), CreditCardType.class);
                result.setResponse(response);
                callback.receivedData(result);
            }

        };

        // propertyId goes out as a string, so 7 becomes "7".
        Call<Response> request = super.get(callback).getCreditCardTypes(Integer.toString(propertyId));
        request.enqueue(super.getCallBack(callbackProxy));
    }

    @Override
    public void loadBankAccountTypes(final OnFetchData callback) {
        com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {

            @SuppressWarnings("unchecked")
            public void receivedData(Response result) {
                // Decoded as a list of BankAccountType.
                ArrayList<BankAccountType> response = (ArrayList<BankAccountType>) NorthstarJSON.
                        getJsonEncodedObjectGson(result.getResponse(), BankAccountType.class);
                result.setResponse(response);
                callback.receivedData(result);
            }

        };

        // getBankAccountTypes takes no arguments, so every call sends the same request.
        Call<Response> request = super.get(callback).getBankAccountTypes();
        request.enqueue(super.getCallBack(callbackProxy));
    }

    @Override
    public void loadDuePayments(int accountId, final OnFetchData callback) {
        com.normevo.larchmont.callbacks.OnFetchData callbackProxy = new com.normevo.larchmont.callbacks.OnFetchData() {
            @SuppressWarnings("unchecked")
            public void receivedData(Response result) {
                // Each due item is decoded as a Payment into a list.
                ArrayList<Payment> response = (ArrayList<Payment>) NorthstarJSON.getJsonEncodedObjectGson(
                        result.getResponse(), Payment.class);
                result.setResponse(response);
                callback.receivedData(result);
            }

        };

        // accountId, not a member id, keys this lookup.
        Call<Response> request = super.get(callback).getDuePayments(Integer.toString(accountId));
        // Enqueued last, after the proxy exists, because getCallBack needs the proxy to route the
        // decoded result.
        request.enqueue(super.getCallBack(callbackProxy));
    }
}
