/*
 * One choice offered for an attribute. selection is write-only and is set in place before the
 * interests are saved; the id and text are read-only.
 */
package com.normevo.larchmont.model.member.memberinterests;

/**
 * One valid value of an interest attribute and whether it is picked.
 */
public class InterestAttributeValue {
    private boolean selection;
    private int validValueId;
    private String value;

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public int getValidValueId() {
        return validValueId;
    }

    public String getValue() {
        return value;
    }
}
