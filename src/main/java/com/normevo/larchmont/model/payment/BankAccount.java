/*
 * Holds the details of a bank account the member enters; it has setters only, so it is filled in
 * and sent, never read back here.
 */
package com.normevo.larchmont.model.payment;

/**
 * The bank account of a MemberACHAccount.
 */
public class BankAccount {
    /**
     * An int code for the account's kind.
     */
    private int accountType;
    private String bankName;
    private String accountName;
    private String routingNumber;
    /**
     * Account and routing numbers are Strings, so leading zeros are kept.
     */
    private String accountNumber;

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
