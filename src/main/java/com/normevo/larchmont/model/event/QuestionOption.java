/*
 * Holds one choice of a question read-only: an id and a display name.
 */
package com.normevo.larchmont.model.event;

public class QuestionOption {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
