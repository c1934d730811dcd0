/*
 * Holds a guest's sign-up form, filled field by field through setters by the registration screen.
 * Most fields have getters, but device and siteId have only setters, so they leave the object only
 * through code that reads fields directly, such as a JSON serializer.
 */
package com.normevo.larchmont.coredata;

/**
 * A guest who signs up (the person part of a guest registration).
 * Its fields are those the registration screen fills and member/register-member reads.
 */
public class Guest {
    private String firstName;
    private String lastName;
    private String email;
    private String phoneNumber;
    /**
     * Kept as a string, so no date format is enforced here; whatever the form writes is passed on
     * as it is.
     */
    private String dateOfBirth;
    private String gender;
    /**
     * A primitive int, so it reads 0 until a member type is chosen.
     */
    private int memberTypeId;
    private String memberTypeName;
    private String device;
    /**
     * Held as a String here, while Client and Member hold siteId as an int.
     */
    private String siteId;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public int getMemberTypeId() {
        return memberTypeId;
    }

    public void setMemberTypeId(int memberTypeId) {
        this.memberTypeId = memberTypeId;
    }

    public String getMemberTypeName() {
        return memberTypeName;
    }

    public void setMemberTypeName(String memberTypeName) {
        this.memberTypeName = memberTypeName;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }
}
