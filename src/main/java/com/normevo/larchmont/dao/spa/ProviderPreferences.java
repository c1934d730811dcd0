/*
 * Carries a single preferred provider gender as a free-form string that is null until set.
 */
package com.normevo.larchmont.dao.spa;

public class ProviderPreferences {
    private String providerGender;

    public ProviderPreferences() {
    }

    public String getProviderGender() {
        return providerGender;
    }

    public void setProviderGender(String providerGender) {
        this.providerGender = providerGender;
    }
}
