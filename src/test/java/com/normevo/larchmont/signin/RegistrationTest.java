package com.normevo.larchmont.signin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.RegistrationActivity;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.clubserver.ClubServer;

/**
 * Guest registration from the sign-in screen's Sign Up: the club's registration properties, member
 * types and address types, the form filled and sent, the club's answer shown; a state goes with its country.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void type(RegistrationActivity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static RegistrationActivity signUp() throws Exception {
        LoginActivityNewDesign login = SignInTest.signInScreen();
        AppDriver.waitUntil(() -> login.findViewById(R.id.btnSignUp).getVisibility() == View.VISIBLE);
        login.findViewById(R.id.btnSignUp).performClick();
        RegistrationActivity screen = AppDriver.follow(login, RegistrationActivity.class);
        AppDriver.waitUntil(() -> screen.findViewById(R.id.txtMemberType).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String text(RegistrationActivity screen, int id, boolean hint) {
        TextView view = screen.findViewById(id);
        return String.valueOf(hint ? view.getHint() : view.getText());
    }

    /** Finn Marsh's name and email, typed into the form. */
    private static void typeFinnMarsh(RegistrationActivity screen) {
        type(screen, R.id.edtFirstName, "Finn");
        type(screen, R.id.edtLastName, "Marsh");
        type(screen, R.id.edtEmail, "finn.marsh@example.org");
        type(screen, R.id.edtEmailConfirm, "finn.marsh@example.org");
    }

    /** Finn's street, city and zip code. */
    private static void typeFinnsAddress(RegistrationActivity screen) {
        type(screen, R.id.edtAddress1, "1 Quay Road");
        type(screen, R.id.edtCity, "Harbor Pines");
        type(screen, R.id.edtZipCode, "02100");
    }

    /** The country and then its state, each taking its picker's first entry. */
    private static void pickCountryAndState(RegistrationActivity screen) throws Exception {
        screen.findViewById(R.id.txtCountry).performClick();
        AppDriver.waitUntil(() -> ((TextView) screen.findViewById(R.id.txtCountry)).getText().length() > 0);
        screen.findViewById(R.id.txtState).performClick();
        AppDriver.waitUntil(() -> ((TextView) screen.findViewById(R.id.txtState)).getText().length() > 0);
    }

    @Test
    public void guestRegistersAndGetsAMemberNumber() throws Exception {
        RegistrationActivity screen = signUp();
        typeFinnMarsh(screen);
        typeFinnsAddress(screen);
        // opening a picker takes its first entry
        screen.findViewById(R.id.txtMemberType).performClick();
        // the first tap shows the picker with the club's member types
        assertArrayEquals(new String[]{"Full Member", "Social Member", "Guest"},
                ((NumberPicker) screen.findViewById(R.id.customNumberPicker)).getDisplayedValues());
        screen.findViewById(R.id.txtAddresType).performClick();
        pickCountryAndState(screen);
        screen.findViewById(R.id.imgTopBarRight).performClick();

        String message = AppDriver.awaitDialog(screen);
        JsonObject finn = server.state().clubs().get(0).memberByLogin("finn.marsh@example.org");
        assertTrue(message, message.contains(finn.get("memberNumber").getAsString()));
        assertEquals("Finn", finn.get("firstName").getAsString());
        assertEquals(1, finn.get("memberTypeId").getAsInt());
    }

    @Test
    public void guestRegistersWhereTheClubAsksNoAddress() throws Exception {
        // a club without address types: the address fields are hidden and not asked for
        server.state().clubs().get(0).section("registrationProperties").getAsJsonObject().remove("addressNames");
        RegistrationActivity screen = signUp();
        typeFinnMarsh(screen);
        screen.findViewById(R.id.txtMemberType).performClick();
        pickCountryAndState(screen);
        screen.findViewById(R.id.imgTopBarRight).performClick();
        String message = AppDriver.awaitDialog(screen);
        assertTrue(message, message.startsWith("Thank you for registering, Finn."));
    }

    @Test
    public void theCountryTheWheelOpensOnAsksForAState() throws Exception {
        RegistrationActivity screen = signUp();
        typeFinnMarsh(screen);
        typeFinnsAddress(screen);
        screen.findViewById(R.id.txtMemberType).performClick();
        screen.findViewById(R.id.txtAddresType).performClick();
        // the wheel opened on United States takes it; with no state nothing is sent
        screen.findViewById(R.id.txtCountry).performClick();
        screen.findViewById(R.id.imgTopBarRight).performClick();
        AppDriver.idle();
        assertNull(server.state().clubs().get(0).memberByLogin("finn.marsh@example.org"));
        screen.findViewById(R.id.txtState).performClick();
        screen.findViewById(R.id.imgTopBarRight).performClick();
        assertTrue(AppDriver.awaitDialog(screen).startsWith("Thank you for registering, Finn."));
    }

    @Test
    public void anotherCountryDropsTheStatePickedBefore() throws Exception {
        RegistrationActivity screen = signUp();
        pickCountryAndState(screen);
        assertEquals("United States Maine", text(screen, R.id.txtCountry, false) + " " + text(screen, R.id.txtState, false));
        // the wheel turned to Canada, where Maine is no state
        screen.findViewById(R.id.txtCountry).performClick();
        AppDriver.pick(screen, R.id.customNumberPicker, 1);
        assertEquals("Canada", text(screen, R.id.txtCountry, false) + text(screen, R.id.txtState, false));
    }

    @Test
    public void pickerClosesReopensAndShowsTheTappedFieldsValues() throws Exception {
        RegistrationActivity screen = signUp();
        View picker = screen.findViewById(R.id.pickerGeneral);
        NumberPicker wheel = screen.findViewById(R.id.customNumberPicker);
        screen.findViewById(R.id.txtMemberType).performClick();
        screen.findViewById(R.id.txtClose).performClick();
        AppDriver.idle();
        assertEquals(View.GONE, picker.getVisibility());
        screen.findViewById(R.id.txtMemberType).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        // a tap on the wheel takes its value and closes it; the field's next tap opens it again
        wheel.performClick();
        AppDriver.idle();
        screen.findViewById(R.id.txtMemberType).performClick();
        assertEquals(View.VISIBLE, picker.getVisibility());
        // another field's tap while the wheel is open shows and takes that field's values
        screen.findViewById(R.id.txtAddresType).performClick();
        screen.findViewById(R.id.txtCountry).performClick();
        assertArrayEquals(new String[]{"United States", "Canada", "Bermuda"}, wheel.getDisplayedValues());
        AppDriver.pick(screen, R.id.customNumberPicker, 2);
        assertEquals("Bermuda", text(screen, R.id.txtCountry, false));
        // the always required address fields are starred; the club's phone is optional
        assertEquals("Address I* City* Zip Code* Phone", text(screen, R.id.edtAddress1, true) + " "
                + text(screen, R.id.edtCity, true) + " " + text(screen, R.id.edtZipCode, true) + " "
                + text(screen, R.id.lblPhone, false));
    }
}
