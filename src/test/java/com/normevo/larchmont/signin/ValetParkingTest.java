package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.fragment.app.Fragment;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.clubserver.ClubServer;

/**
 * Valet parking from the start: signed in from the launcher, the menu's Valet Parking item (124)
 * opens ValetParkingFragment, which asks for a key number; requesting the member's car shows the
 * club's message and the request as made; once the car has arrived the member rates the service;
 * a key number of no car of the member's is refused; the scan icon opens the scanner, whose code
 * fills the key number.
 */
@RunWith(RobolectricTestRunner.class)
public class ValetParkingTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        AppDriver.openMenu(main, MainActivity.MENU_VALET_PARKING);
        AppDriver.waitUntil(() -> main.findViewById(R.id.btnConfirm) != null
                && "Request Car".equals(((TextView) main.findViewById(R.id.btnConfirm)).getText().toString()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String request(String keyNumber) throws InterruptedException {
        ((TextView) main.findViewById(R.id.edtSearchMenu)).setText(keyNumber);
        main.findViewById(R.id.btnConfirm).performClick();
        return AppDriver.awaitDialog(main);
    }

    @Test
    public void requestedCarShowsAsRequested() throws Exception {
        assertEquals("The valet is bringing your blue sedan.", request("A-1042"));
        AppDriver.waitUntil(() -> "Car requested".equals(((TextView) main.findViewById(R.id.btnConfirm)).getText().toString()));
        assertEquals("A-1042", ((TextView) main.findViewById(R.id.edtSearchMenu)).getText().toString());
        // the screen's top bar names it, as the menu does
        assertEquals("Valet Parking", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
    }

    @Test
    public void arrivedCarIsRated() throws Exception {
        // the club's valet brings the car at once
        server.state().clubs().get(0).section("home").getAsJsonObject().getAsJsonObject("valet").addProperty("minutesToArrive", 0);
        assertEquals("The valet is bringing your blue sedan.", request("A-1042"));
        okay();
        AppDriver.waitUntil(() -> "Your car is here".equals(((TextView) main.findViewById(R.id.btnConfirm)).getText().toString()));

        // the two faces stand apart: the sad one a square, the happy one a disc
        assertEquals(GradientDrawable.RECTANGLE, ((GradientDrawable) ((ImageView) main.findViewById(R.id.imgSad)).getDrawable()).getShape());
        assertEquals(GradientDrawable.OVAL, ((GradientDrawable) ((ImageView) main.findViewById(R.id.imgHappy)).getDrawable()).getShape());
        main.findViewById(R.id.imgHappy).performClick();
        ((TextView) main.findViewById(R.id.edtComments)).setText("Quick and friendly");
        main.findViewById(R.id.btnSubmitComments).performClick();
        assertEquals("Thank you for your feedback.", AppDriver.awaitDialog(main));
        okay();
        // the rating starts over: no comment, the faces unselected
        assertEquals("", ((TextView) main.findViewById(R.id.edtComments)).getText().toString());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#1e3049"), PorterDuff.Mode.SRC_ATOP), ((ImageView) main.findViewById(R.id.imgHappy)).getColorFilter());
    }

    private void okay() throws InterruptedException {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialog && fragment.getView() != null) {
                fragment.getView().findViewById(R.id.btnOkay).performClick();
            }
        }
        AppDriver.waitUntil(() -> AppDriver.dialogText(main) == null);
    }

    @Test
    public void keyNumberIsWrittenInsideItsFrame() throws Exception {
        TextView key = main.findViewById(R.id.edtSearchMenu);
        // the rounded frame the screen gives the field has a 1dp line: the hint and the number start clear of it
        float line = main.getResources().getDisplayMetrics().density;
        assertTrue(key.getTotalPaddingLeft() > 2 * line && key.getTotalPaddingTop() > 2 * line);
    }

    @Test
    public void scannedKeyNumberFillsTheField() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.findViewById(R.id.imgScan).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        // the scanner is a screen of the app, and it opens
        assertNotNull(main.getPackageManager().resolveActivity(scan.intent, 0));
        Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup();
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "A-1042"));
        assertEquals("A-1042", ((TextView) main.findViewById(R.id.edtSearchMenu)).getText().toString());
    }

    @Test
    public void unknownKeyNumberIsRefused() throws Exception {
        assertEquals("No car of yours is parked under key number Z-9.", request("Z-9"));
        assertEquals("Request Car", ((TextView) main.findViewById(R.id.btnConfirm)).getText().toString());
    }
}
