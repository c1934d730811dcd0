/*
 * Holds one amount read-only. It stays 0.0 unless filled from outside.
 */
package com.normevo.larchmont.model.event;

/**
 * Add-on charge the club computes for a reservation's attendees.
 */
public class AddonCharge {
    private double amount;

    public double getAmount() {
        return amount;
    }
}
