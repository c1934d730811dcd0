package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.service.LocationUpdateService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import standin.clubserver.ClubServer;

/**
 * The parking map from the start: signed in from the launcher with the location permission (the
 * main screen keeps the club's parkings), the menu's Parking item (117) opens the parking map
 * screen, which starts the location updates (LocationUpdateService) and shows a tab for each
 * parking site. (The map itself needs Google Play services, which Robolectric does not have.)
 */
@RunWith(RobolectricTestRunner.class)
public class ParkingMapTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void parkingSitesShowAndLocationUpdatesStart() throws Exception {
        AppDriver.idle();
        AppDriver.openMenu(main, MainActivity.MENU_PARKING_MAP);
        AppDriver.waitUntil(() -> {
            RecyclerView tabs = main.findViewById(R.id.recyclerParkingSites);
            return tabs != null && tabs.getAdapter() != null && tabs.getAdapter().getItemCount() > 0;
        });
        Intent service = null;
        for (Intent started; (started = shadowOf(main).getNextStartedService()) != null; ) {
            if (LocationUpdateService.class.getName().equals(started.getComponent().getClassName())) {
                service = started;
            }
        }
        assertNotNull("no location updates", service);
        RecyclerView tabs = main.findViewById(R.id.recyclerParkingSites);
        tabs.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tabs.layout(0, 0, 800, 200);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            names.add(((TextView) tabs.getChildAt(i).findViewById(R.id.txtListitem)).getText().toString());
        }
        assertEquals("[Clubhouse, Marina]", names.toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.linHorizontalSpaSite).getVisibility());
    }
}
