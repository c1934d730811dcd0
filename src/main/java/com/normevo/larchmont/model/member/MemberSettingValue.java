/*
 * The write-only value part of a MemberSettingRequest; it is filled through setters and then
 * serialised.
 */
package com.normevo.larchmont.model.member;

import java.util.ArrayList;

/**
 * A setting's new value with the chain of setting ids from the root down to it.
 */
public class MemberSettingValue {
    /**
     * Stores the caller's list itself, not a copy, so changes made to that list before sending
     * change the request.
     */
    private ArrayList<Integer> settingKeyChain;
    private int settingValue;

    public void setSettingKeyChain(ArrayList<Integer> settingKeyChain) {
        this.settingKeyChain = settingKeyChain;
    }

    public void setSettingValue(int settingValue) {
        this.settingValue = settingValue;
    }
}
