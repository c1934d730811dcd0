/*
 * Launches SplashActivityCC with and without a stored club. setUp empties the store and the
 * session club and points the central server property at a closed port, so no run reaches a real
 * server; tearDown removes the property again. The second test swaps in a socket it reads itself,
 * to see which lookup the launch sends.
 */
package com.normevo.larchmont.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.normevo.larchmont.R;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.dialogs.LoadingDialog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher: no stored club opens the connect screen; a stored club is looked up again on the
 * way to sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityCCTest {

    @Before
    public void setUp() throws Exception {
        TestClubs.clearStore();
        Configuration.getInstance().setClient(null);
        System.setProperty(Operations.CENTRAL_SERVER_PROPERTY, TestClubs.closedServer());
    }

    @After
    public void tearDown() {
        System.clearProperty(Operations.CENTRAL_SERVER_PROPERTY);
    }

    @Test
    public void withoutStoredClubOpensConnectScreen() {
        SplashActivityCC splash = Robolectric.buildActivity(SplashActivityCC.class).setup().get();

        // With no stored club, the launcher goes straight to the connect screen and finishes
        // itself.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(ConnectLoginActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The connect screen is built from the very intent the launcher sent.
        ConnectLoginActivity connect = Robolectric.buildActivity(ConnectLoginActivity.class, started).setup().get();
        AnyEditTextView clubId = connect.findViewById(R.id.edtClubId);
        Button connectButton = connect.findViewById(R.id.btnConnect);
        assertEquals(View.VISIBLE, clubId.getVisibility());
        assertEquals("", clubId.getText().toString());
        assertEquals("Connect", connectButton.getText().toString());
        assertTrue(connectButton.hasOnClickListeners());
    }

    @Test
    public void withStoredClubLooksItUpOnTheCentralServer() throws Exception {
        TestClubs.save(TestClubs.club(4711, "HPC"));
        // A loopback socket that takes the request and never answers: the start waits on it.
        try (ServerSocket central = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty(Operations.CENTRAL_SERVER_PROPERTY, "http://127.0.0.1:" + central.getLocalPort() + "/");
            central.setSoTimeout(10000);

            SplashActivityCC splash = Robolectric.buildActivity(SplashActivityCC.class).setup().get();

            try (Socket request = central.accept()) {
                String requestLine = new BufferedReader(new InputStreamReader(request.getInputStream())).readLine();
                // The request path carries the stored club's unique id.
                assertEquals("GET /central/clients/HPC HTTP/1.1", requestLine);
            }
            // No reply ever comes, so no next screen has started. The stored club with id 4711 is
            // nonetheless already the session club.
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertEquals(4711, Configuration.getInstance().getClient().getClientId());
            // Pending fragment transactions are run first so the loading dialog shown while
            // waiting can be found by its tag.
            splash.getSupportFragmentManager().executePendingTransactions();
            assertNotNull(splash.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getSimpleName()));
        }
    }
}
