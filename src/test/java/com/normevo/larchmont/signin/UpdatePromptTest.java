/*
 * Tests what happens when the first club's stored settings name a newer app version and the user
 * connects to club "HPC". Each test gets a fresh device and ClubServer from setUp, and tearDown
 * stops that server. awaitPrompt finds the update dialog by its tag and waits for its view, so the
 * tests can read and click its children. The mandatory case checks that Later is hidden, that
 * Update Now opens the club's update page, and that nothing else starts. The optional case
 * dismisses the prompt after connecting and again on the launcher's next start, and each time
 * lands on the new-design sign-in screen.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.UpdateApplicationDialog;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.clubserver.ClubServer;

/**
 * The update prompt: the club's settings name a newer version of the app than the installed 1.0.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits twice because the fragment can be found by its tag before its view is created;
     * returning after the first wait could hand callers a null getView().
     */
    private static UpdateApplicationDialog awaitPrompt(Activity screen) throws InterruptedException {
        AppDriver.waitUntil(() -> ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(UpdateApplicationDialog.class.getSimpleName()) != null);
        // Looked up again by the same tag because the first wait's lambda keeps no result.
        UpdateApplicationDialog prompt = (UpdateApplicationDialog) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag(UpdateApplicationDialog.class.getSimpleName());
        AppDriver.waitUntil(() -> prompt.getView() != null);
        return prompt;
    }

    @Test
    public void mandatoryUpdateStopsTheStartAndOffersTheNewVersion() throws Exception {
        JsonObject settings = (JsonObject) server.state().clubs().get(0).section("settings");
        // The version and forceUpdate are set on the server before connect, so the app reads them
        // when it connects.
        settings.addProperty("androidVersion", "2.0");
        settings.addProperty("forceUpdate", true);
        Activity connect = AppDriver.connect("HPC");

        UpdateApplicationDialog prompt = awaitPrompt(connect);
        assertEquals("A new version of the member app is available.", ((TextView) prompt.getView().findViewById(R.id.txtInfo)).getText().toString());
        assertEquals(View.GONE, prompt.getView().findViewById(R.id.btn_may_be_later).getVisibility());
        prompt.getView().findViewById(R.id.btn_update_now).performClick();
        // The Update Now click is expected to start an ACTION_VIEW intent at the club's web update
        // page under the server's base URL; getNextStartedActivity also removes that intent from
        // the queue.
        Intent store = shadowOf(connect).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(server.baseUrl() + "harborpines/web/update", store.getDataString());
        // the prompt stays and the sign-in screen never opens
        for (int i = 0; i < 50; i++) {
            // Repeated idling gives any pending navigation the chance to run before the checks
            // below.
            AppDriver.idle();
        }
        // A non-null dialog shows the prompt was not dismissed.
        assertNotNull(prompt.getDialog());
        // The store intent was already taken at the earlier getNextStartedActivity call, so any
        // further start, such as the sign-in screen, would appear here.
        assertEquals(null, shadowOf(connect).getNextStartedActivity());
    }

    @Test
    public void optionalUpdateCanWait() throws Exception {
        ((JsonObject) server.state().clubs().get(0).section("settings")).addProperty("androidVersion", "1.1");
        // Without forceUpdate the prompt is optional and shows its Later button.
        Activity connect = AppDriver.connect("HPC");

        // Later lets the connection go on to the new-design sign-in screen, which follow waits
        // for.
        awaitPrompt(connect).getView().findViewById(R.id.btn_may_be_later).performClick();
        AppDriver.follow(connect, LoginActivityNewDesign.class);

        // the launcher's next start, with the club stored, offers it once too
        Activity launcher = AppDriver.launch();
        // The launcher, started with the club already stored, shows the optional prompt again.
        awaitPrompt(launcher).getView().findViewById(R.id.btn_may_be_later).performClick();
        AppDriver.follow(launcher, LoginActivityNewDesign.class);
    }
}
