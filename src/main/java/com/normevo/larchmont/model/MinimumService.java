/*
 * Holds one member minimum as read-only values. Nothing in the class sets its fields, so until
 * they are filled from outside, the strings stay null and the amounts stay 0.0.
 */
package com.normevo.larchmont.model;

/**
 * A member minimum: what the member must spend in a period and how much is spent.
 */
public class MinimumService {
    private String name;
    private String type;
    private String startDate;
    private String endDate;
    private double used;
    /**
     * Kept as given rather than computed here as obligation minus used, and nothing checks that
     * the three amounts agree.
     */
    private double remaining;
    private double obligation;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public double getUsed() {
        return used;
    }

    public double getRemaining() {
        return remaining;
    }

    public double getObligation() {
        return obligation;
    }
}
