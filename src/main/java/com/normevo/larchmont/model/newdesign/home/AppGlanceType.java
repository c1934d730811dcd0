/*
 * Describes one kind of glance and where it sits on the glances screen, and can copy itself so a
 * copy can be moved on its own.
 */
package com.normevo.larchmont.model.newdesign.home;

/**
 * One kind of glance the club offers. type is where the glance sits on the glances screen:
 * 1 among the member's chosen glances, 2 among the others.
 */
public class AppGlanceType {
    private int referenceId;
    private String name;
    private int type;

    public AppGlanceType() {
    }

    /**
     * Copies all three fields, so setType on the copy leaves the original's place unchanged; the
     * shared name is a String and cannot change.
     */
    public AppGlanceType(AppGlanceType other) {
        this.referenceId = other.referenceId;
        this.name = other.name;
        this.type = other.type;
    }

    public int getReferenceId() {
        return referenceId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
