/*
 * Fixed at construction with an id and a name and given no setters, so each entry keeps the values
 * it was built with.
 */
package com.normevo.larchmont.model;

/**
 * A lookup entry for a part of a member's record (gender, prefix, suffix), by id and name.
 */
public class MemberPart {
    private int id;
    private String name;

    public MemberPart(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
