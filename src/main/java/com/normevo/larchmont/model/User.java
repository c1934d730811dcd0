/*
 * Holds only a display name, which nothing in this class sets.
 */
package com.normevo.larchmont.model;

/**
 * A user shown in a member list, by name.
 */
public class User {
    private String name;

    public String getName() {
        return name;
    }
}
