/*
 * An id and display name pair, set once in the constructor and only read after that, since there
 * are no setters.
 */
package com.normevo.larchmont.model;

/**
 * An occupation from the lookup list, by id and name.
 */
public class Occupation {
    private int id;
    private String name;

    public Occupation(int id, String name) {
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
