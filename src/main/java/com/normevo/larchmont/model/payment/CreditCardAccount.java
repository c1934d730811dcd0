/*
 * Holds the details of a card the member enters and its billing address; like BankAccount it has
 * setters only and is filled in field by field.
 */
package com.normevo.larchmont.model.payment;

/**
 * The card of a MemberCreditCardAccount and its billing address.
 */
public class CreditCardAccount {
    /**
     * Primitive boolean, so it is false unless set.
     */
    private boolean doNotUse;
    private int accountType;
    private String accountNumber;
    /**
     * Expiry month, year and security code are boxed Integers, so any of them can stay null when
     * not entered, unlike the int fields, which default to 0.
     */
    private Integer expiryMonth;
    private Integer expiryYear;
    private Integer cvvCode;
    private String accountName;
    private String streetAddress1;
    private String streetAddress2;
    private String city;
    /**
     * Country and state are int codes, not names, and are 0 until set.
     */
    private int country;
    private int state;
    /**
     * A String, so codes with letters or leading zeros survive.
     */
    private String postalCode;

    public void setDoNotUse(boolean doNotUse) {
        this.doNotUse = doNotUse;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setExpiryMonth(Integer expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(Integer expiryYear) {
        this.expiryYear = expiryYear;
    }

    public void setCvvCode(Integer cvvCode) {
        this.cvvCode = cvvCode;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setStreetAddress1(String streetAddress1) {
        this.streetAddress1 = streetAddress1;
    }

    public void setStreetAddress2(String streetAddress2) {
        this.streetAddress2 = streetAddress2;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(int country) {
        this.country = country;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }
}
