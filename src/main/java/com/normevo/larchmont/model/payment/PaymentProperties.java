/*
 * Holds the club's payment settings: payment option, adding accounts, prefilled amounts, the
 * security code, allowed dates and auto pay.
 */
package com.normevo.larchmont.model.payment;

import java.util.ArrayList;

/**
 * How the club takes payments: which options, whether amounts come prefilled, the dates one may
 * pay on and which accounts may be saved for auto pay.
 */
public class PaymentProperties {
    /**
     * An int code naming which payment options the club offers.
     */
    private int paymentOption;
    private boolean addNewAccount;
    private boolean amountDuePrefilled;
    private boolean enableSecurityCode;
    /**
     * The allowed payment dates as text, unparsed here; null if the server sends none.
     */
    private ArrayList<String> paymentDates;
    private boolean autoPay;
    private boolean autoPayACH;
    private boolean creditCardMerchantEFT;

    public int getPaymentOption() {
        return paymentOption;
    }

    /**
     * These getters box primitive fields, so they return Boolean yet never return null.
     */
    public Boolean getAddNewAccount() {
        return addNewAccount;
    }

    public Boolean getAmountDuePrefilled() {
        return amountDuePrefilled;
    }

    public Boolean getEnableSecurityCode() {
        return enableSecurityCode;
    }

    public ArrayList<String> getPaymentDates() {
        return paymentDates;
    }

    /**
     * Auto pay has two separate flags: one for cards and one for ACH.
     */
    public boolean isAutoPay() {
        return autoPay;
    }

    public boolean isAutoPayACH() {
        return autoPayACH;
    }

    public boolean isCreditCardMerchantEFT() {
        return creditCardMerchantEFT;
    }
}
