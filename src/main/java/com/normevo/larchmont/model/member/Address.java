/*
 * Holds one member address, both as read from the server and as edited on the form before it goes
 * back inside a MemberAddress. Every field except addressId has a setter, so a screen can edit an
 * instance in place. Type, country and state each travel as an id plus a display name, and the two
 * are set separately.
 */
package com.normevo.larchmont.model.member;

/**
 * A member's address as the server sends and takes it. The address id is a string; type, country
 * and state are referred to by their numeric ids beside their display names.
 */
public class Address {
    /**
     * Has no setter, so the id comes only from parsed data; an instance built in the app keeps it
     * null.
     */
    private String addressId;
    /**
     * Three free-text lines, each of which may be null; nothing here trims or joins them.
     */
    private String addressLine1;
    private String addressLine2;
    private String addressLine3;
    /**
     * Matches an AddressType's addressTypeId. The setters don't link the id and addressTypeName,
     * so changing only one leaves them disagreeing.
     */
    private int addressTypeId;
    private String addressTypeName;
    private String city;
    /**
     * companyName, email, fax, phone and title share their names with the show flags of
     * AddressDetailProperties.
     */
    private String companyName;
    /**
     * Country and state pair an id with a name in the same way; an id that was never set reads as
     * 0, not as missing.
     */
    private int countryId;
    private String countryName;
    private String email;
    private String fax;
    private String phone;
    /**
     * Kept as text, so leading zeros and letters in a postal code survive.
     */
    private String postalCode;
    private int stateId;
    private String stateName;
    private String title;

    public String getAddressId() {
        return addressId;
    }

    public String getAddressLine1() {
        return addressLine1;
    }

    public void setAddressLine1(String addressLine1) {
        this.addressLine1 = addressLine1;
    }

    public String getAddressLine2() {
        return addressLine2;
    }

    public void setAddressLine2(String addressLine2) {
        this.addressLine2 = addressLine2;
    }

    public String getAddressLine3() {
        return addressLine3;
    }

    public void setAddressLine3(String addressLine3) {
        this.addressLine3 = addressLine3;
    }

    public int getAddressTypeId() {
        return addressTypeId;
    }

    public void setAddressTypeId(int addressTypeId) {
        this.addressTypeId = addressTypeId;
    }

    public String getAddressTypeName() {
        return addressTypeName;
    }

    public void setAddressTypeName(String addressTypeName) {
        this.addressTypeName = addressTypeName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public int getStateId() {
        return stateId;
    }

    public void setStateId(int stateId) {
        this.stateId = stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
