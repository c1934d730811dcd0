/*
 * A read-only code and id, both 0 when not filled; this class does not define the type codes.
 */
package com.normevo.larchmont.model.chat;

/**
 * What a shared message refers to: its reference type and id.
 */
public class ReferenceTypes {

    private int referenceType;
    private int referenceId;

    public int getReferenceType() {
        return referenceType;
    }

    public int getReferenceId() {
        return referenceId;
    }
}
