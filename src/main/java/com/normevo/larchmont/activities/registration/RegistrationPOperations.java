/*
 * Declares the calls the registration screen makes on its presenter: loading registration
 * properties, showing address types, genders and states, registering a guest, and hooks for
 * registering and validating single fields. getStates has two overloads, and one of them takes the
 * selected country.
 */
package com.normevo.larchmont.activities.registration;

import android.widget.TextView;

import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.member.AddressType;
import com.normevo.larchmont.model.registration.GuestRegistration;
import com.normevo.larchmont.model.registration.RegistrationProperties;

import java.util.ArrayList;

public interface RegistrationPOperations extends BasePresenterOperations {
    void getAddressProperties();

    void getAddressTypes(ArrayList<AddressType> types);

    void registerMember(GuestRegistration registrationData);

    void registerUser(int fieldId, Object fieldType);

    void validateField(TextView fieldId, String fieldValue);

    void getGenders(int fieldType);

    void getStates();

    void getStates(Country country);

    void manageProperties(RegistrationProperties properties);
}
