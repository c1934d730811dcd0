/*
 * Id and name read through getters; nothing here sets them, so unfilled fields read 0 and null.
 */
package com.normevo.larchmont.model;

/**
 * A credit card type the club accepts.
 */
public class CreditCardType {
    private int creditCardTypeId;
    private String creditCardTypeName;

    public int getCreditCardTypeId() {
        return creditCardTypeId;
    }

    public String getCreditCardTypeName() {
        return creditCardTypeName;
    }
}
