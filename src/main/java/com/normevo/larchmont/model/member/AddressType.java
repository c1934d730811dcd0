/*
 * A read-only id and name for one kind of address; the id matches Address.addressTypeId and the
 * name its addressTypeName.
 */
package com.normevo.larchmont.model.member;

/**
 * One kind of address (home, billing, ...), by id and name.
 */
public class AddressType {
    private int addressTypeId;
    private String addressTypeName;

    public int getAddressTypeId() {
        return addressTypeId;
    }

    public String getAddressTypeName() {
        return addressTypeName;
    }
}
