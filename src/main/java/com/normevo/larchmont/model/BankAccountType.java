/*
 * Read-only id and display name; nothing here sets the fields, so when they are unfilled they read
 * 0 and null.
 */
package com.normevo.larchmont.model;

/**
 * A bank account type (checking, savings) for ACH/EFT accounts.
 */
public class BankAccountType {
    private int bankAccountTypeId;
    private String bankAccountTypeName;

    public int getBankAccountTypeId() {
        return bankAccountTypeId;
    }

    public String getBankAccountTypeName() {
        return bankAccountTypeName;
    }
}
