/*
 * Presenter-side contract for the address screens; AddressPImpl implements it and reports results
 * back through AddressesVOperations instead of return values, so every method is void.
 */
package com.normevo.larchmont.fragments.user.profile.address;

import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.model.member.Address;

import java.util.ArrayList;

public interface AddressesPOperations {
    /**
     * In the implementation, addressType 1 opens the new address form and 2 opens the edit form.
     */
    public void getAddressTypes(int addressType, Address address);

    public void getCountries(int addressType,Address address);

    public void handleNewAddress(Address address);

    public void handleEditAddress(Address address);

    public void addNewAddress( Address address,Country country);

    public void deleteAddress(Address address,int memberId);

    public void getMemberAddresses(int memberId, boolean fromRoster);

    public void getHeaderAddresses(ArrayList<Address> listAddress);

    void getSelectedAddressType(int addressTypeId);

    void getSelectedCountry(int countryId);

    void getSelectedState(Country country, int stateId);

    /**
     * fromRoster picks the view type, and on success the address list load follows.
     */
    void getAddressDetailProperties(int memberId,boolean fromRoster);
}
