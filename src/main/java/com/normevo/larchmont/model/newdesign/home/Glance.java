/*
 * Holds one home-screen glance: which glance it is and the figure it shows.
 */
package com.normevo.larchmont.model.newdesign.home;

/**
 * One glance of the home screen. figure is a String for a plain value, or the weather object for
 * the weather glance (reference id 1).
 */
public class Glance {
    private int referenceId;
    private String glanceType;
    /**
     * Typed Object because it holds either a String or a Weather, so a reader must check which one
     * it has before casting.
     */
    private Object figure;

    public int getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(int referenceId) {
        this.referenceId = referenceId;
    }

    public String getGlanceType() {
        return glanceType;
    }

    public Object getFigure() {
        return figure;
    }
}
