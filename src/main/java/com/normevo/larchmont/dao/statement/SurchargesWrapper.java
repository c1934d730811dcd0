/*
 * Read-only holder of a surcharge breakdown: the list and both totals have only getters, so they
 * arrive filled from outside. Nothing here sums the list, so the totals are taken as given and are
 * not checked against the per-payment figures.
 */
package com.normevo.larchmont.dao.statement;

import java.util.ArrayList;

/**
 * The surcharges the club adds to a payment group: one per payment, and the totals.
 */
public class SurchargesWrapper {
    /**
     * Null until filled; the getter returns this list itself, so a change made through it changes
     * this object.
     */
    private ArrayList<Surcharge> surcharges;
    private double totalAmount;
    private double totalSurcharge;

    public ArrayList<Surcharge> getSurcharges() {
        return surcharges;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalSurcharge() {
        return totalSurcharge;
    }

    /** The surcharge on one payment of the group. */
    public static class Surcharge {
        private String receivableType;
        private double amount;
        /**
         * The added charge, kept apart from amount, the payment it is added to.
         */
        private double surchargeAmount;

        public String getReceivableType() {
            return receivableType;
        }

        public double getAmount() {
            return amount;
        }

        public double getSurchargeAmount() {
            return surchargeAmount;
        }
    }
}
