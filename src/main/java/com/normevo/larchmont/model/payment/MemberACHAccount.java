/*
 * Wraps a bank account with the member it belongs to and how long it is kept.
 */
package com.normevo.larchmont.model.payment;

/**
 * A bank account the member adds for ACH/EFT payments; scope 1 keeps it for later payments, 2 for
 * this payment only.
 */
public class MemberACHAccount {
    private int memberId;
    private int scope;
    /**
     * Created with the object, so getAccount never returns null and callers fill it through its
     * setters.
     */
    private BankAccount account = new BankAccount();

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public void setScope(int scope) {
        this.scope = scope;
    }

    public BankAccount getAccount() {
        return account;
    }
}
