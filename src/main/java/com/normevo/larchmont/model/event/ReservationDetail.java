/*
 * Holds the name and status of one detail line, read-only.
 */
package com.normevo.larchmont.model.event;

public class ReservationDetail {
    private String name;
    private String status;

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
