/*
 * Checks the offline content screen from end to end. A post with HTML content and one base64
 * attachment is handed to OfflineContentWebPageFragment, and the test waits until the web view has
 * loaded a local file, then reads that file back to find the HTML. It then lays out the attachment
 * row, taps it, and checks that the view intent the activity started points to a file holding the
 * attachment's decoded bytes.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.OfflineContentWebPageFragment;
import com.normevo.larchmont.model.notifications.GeneralDetails;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.clubserver.ClubServer;

/**
 * The offline content page from the start: signed in from the launcher, a post's content opened as
 * the feed opens it (OfflineContentWebPageFragment.newInstance(GeneralDetails)) shows in the web
 * view from a page written on the device; the post's attachments are listed, and a tapped one is
 * written to the device and opened in a viewer for its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineContentPageTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        // Signs in against the server started just above.
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void contentShowsAndAnAttachmentOpens() throws Exception {
        JsonObject menu = new JsonObject();
        menu.addProperty("fileName", "summer-menu.txt");
        // The content is base64 without line breaks; the file the viewer receives must hold the
        // decoded text.
        menu.addProperty("content", Base64.encodeToString("Lobster night".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        JsonArray attachments = new JsonArray();
        attachments.add(menu);
        // Gson reads the array into a raw ArrayList whose objects become maps, the untyped shape
        // the screen receives as additional info.
        Object additionalInfo = new Gson().fromJson(attachments, ArrayList.class);
        main.replaceFragment(OfflineContentWebPageFragment.newInstance(
                new GeneralDetails("Summer dining", "<p>The terrace opens on Friday.</p>", additionalInfo)));

        // Waits for both the web view and a loaded URL, so the page is read only after it has been
        // written and loaded.
        AppDriver.waitUntil(() -> main.findViewById(R.id.webview) != null
                && shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        String page = shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file://"));
        assertTrue(new String(Files.readAllBytes(new File(page.substring("file://".length())).toPath()), StandardCharsets.UTF_8)
                .contains("<p>The terrace opens on Friday.</p>"));

        // The attachments bar shows only when the post has attachments, as this one does.
        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_horizontal).getVisibility());
        RecyclerView list = main.findViewById(R.id.list_horizontal);
        // Laid out at a fixed 800 by 200 so the list binds its first row as a child view.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 200);
        TextView attachment = list.getChildAt(0).findViewById(R.id.txtInfo);
        assertEquals("summer-menu.txt", attachment.getText().toString());
        attachment.performClick();

        // The tap starts an activity rather than opening a screen in place. Robolectric records
        // it, and getNextStartedActivity returns null if nothing was started.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertNotNull("no viewer", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The intent's data is a file path on the device, and the file holds the attachment's
        // decoded bytes.
        assertEquals("Lobster night", new String(Files.readAllBytes(new File(view.getData().getPath()).toPath()), StandardCharsets.UTF_8));
    }
}
