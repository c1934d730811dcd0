/*
 * Built with both values and given no setters, so an entry keeps what it was built with.
 */
package com.normevo.larchmont.model;

/**
 * An employer from the lookup list, by id and name.
 */
public class Employer {
    private int employerId;
    private String name;

    public Employer(int employerId, String name) {
        this.employerId = employerId;
        this.name = name;
    }

    public int getEmployerId() {
        return employerId;
    }

    public String getName() {
        return name;
    }
}
