/*
 * A read-only id and name pair; neither field has a setter, so nothing in this class assigns them.
 */
package com.normevo.larchmont.dao.lookup;

/**
 * Lookup model for a marital status, by id and name.
 */
public class MaritalStatus {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
