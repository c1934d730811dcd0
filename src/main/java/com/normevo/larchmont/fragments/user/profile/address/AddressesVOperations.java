/*
 * View-side contract that the address presenter drives: load methods receive fetched data, show
 * and hide methods toggle screen sections, and loadSelected methods receive an item together with
 * its list index. Loaders and messages come from BaseViewOperations.
 */
package com.normevo.larchmont.fragments.user.profile.address;

import com.normevo.larchmont.adapters.AddressHolder;
import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.dao.lookup.State;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.member.Address;
import com.normevo.larchmont.model.member.AddressDetailProperties;
import com.normevo.larchmont.model.member.AddressType;

import java.util.ArrayList;

public interface AddressesVOperations extends BaseViewOperations {
    /**
     * Called once the address types and countries are loaded, to open the edit form for this
     * address.
     */
    public void showEditAddress(Address address);

    public void addNewAddress(Address address);

    public void showAddress();

    public void hideAddress();

    public void showBtnAddAddress();

    public void hideBtnAddAddress();

    public void hideButtonEdit();

    public void showButtonEdit();

    public void showStates();

    public void hideStates();

    public void showHeaderAddresses(ArrayList<AddressHolder> addressesHolder);

    public void loadAddresses(ArrayList<Address> listAddress);

    public void loadAddressTypes(ArrayList<AddressType> addressTypes);

    public void loadCountries(ArrayList<Country> countriesList);

    public void hideAddressTypes();

    public void hideCountries();

    /**
     * The index is the item's position in the list passed earlier to loadAddressTypes or
     * loadCountries; for a state, it is the position in its country's state list.
     */
    public void loadSelectedAddressType(AddressType addressType,int index);

    public void loadSelectedCountry(Country country, int index);

    public void loadSelectedState(State state, int index);

    void loadMemberAddressProperties(AddressDetailProperties addressDetailProperties);
}
