/*
 * A Robolectric JUnit test that drives MainActivity against a ClubServer started fresh for each
 * test, and checks both the screens and what the server stored. setUp signs in, opens the Requests
 * screen, waits for its list and then opens the new-request form with its type picker showing.
 * Each test then taps, types or returns a picked photo, presses Confirm, and compares the dialog
 * text with the server's conciergeRequests list. tearDown stops the server, so no server outlives
 * its test.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import standin.clubserver.ClubServer;

/**
 * Concierge requests from the start: signed in from the launcher, the menu's Requests item (113)
 * opens MyRequestsFragment; the top bar's plus opens the new request, a type
 * and an area are picked, a text typed and a photo picked; the club's answer shows, and back in the
 * list the request is listed with its status. Without a type nothing is sent; a type needs no text.
 */
@RunWith(RobolectricTestRunner.class)
public class ConciergeRequestsTest {
    /**
     * Comes from AppDriver.freshDevice for each test; its state() is read to see what the app
     * submitted.
     */
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        AppDriver.openMenu(main, MainActivity.MENU_REQUESTS);
        AppDriver.waitUntil(() -> main.findViewById(R.id.listRecyclerRequests) != null);
        // Tapped only after the request list exists, so the form is opened from that screen.
        main.getCustomTopBar().getRightIcon().performClick();
        // the types arrive: the type row opens its picker
        AppDriver.waitUntil(() -> {
            View typeRow = main.findViewById(R.id.linRequestType);
            if (typeRow == null) {
                return false;
            }
            // Each poll taps the row again, and a tap that leaves the picker hidden is simply
            // retried. The wait ends on the first tap after which the picker is visible.
            typeRow.performClick();
            return main.findViewById(R.id.linRequestTypePicker).getVisibility() == View.VISIBLE;
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void requestWithAPhotoIsListed() throws Exception {
        // Tapping the picker takes the value it currently shows, which is expected to be
        // Maintenance.
        main.findViewById(R.id.pickerRequestTypePicker).performClick();
        assertEquals("Maintenance", ((TextView) main.findViewById(R.id.txtRequestTypeName)).getText().toString());
        main.findViewById(R.id.linRequestArea).performClick();
        main.findViewById(R.id.pickerRequestArea).performClick();
        assertEquals("Clubhouse", ((TextView) main.findViewById(R.id.txtRequestAreaName)).getText().toString());
        ((TextView) main.findViewById(R.id.txtComments)).setText("The pool gate does not latch.");

        main.findViewById(R.id.imgCaptureImage).performClick();
        // The capture tap must have started an activity for result, otherwise there is nothing to
        // answer.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no photo picker", pick);
        File photo = new File(main.getCacheDir(), "gate.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 4×4 bitmap written as PNG to the cache directory is enough for the app to load and
            // show.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick with RESULT_OK and the file's Uri as the intent data.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The delete icon becoming visible marks the photo as accepted.
        AppDriver.waitUntil(() -> main.findViewById(R.id.imgDelete).getVisibility() == View.VISIBLE);
        assertNotNull("picked photo shown", ((ImageView) main.findViewById(R.id.imgCaptured)).getDrawable());

        main.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Your Maintenance request was submitted.", AppDriver.awaitDialog(main));
        JsonObject stored = server.state().clubs().get(0).list("conciergeRequests").get(0).getAsJsonObject();
        // 23 is the length of the prefix "data:image/jpeg;base64,". The stored image is a JPEG
        // data URI even though a PNG was picked.
        assertEquals("data:image/jpeg;base64,", stored.getAsJsonArray("images").get(0).getAsJsonObject()
                .get("imageDataURI").getAsString().substring(0, 23));
        assertEquals("Clubhouse", stored.getAsJsonObject("requestArea").get("areaName").getAsString());

        // Only the GenericConfirmationDialog is answered, by its Okay button, which leads back to
        // the list.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof GenericConfirmationDialog) {
                f.getView().findViewById(R.id.btnOkay).performClick();
            }
        }
        AppDriver.waitUntil(() -> {
            RecyclerView list = main.findViewById(R.id.listRecyclerRequests);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = main.findViewById(R.id.listRecyclerRequests);
        // The RecyclerView is measured and laid out by hand at 480×800. Without that layout it has
        // no child views, and getChildAt(0) would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("Maintenance: The pool gate does not latch.", ((TextView) row.findViewById(R.id.txt_concierge_message)).getText().toString());
        assertEquals("Status: Submitted", ((TextView) row.findViewById(R.id.txt_status)).getText().toString());
    }

    @Test
    public void requestNeedsATypeButNoText() throws Exception {
        main.findViewById(R.id.btnConfirm).performClick();
        // Confirm with no type picked is refused, and the server's list stays empty.
        assertEquals("Please add request type", AppDriver.awaitDialog(main));
        assertEquals(0, server.state().clubs().get(0).list("conciergeRequests").size());
        AppDriver.okay(main);
        // Waits until the dialog has closed before the form is used again.
        AppDriver.waitUntil(() -> AppDriver.dialogText(main) == null);
        // the type alone makes a request
        main.findViewById(R.id.pickerRequestTypePicker).performClick();
        main.findViewById(R.id.btnConfirm).performClick();
        assertEquals("Your Maintenance request was submitted.", AppDriver.awaitDialog(main));
        // With no text typed, the stored message is the type name alone.
        assertEquals("Maintenance", server.state().clubs().get(0).list("conciergeRequests").get(0).getAsJsonObject()
                .get("conciergeMessage").getAsString());
    }
}
