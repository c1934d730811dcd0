/*
 * Wraps a credit card with the member who adds it.
 */
package com.normevo.larchmont.model.payment;

/**
 * A credit card the member adds.
 */
public class MemberCreditCardAccount {
    private int memberId;
    /**
     * Created with the object, so getAccount never returns null.
     */
    private CreditCardAccount account = new CreditCardAccount();

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public CreditCardAccount getAccount() {
        return account;
    }
}
