/*
 * Holds an address label and a selection flag as a plain mutable value, and AddressAdapter reads
 * both to set the row text and to decide whether to animate it.
 */
package com.normevo.larchmont.adapters;

public class AddressHolder {

    private String addressName;
    private boolean selected;

    public AddressHolder(String addressName, boolean selected) {
        this.addressName = addressName;
        this.selected = selected;
    }

    public String getAddressName() {
        return addressName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
