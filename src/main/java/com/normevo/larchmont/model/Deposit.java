/*
 * amountPaid is a boxed Double, so it can read null where a double would read 0, and the date is
 * kept as text.
 */
package com.normevo.larchmont.model;

/**
 * A deposit paid on a reservation.
 */
public class Deposit {
    private String depositDate;
    private Double amountPaid;

    public String getDepositDate() {
        return depositDate;
    }

    public Double getAmountPaid() {
        return amountPaid;
    }
}
