/*
 * Acts as the presenter for the registration screen: it fetches registration properties through
 * MemberManager and then drives RegistrationVOperations to show or hide each form section.
 * getAddressProperties hides all views and shows loaders. On a valid response it stores the
 * properties, turns the password field off and passes them to manageProperties. manageProperties
 * decides each section from its data, and only the gender section needs a second asynchronous
 * lookup through LookUpManager, whose result is kept in genders. registerMember sends the guest
 * data and reports the server's message back to the view.
 */
package com.normevo.larchmont.activities.registration;

import android.content.Context;
import android.widget.TextView;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.dao.lookup.LookUpManager;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.model.MemberPart;
import com.normevo.larchmont.model.member.AddressType;
import com.normevo.larchmont.model.registration.GuestRegistration;
import com.normevo.larchmont.model.registration.RegistrationProperties;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

public class RegistrationPOperationsImpl implements RegistrationPOperations {
    private final Context context;
    private final RegistrationVOperations vOperations;
    private final MemberManager memberManager;
    private final LookUpManager lookUpManager;
    /**
     * Set by the getAddressProperties callback; it stays null until a valid response arrives.
     */
    private RegistrationProperties properties;
    /**
     * Filled by the gender lookup callback or by setGenders.
     */
    private ArrayList<MemberPart> genders;

    @Override
    public void getStates() {

    }

    public ArrayList<MemberPart> getGenders() {
        return genders;
    }

    @Override
    public void getGenders(int fieldType) {
        // Loaders are shown before the asynchronous lookup and hidden first in the callback. An
        // invalid response changes nothing else, so the gender section keeps its earlier state.
        vOperations.showLoaders();
        lookUpManager.getGenders(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                vOperations.hideLoaders();
                if (response.isValid()) {
                    // An unchecked cast; a null or empty list hides the gender section instead of
                    // showing it.
                    genders = (ArrayList<MemberPart>) response.getResponse();
                    if (genders != null && !genders.isEmpty()) {
                        vOperations.showGender(fieldType, genders);
                    } else {
                        vOperations.hideGender();
                    }
                }
            }
        });
    }

    @Override
    public void getStates(Country country) {
        // A null country, missing states or an empty list all reach showState(null), so the view
        // must accept null.
        if (country != null && country.getStates() != null && country.getStates().size() > 0) {
            vOperations.showState(country.getStates());
        } else {
            vOperations.showState(null);
        }
    }

    public RegistrationPOperationsImpl(Context context, RegistrationVOperations vOperations, MemberManager memberManager, LookUpManager lookUpManager) {
        this.context = context;
        this.vOperations = vOperations;
        this.memberManager = memberManager;
        this.lookUpManager = lookUpManager;
    }

    @Override
    public void getAddressProperties() {
        // All views are hidden before the request. The root layout is shown only for a valid
        // response with non-null properties, and an invalid response shows an error message
        // instead. loadRegistrationProperties is called before the null check, so it may receive
        // null.
        vOperations.hideAllViews();
        vOperations.showLoaders();
        memberManager.getRegistrationProperties(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                vOperations.hideLoaders();
                if (response.isValid()) {
                    vOperations.loadRegistrationProperties((RegistrationProperties) response.getResponse());
                    properties = (RegistrationProperties) response.getResponse();
                    if (properties != null) {
                        vOperations.showRootLayout();
                        properties = (RegistrationProperties) response.getResponse();
                        // Turning the password off here sends manageProperties down the
                        // hidePassword branch. This line expects the response to carry a non-null
                        // password item.
                        properties.getPassword().setPriority(false);
                        properties.getPassword().setShowField(false);
                        manageProperties(properties);

                    }
                } else {
                    vOperations.showMessage("Unable to get Registration Properties");
                }
            }
        });
    }

    @Override
    public void getAddressTypes(ArrayList<AddressType> types) {
        // A null or empty list hides the address type picker.
        if (types != null && !types.isEmpty()) {
            vOperations.showAddressTypes(types);
        } else {
            vOperations.hideAddressTypes();
        }
    }

    @Override
    public void manageProperties(RegistrationProperties properties) {
        // The section is shown first, but its final visibility depends on whether the properties
        // list any address names.
        vOperations.showAddressFields();
        if (properties.getAddressNames() != null && !properties.getAddressNames().isEmpty()) {
            vOperations.showAddressFields();
            getAddressTypes(properties.getAddressNames());
        } else {
            vOperations.hideAddressFields();
        }

        if (properties.getFirstName() != null && properties.getFirstName().isShowField()) {
            vOperations.showFirstName(properties.getFirstName());
        } else {
            vOperations.hideFirstName();
        }

        if (properties.getLastName() != null && properties.getLastName().isShowField()) {
            vOperations.showLastName(properties.getLastName());
        } else {
            vOperations.hideLastName();
        }

        if (properties.getEmail() != null && properties.getEmail().isShowField()) {
            vOperations.showEmail(properties.getEmail());
        } else {
            vOperations.hideEmail();
        }

        // Only the codes 2 and 3 show the date picker, which receives that code; any other value
        // hides it.
        if (properties.getDob() == 2 || properties.getDob() == 3) {
            vOperations.showDatePicker(properties.getDob());
        } else {
            vOperations.hideDatePicker();
        }

        if (properties.getPassword() != null && properties.getPassword().isShowField()) {
            vOperations.showPassword(properties.getPassword());
        } else {
            vOperations.hidePassword();
        }

        // The codes 2 and 3 start the gender lookup, and the section is shown or hidden later in
        // that callback, not here.
        if (properties.getGender() == 2 || properties.getGender() == 3) {
            getGenders(properties.getGender());
        } else {
            vOperations.hideGender();
        }

        if (properties.getPhone() != null && properties.getPhone().isShowField()) {
            vOperations.showPhone(properties.getPhone());
        } else {
            vOperations.hidePhone();
        }

        if (properties.getMemberTypes() != null && !properties.getMemberTypes().isEmpty()) {
            vOperations.showMemberType(properties.getMemberTypes());
        } else {
            vOperations.hideMemberType();
        }

        if (properties.getCountries() != null && !properties.getCountries().isEmpty()) {
            vOperations.showCountry(properties.getCountries());
        } else {
            vOperations.hideCountry();
        }

    }

    @Override
    public void registerMember(GuestRegistration registrationData) {

        // The catch covers only exceptions thrown while starting the request; the callback reports
        // the server's outcome itself.
        try {
            vOperations.showLoaders();
            memberManager.registerMember(registrationData, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    vOperations.hideLoaders();
                    // A valid response shows its message as a normal message, and an invalid one
                    // goes through showErrorMessage.
                    if (response.isValid()) {
                        vOperations.showMessage(response.getResponseMessage());
                    } else {
                        vOperations.showErrorMessage(response.getResponseMessage());
                    }
                }
            });

        } catch (Exception e) {
            Utilities.log(e);
            vOperations.showMessage("Unable to register");
        }
    }

    @Override
    public void registerUser(int fieldId, Object fieldType) {

    }

    @Override
    public void validateField(TextView fieldId, String fieldValue) {

    }

    /**
     * Replaces the cached list that getGenders returns; no view update follows.
     */
    public void setGenders(ArrayList<MemberPart> genders) {
        this.genders = genders;
    }
}
