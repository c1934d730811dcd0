/*
 * Holds only the heading text, read through getLabel and never set here.
 */
package com.normevo.larchmont.model;

/**
 * A letter heading of a member list.
 */
public class Alphabets {
    private String label;

    public String getLabel() {
        return label;
    }
}
