/*
 * A read-only record of one member preference from the server: a numeric module code and the raw
 * string value for it.
 */
package com.normevo.larchmont.model.member;

/**
 * One custom preference of a member: the module it belongs to and its value.
 */
public class MemberCustomPreferences {
    private int memberId;
    private int preferenceModule;
    private String preferenceValue;

    public int getMemberId() {
        return memberId;
    }

    public int getPreferenceModule() {
        return preferenceModule;
    }

    public String getPreferenceValue() {
        return preferenceValue;
    }
}
