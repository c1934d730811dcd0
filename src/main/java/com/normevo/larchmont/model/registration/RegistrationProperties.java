/*
 * Describes how a registration form is set up: one AddressItem flag pair per text field, tri-state
 * codes for gender and date of birth, and the member type, country and address type lists used for
 * choices. The constructor fills every field flag pair with a fresh item whose flags are both true
 * and hides gender and dob. The lists are only filled by their setters. Getters hand back the
 * stored objects themselves, so a caller that changes a returned item or list changes this
 * configuration.
 */
package com.normevo.larchmont.model.registration;

import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.model.member.AddressType;

import java.util.ArrayList;

public class RegistrationProperties {

    /**
     * These three codes are stored only in the int fields gender and dob; the text fields use
     * AddressItem flags instead.
     */
    public static final int REGISTRATION_DO_NOT_SHOW_FIELD=1;
    public static final int REGISTRATION_SHOW_FIELD=2;
    public static final int REGISTRATION_SHOW_FIELD_MENDATORY=3;



    private AddressItem address;
    private AddressItem firstName;
    private AddressItem lastName;
    private AddressItem email;
    private AddressItem password;
    private AddressItem phone;
    private AddressItem city;
    private AddressItem state;
    private AddressItem zipCode;
    private int gender;
    private int dob;
    /**
     * All three lists stay null until their setters run, so callers must check for null before
     * iterating.
     */
    private ArrayList<MemberType>memberTypes;
    private ArrayList<Country>countries;
    private ArrayList<AddressType>addressNames;

    /**
     * Each AddressItem field gets its own instance, so changing one field's flags never affects
     * another, and no getter returns null unless a setter stores null.
     */
    public RegistrationProperties(){
        address=new AddressItem();
        firstName=new AddressItem();
        lastName=new AddressItem();
        email = new AddressItem();
        password = new AddressItem();
        phone=new AddressItem();
        city=new AddressItem();
        state=new AddressItem();
        zipCode=new AddressItem();
        gender= REGISTRATION_DO_NOT_SHOW_FIELD;
        dob=REGISTRATION_DO_NOT_SHOW_FIELD;

    }

    public AddressItem getAddress() {
        return address;
    }


    public ArrayList<AddressType> getAddressNames() {
        return addressNames;
    }

    public AddressItem getCity() {
        return city;
    }

    public ArrayList<Country> getCountries() {
        return countries;
    }

    public int getDob() {
        return dob;
    }

    public AddressItem getEmail() {
        return email;
    }

    public AddressItem getFirstName() {
        return firstName;
    }

    public int getGender() {
        return gender;
    }

    public AddressItem getLastName() {
        return lastName;
    }

    /**
     * Returns the stored list itself rather than a copy made here, so additions by the caller show
     * up in this object.
     */
    public ArrayList<MemberType> getMemberTypes() {
        return memberTypes;
    }
    public AddressItem getPassword() {
        return password;
    }

    public AddressItem getPhone() {
        return phone;
    }

    public AddressItem getState() {
        return state;
    }

    public AddressItem getZipCode() {
        return zipCode;
    }


    public void setAddress(AddressItem address) {
        this.address = address;
    }

    public void setAddressNames(ArrayList<AddressType> addressNames) {
        this.addressNames = addressNames;
    }

    public void setCity(AddressItem city) {
        this.city = city;
    }

    public void setCountries(ArrayList<Country> countries) {
        this.countries = countries;
    }

    /**
     * No range check is made; values other than the three codes are stored unchanged.
     */
    public void setDob(int dob) {
        this.dob = dob;
    }

    public void setEmail(AddressItem email) {
        this.email = email;
    }

    public void setFirstName(AddressItem firstName) {
        this.firstName = firstName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLastName(AddressItem lastName) {
        this.lastName = lastName;
    }

    public void setMemberTypes(ArrayList<MemberType> memberTypes) {
        this.memberTypes = memberTypes;
    }

    public void setPassword(AddressItem password) {
        this.password = password;
    }

    public void setPhone(AddressItem phone) {
        this.phone = phone;
    }

    public void setState(AddressItem state) {
        this.state = state;
    }

    public void setZipCode(AddressItem zipCode) {
        this.zipCode = zipCode;
    }

}
