package com.normevo.larchmont.model.member;

/**
 * The club's app settings (member/get-member-profile-properties).
 */
public class SettingsConfiguration {
    private String nskey;

    public String getNskey() {
        return nskey;
    }

    public void setNskey(String nskey) {
        this.nskey = nskey;
    }
}
