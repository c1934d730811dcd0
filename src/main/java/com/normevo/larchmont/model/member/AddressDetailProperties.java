/*
 * Read-only flags from the server, one for each optional field of the address form. None has a
 * setter, so a flag the reply leaves out reads as false and nothing here can switch it on.
 */
package com.normevo.larchmont.model.member;

/**
 * Which optional fields the club shows on the address form.
 */
public class AddressDetailProperties {
    private boolean showAddress;
    private boolean showCompany;
    private boolean showEmail;
    private boolean showFax;
    private boolean showPhone;
    private boolean showTitle;

    public boolean isShowAddress() {
        return showAddress;
    }

    public boolean isShowCompany() {
        return showCompany;
    }

    public boolean isShowEmail() {
        return showEmail;
    }

    public boolean isShowFax() {
        return showFax;
    }

    public boolean isShowPhone() {
        return showPhone;
    }

    public boolean isShowTitle() {
        return showTitle;
    }
}
