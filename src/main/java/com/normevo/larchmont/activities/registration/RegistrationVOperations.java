/*
 * Declares the view-side calls that the registration presenter drives, mostly as show and hide
 * pairs for each form section: first and last name, email, date picker, password, phone, gender,
 * member type, country, state and address fields. The presenter passes each show method the
 * section's data and calls the matching hide method when that data is absent or its show flag is
 * off. It also covers error display, shaking a view, loading registration properties and a
 * validateFields check that returns a boolean.
 */
package com.normevo.larchmont.activities.registration;

import android.view.View;
import android.widget.TextView;

import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.dao.lookup.State;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.MemberPart;
import com.normevo.larchmont.model.member.AddressType;
import com.normevo.larchmont.model.registration.AddressItem;
import com.normevo.larchmont.model.registration.MemberType;
import com.normevo.larchmont.model.registration.RegistrationProperties;

import java.util.ArrayList;

public interface RegistrationVOperations extends BaseViewOperations {
    void showError(TextView field, String errorText);

    void showError(TextView field);

    void showErrorMessage(String message);

    void shakeViews(View view);

    void showAddressFields();

    void hideAddressFields();

    void showAddressTypes(ArrayList<AddressType> strings);

    void hideAddressTypes();

    void hideAllViews();

    void showRootLayout();

    void loadGenders(ArrayList<MemberPart> extraItem);

    boolean validateFields(RegistrationProperties fieldId);

    void loadRegistrationProperties(RegistrationProperties registrationProperties);

    void showFirstName(AddressItem properties);

    void hideFirstName();

    void showLastName(AddressItem properties);

    void hideLastName();

    void showEmail(AddressItem properties);

    void hideEmail();

    void showDatePicker(int dob);

    void hideDatePicker();

    void showPassword(AddressItem properties);

    void hidePassword();

    void hidePhone();

    void hideCountry();

    void showPhone(AddressItem properties);

    void showCountry(ArrayList<Country> countries);

    void showMemberType(ArrayList<MemberType> memberTypes);

    /**
     * The first argument is the gender code read from the registration properties, which the
     * presenter only passes as 2 or 3.
     */
    void showGender(int gender,ArrayList<MemberPart> memberTypes);

    void hideGender();

    /**
     * Receives null when the selected country is missing or has no states.
     */
    void showState(ArrayList<State> states);

    void hideMemberType();
}
