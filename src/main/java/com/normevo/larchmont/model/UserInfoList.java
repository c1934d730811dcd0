/*
 * A read-only row of a profile list; edit tells the screen whether this value may be changed, and
 * it defaults to false.
 */
package com.normevo.larchmont.model;

/**
 * One labelled value of a profile list, and whether it can be edited.
 */
public class UserInfoList {
    private boolean edit;
    private String label;
    private String value;

    public boolean isEdit() {
        return edit;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }
}
