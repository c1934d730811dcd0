/*
 * Pairs a Guest with an Address as a mutable holder; both stay null until set, and each getter
 * returns the stored reference as given.
 */
package com.normevo.larchmont.model.registration;

import com.normevo.larchmont.coredata.Guest;
import com.normevo.larchmont.model.member.Address;

public class GuestRegistration {

    private Guest guest;
    private Address address;

    public Address getAddress() {
        return address;
    }

    public Guest getGuest() {
        return guest;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setGuest(Guest guest) {
        this.guest = guest;
    }
}
