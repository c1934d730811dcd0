package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.List;

import standin.clubserver.ClubServer;

/**
 * The member's addresses from the start: signed in as member 1001, My Profile (menu 1), the
 * Addresses tab shows the member's home address; its options edit it or add a new one, each saved
 * with the club and shown (another country taking none of the last one's states); an address
 * without its first line is refused as the screen checks.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressesScreenTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        AppDriver.openMenu(main, 1);
        AppDriver.waitUntil(() -> main.findViewById(R.id.relAddresses) != null && main.findViewById(R.id.relAddresses).hasOnClickListeners());
        // the tab holds its label and stands on screen with a height
        AppDriver.assertShown("Addresses", main.findViewById(R.id.relAddresses).findViewById(R.id.txtAddress));
        main.findViewById(R.id.relAddresses).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(main).toString().contains("12 Harbor Road"));
    }

    @After
    public void tearDown() throws InterruptedException {
        AppDriver.leave(main);
        server.stop();
    }

    /** The options popup of the top bar's right icon, and the button of it. */
    private void option(int buttonId) throws InterruptedException {
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.idle();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(buttonId).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.edtAddressLine1) != null);
    }

    private JsonObject storedAddress(String line1) {
        for (JsonElement a : server.state().clubs().get(0).list("addresses")) {
            if (line1.equals(a.getAsJsonObject().get("addressLine1").getAsString())) {
                return a.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void editedAddressIsSavedAndShown() throws Exception {
        // every row of the address's detail, not its first alone
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).containsAll(List.of("Email:", "ada.lane@harborpines.example", "555-0101")));
        option(R.id.btnEdit);
        ((TextView) main.findViewById(R.id.edtAddressLine1)).setText("14 Harbor Road");
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(main).toString().contains("14 Harbor Road")
                && main.findViewById(R.id.edtAddressLine1) == null);
        assertEquals("501", storedAddress("14 Harbor Road").get("addressId").getAsString());
        // the strip settled, the next header, tapped, scrolls to the middle and shows its address
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((RecyclerView) main.findViewById(R.id.listViewAddress)).findViewHolderForAdapterPosition(1).itemView.performClick();
        for (int frame = 0; frame < 10; frame++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).toString().contains("400 Commercial Street"));
    }

    @Test
    public void theNextAddressHeaderShowsBesideTheFirstAndOpensItsAddress() throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View office = ((RecyclerView) main.findViewById(R.id.listViewAddress)).findViewHolderForAdapterPosition(1).itemView;
        // the header stands whole on screen, beside the centred one (not scrolled there)
        Rect shown = new Rect();
        assertTrue(AppDriver.texts(office).contains("Office") && office.getGlobalVisibleRect(shown) && shown.width() == office.getWidth());
        office.performClick();
        for (int frame = 0; frame < 10; frame++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        }
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).toString().contains("400 Commercial Street"));
    }

    @Test
    public void newAddressIsAddedUnderItsType() throws Exception {
        option(R.id.btnNewAddress);
        // the type picked on the picker's wheel, then closed; the first country and state are taken as their pickers open
        main.findViewById(R.id.edtAddressType).performClick();
        AppDriver.pick(main, R.id.customNumberPicker, 2);
        main.findViewById(R.id.edtAddressType).performClick();
        main.findViewById(R.id.edtCountry).performClick();
        main.findViewById(R.id.edtState).performClick();
        ((TextView) main.findViewById(R.id.edtAddressLine1)).setText("3 Lighthouse Point");
        ((TextView) main.findViewById(R.id.edtCity)).setText("Cape Elizabeth");
        ((TextView) main.findViewById(R.id.edtZipCode)).setText("04107");
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> storedAddress("3 Lighthouse Point") != null && main.findViewById(R.id.edtAddressLine1) == null);
        JsonObject stored = storedAddress("3 Lighthouse Point");
        assertEquals("Seasonal", stored.get("addressTypeName").getAsString());
        assertEquals("Maine", stored.get("stateName").getAsString());
    }

    @Test
    public void anotherCountryDropsTheStatePickedBefore() throws Exception {
        option(R.id.btnEdit);
        // the Home address in Maine, its country wheel turned to Canada
        main.findViewById(R.id.edtCountry).performClick();
        AppDriver.pick(main, R.id.customNumberPicker, 1);
        assertEquals("Canada", ((TextView) main.findViewById(R.id.edtCountry)).getText().toString());
        assertEquals("", ((TextView) main.findViewById(R.id.edtState)).getText().toString());
        main.findViewById(R.id.edtState).performClick();
        ((TextView) main.findViewById(R.id.edtZipCode)).setText("B3H 1A1");
        main.getCustomTopBar().getRightIcon().performClick();
        AppDriver.waitUntil(() -> "Canada".equals(storedAddress("12 Harbor Road").get("countryName").getAsString())
                && main.findViewById(R.id.edtAddressLine1) == null);
        assertEquals("Nova Scotia", storedAddress("12 Harbor Road").get("stateName").getAsString());
    }

    @Test
    public void addressWithoutItsFirstLineIsRefused() throws Exception {
        option(R.id.btnNewAddress);
        main.findViewById(R.id.edtAddressType).performClick();
        main.findViewById(R.id.edtCountry).performClick();
        main.getCustomTopBar().getRightIcon().performClick();
        assertEquals("Address Line 1 is mandatory", AppDriver.awaitDialog(main));
        assertTrue(main.findViewById(R.id.edtAddressLine1).getVisibility() == View.VISIBLE);
    }
}
