/*
 * Presenter for a member's address screens: it fetches data through MemberManager and
 * LookUpManager, keeps the results in its fields, and pushes them to the view through
 * AddressesVOperations. Opening the add or edit form is a chain: getAddressTypes fetches the types
 * once, then getCountries runs, and only when both lists are loaded does handleAddressTypes route
 * to the new or edit form. In the same way, getAddressDetailProperties stores the properties,
 * which later gate email validation in addNewAddress, and then calls getMemberAddresses, which
 * loads the list and builds the header tabs. Every remote call shows loaders first and hides them
 * in its callback, and an invalid response gets no further handling.
 */
package com.normevo.larchmont.fragments.user.profile.address;

import android.content.Context;

import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.AddressHolder;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.dao.lookup.LookUpManager;
import com.normevo.larchmont.dao.lookup.State;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.model.member.Address;
import com.normevo.larchmont.model.member.AddressDetailProperties;
import com.normevo.larchmont.model.member.AddressType;
import com.normevo.larchmont.model.member.MemberAddress;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class AddressPImpl implements AddressesPOperations {
    private final Context context;
    private final MemberManager memberManager;
    private final LookUpManager lookUpManager;
    private final AddressesVOperations vOperations;
    /**
     * Address last routed to a form; set by handleAddressTypes and setAddress.
     */
    private Address address;
    private ArrayList<Address> addresses;
    /**
     * Null until getAddressDetailProperties succeeds; while it is null, addNewAddress skips the
     * email format check.
     */
    private AddressDetailProperties addressDetailProperties;
    /**
     * Countries from the last lookup, or from setCountriesList; getSelectedCountry searches this
     * list.
     */
    private ArrayList<Country> countriesList;
    /**
     * Null means the types have not been fetched yet, and getAddressTypes uses this as its cache
     * guard.
     */
    public ArrayList<AddressType> addressTypes;

    public AddressPImpl(Context context, AddressesVOperations vOperations, MemberManager memberManager, LookUpManager lookUpManager) {
        this.context = context;
        this.vOperations = vOperations;
        this.memberManager = memberManager;
        this.lookUpManager = lookUpManager;
    }

    @Override
    public void getAddressTypes(final int addressType, final Address address) {
        try {
            // Types are fetched only once; after that the cached list is reused and the form opens
            // directly, but only if countries are cached too, otherwise this call does nothing.
            if (addressTypes == null) {
                vOperations.showLoaders();
                memberManager.getAddressTypes(new OnFetchData() {
                    @Override
                    public void receivedData(Response respObj) {
                        vOperations.hideLoaders();
                        if (respObj.isValid()) {
                            addressTypes = (ArrayList<AddressType>) respObj.getResponse();
                            // A non-empty list loads the picker and chains to the countries fetch;
                            // a null or empty list hides the type, country and state pickers
                            // instead.
                            if (addressTypes != null && !addressTypes.isEmpty()) {
                                vOperations.loadAddressTypes(addressTypes);
                                getCountries(addressType, address);
                            } else {
                                vOperations.hideAddressTypes();
                                vOperations.hideCountries();
                                vOperations.hideStates();
                            }
                        }
                    }
                });
            }else {
                if (countriesList != null && !countriesList.isEmpty()){
                    handleAddressTypes(addressType,address);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
            vOperations.hideAddressTypes();
            vOperations.hideCountries();
            vOperations.hideStates();
        }
    }

    @Override
    public void getCountries(final int addressType, final Address address) {
        try {
            // Countries are fetched on every call, with no cache check.
            vOperations.showLoaders();
            lookUpManager.getCountries(new OnFetchData() {
                @Override
                public void receivedData(Response respObj) {
                    vOperations.hideLoaders();
                    if (respObj.isValid()) {
                        // Stored even when the load below is skipped, so getSelectedCountry can
                        // still find it.
                        countriesList = (ArrayList<Country>) respObj.getResponse();
                        // A valid response with a null or empty list loads nothing.
                        if (addressTypes!=null && countriesList != null && !countriesList.isEmpty()) {
                            vOperations.loadCountries(countriesList);
                            // Both lists are now in place, so the requested form can be opened.
                            handleAddressTypes(addressType,address);

                        }
                    }
                }
            });
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void getSelectedAddressType(int addressTypeId) {
        try {
            if (addressTypes != null) {
                // The index is the match's position in the list, so the view can select that row;
                // for example, type ids [3, 7, 9] and addressTypeId 7 give index 1. If nothing
                // matches, nothing is called.
                int index = 0;
                for (AddressType addressType : addressTypes) {
                    if (addressType.getAddressTypeId() == addressTypeId) {
                        vOperations.loadSelectedAddressType(addressType, index);
                        break;
                    }
                    index++;
                }
            } else {
                vOperations.hideAddressTypes();
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void getSelectedCountry(int countryId) {
        try {
            // A null list hides the picker; an empty list neither loads nor hides anything.
            if (getCountriesList()!=null) {
                int index = 0;
                for (Country country : getCountriesList()) {
                    if (country.getCountryId() == countryId) {
                        vOperations.loadSelectedCountry(country, index);
                        break;
                    }
                    index++;
                }
            } else {
                vOperations.hideCountries();
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    @Override
    public void getSelectedState(Country country,int stateId) {
        try {
            // A null country throws inside the try and is only logged; a country with no states
            // hides the state picker.
            if (country.getStates()!=null && !country.getStates().isEmpty()) {
                int index = 0;
                for (State state : country.getStates()) {
                    if (state.getStateId() == stateId) {
                        vOperations.loadSelectedState(state, index);
                        break;
                    }
                    index++;
                }
            } else {
                vOperations.hideStates();
            }
        }catch (Exception e){
            Utilities.log(e);
        }
    }

    public ArrayList<Country> getCountriesList() {
        return countriesList;
    }


    @Override
    public void handleNewAddress(Address address) {

    }

    @Override
    public void handleEditAddress(Address address) {

    }

    private void handleAddressTypes(int addressType,Address address) {
        // The address is stored for every value of addressType, even ones that open no form.
        this.address = address;
        // 1 opens the new address form, 2 opens the edit form
        switch (addressType) {
            case 1:
                vOperations.addNewAddress(address);
                break;
            case 2:
                vOperations.showEditAddress(address);
                break;
            default:
                break;
        }
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    @Override
    public void addNewAddress(Address address,Country country) {
        try {
            if (address.getAddressLine1() == null || address.getAddressLine1() != null && address.getAddressLine1().isEmpty()) {
                vOperations.showMessage("Address Line 1 is mandatory");
            } else if (address.getAddressTypeName() == null) {
                vOperations.showMessage("Address Type is mandatory");
            } else if (addressDetailProperties!=null && addressDetailProperties.isShowEmail() && address.getEmail()!=null && !address.getEmail().equals("") && !Utilities.isValidEmaill(address.getEmail())) {
                vOperations.showMessage("Invalid Email format");
            } else if (address.getCountryName() == null) {
                vOperations.showMessage("Country is mandatory");
            } else if (country.getStates()!=null && country.getStates().size()>0 && address.getCountryName() != null && country.getStates()!=null && address.getStateName() == null) {
                vOperations.showMessage("Please select state ");
            }else if (!Utilities.isValidZipCode(address.getPostalCode(),country)){
                vOperations.showMessage("Invalid zip code format");
            } else {
                // The member id comes from the logged-in member in Configuration, with the same
                // second argument, 2, that deleteAddress passes.
                RequestHeader requestHeader = new RequestHeader(Configuration.getInstance().getMember().getMemberId(), 2);
                vOperations.showLoaders();
                memberManager.saveAddress(new MemberAddress(address, requestHeader), new OnFetchData() {
                    @Override
                    public void receivedData(Response respObj) {
                        vOperations.hideLoaders();
                        if (respObj.isValid()) {
                            // On success the server's message is shown and then showAddress is
                            // called.
                            vOperations.showMessage(respObj.getResponseMessage());
                            vOperations.showAddress();
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
            vOperations.showMessage(context.getString(R.string.msg_something_went_wrong));
        }
    }

    @Override
    public void deleteAddress(Address address,int memberId) {
        // A null address is ignored without any message; unlike addNewAddress, the member id comes
        // from the caller.
        if (address!=null) {
            try {
                RequestHeader requestHeader = new RequestHeader(memberId, 2);
                vOperations.showLoaders();
                memberManager.deleteAddress(new MemberAddress(address, requestHeader), new OnFetchData() {
                    @Override
                    public void receivedData(Response respObj) {
                        vOperations.hideLoaders();
                        if (respObj.isValid()) {
                            vOperations.showMessage(respObj.getResponseMessage());
                            vOperations.showAddress();
                        }
                    }
                });
            } catch (Exception e) {
                Utilities.log(e);
                vOperations.showMessage("Something went wrong");
            }
        }
    }

    @Override
    public void getMemberAddresses(final int memberId, boolean fromRoster) {
        try {
            vOperations.showLoaders();
            // fromRoster selects view type 2, otherwise 1; getAddressDetailProperties uses the
            // same mapping.
            int viewType;
            if (fromRoster){
                viewType = 2;
            }else {
                viewType = 1;
            }
            memberManager.getAddressList(memberId, viewType, new OnFetchData() {
                @Override
                public void receivedData(Response respObj) {
                    vOperations.hideLoaders();
                    if (respObj.isValid()) {
                        addresses = (ArrayList<Address>) respObj.getResponse();
                        // A null list hides the address section; an empty list is still loaded,
                        // and getHeaderAddresses then shows no headers.
                        if(addresses !=null)
                        {
                            vOperations.loadAddresses(addresses);
                            getHeaderAddresses(addresses);
                        }
                        else
                        {
                            vOperations.hideAddress();
                        }

                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
            vOperations.hideAddress();
        }
    }
    @Override
    public void getHeaderAddresses(ArrayList<Address> listAddress) {
        try {
            ArrayList<AddressHolder> addressesHolder = new ArrayList<>();
            if (listAddress != null && !listAddress.isEmpty()) {
                for (Address address : listAddress) {
                    // Each address adds its title, or else its type name; an address with neither
                    // is skipped. For example, [title "Home"], [no title, type "Work"] and
                    // [neither] give headers "Home" and "Work".
                    if (address !=null && address.getTitle()!=null && !address.getTitle().isEmpty()) {
                        AddressHolder addressHolder = new AddressHolder(address.getTitle(), false);
                        addressesHolder.add(addressHolder);
                    }else if (address !=null && address.getAddressTypeName()!=null && !address.getAddressTypeName().isEmpty()) {
                        AddressHolder addressHolder = new AddressHolder(address.getAddressTypeName(), false);
                        addressesHolder.add(addressHolder);
                    }
                }
                // The first header is preselected; with no headers, showHeaderAddresses is never
                // called.
                if (!addressesHolder.isEmpty()) {
                    addressesHolder.get(0).setSelected(true);
                    vOperations.showHeaderAddresses(addressesHolder);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void getAddressDetailProperties(int memberId, boolean fromRoster) {
        try {
            vOperations.showLoaders();
            int viewType;
            if (fromRoster){
                viewType = 2;
            }else {
                viewType = 1;
            }
            memberManager.getAddressDetailProperties(memberId, viewType, new OnFetchData() {
                @Override
                public void receivedData(Response respObj) {
                    vOperations.hideLoaders();
                    if (respObj.isValid()) {
                        // Kept for the email check in addNewAddress; when the result is null, the
                        // address list is not fetched.
                        addressDetailProperties = (AddressDetailProperties)respObj.getResponse();
                        if (addressDetailProperties!=null){
                            vOperations.loadMemberAddressProperties(addressDetailProperties);
                            // The address list load is chained here with the same member and
                            // roster flag.
                            getMemberAddresses(memberId,fromRoster);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
            vOperations.showMessage("Address properties not found");
        }
    }

    public void setCountriesList(ArrayList<Country> countriesList) {
        this.countriesList = countriesList;
    }


}
