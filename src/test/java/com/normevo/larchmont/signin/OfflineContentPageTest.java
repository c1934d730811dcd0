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
import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.OfflineContentWebPageFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.front.HomeAbstractFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import standin.clubserver.ClubServer;

/**
 * The offline content page from the start: the club shows its campaigns in the feed, and a member
 * signed in from the launcher taps a campaign post on the Feed tab; its content shows in the web view
 * from a page written on the device, its attachments are listed, and a tapped one is written to the
 * device and opened in a viewer for its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineContentPageTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        HomeAbstractFragment.index = 0;
    }

    @After
    public void tearDown() throws InterruptedException {
        if (main != null) {
            AppDriver.leave(main);
        }
        server.stop();
    }

    /** The club's campaigns in the feed: the filter's Campaigns type (1000) and a campaign post (feed type 6) with a menu attached. */
    private void clubPostsACampaign() {
        server.state().clubs().get(0).section("settings").getAsJsonObject().addProperty("showCampaignFeeds", true);
        JsonObject home = server.state().clubs().get(0).section("home").getAsJsonObject();
        JsonObject campaigns = new JsonObject();
        campaigns.addProperty("postTypeId", 1000);
        campaigns.addProperty("postTypeName", "Campaigns");
        campaigns.addProperty("selected", true);
        campaigns.addProperty("readOnly", true);
        home.getAsJsonArray("postTypes").add(campaigns);
        JsonObject menu = new JsonObject();
        menu.addProperty("fileName", "summer-menu.txt");
        menu.addProperty("content", Base64.encodeToString("Lobster night".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        JsonArray attachments = new JsonArray();
        attachments.add(menu);
        JsonObject post = new JsonObject();
        post.addProperty("feedId", 7);
        post.addProperty("feedType", 6);
        post.addProperty("ownerId", 0);
        post.addProperty("ownerName", "Summer dining");
        post.addProperty("title", "The terrace opens");
        post.addProperty("content", "<p>The terrace opens on Friday.</p>");
        post.add("additionalInfo", attachments);
        post.addProperty("filePath", "");
        post.addProperty("modifiedDate", 1765900000000L);
        home.getAsJsonArray("feeds").add(post);
    }

    @Test
    public void aCampaignPostShowsItsContentAndAnAttachmentOpens() throws Exception {
        clubPostsACampaign();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        AppDriver.openMenu(main, MainActivity.MENU_HOME);
        AppDriver.waitUntil(() -> main.findViewById(R.id.linFeed) != null);
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("The terrace opens"));
        RecyclerView posts = main.findViewById(R.id.recyclerFeedView);
        View campaign = null;
        for (int i = 0; i < posts.getChildCount(); i++) {
            if ("The terrace opens".equals(((TextView) posts.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString())) {
                campaign = posts.getChildAt(i);
            }
        }
        // the feed takes one tap a second
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        campaign.findViewById(R.id.imgUserAvatar).performClick();

        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof OfflineContentWebPageFragment
                && main.findViewById(R.id.webview) != null && shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl() != null);
        assertEquals("Summer dining", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
        String page = shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file://"));
        assertTrue(new String(Files.readAllBytes(new File(page.substring("file://".length())).toPath()), StandardCharsets.UTF_8)
                .contains("<p>The terrace opens on Friday.</p>"));

        assertEquals(View.VISIBLE, main.findViewById(R.id.lin_horizontal).getVisibility());
        RecyclerView list = main.findViewById(R.id.list_horizontal);
        TextView attachment = list.getChildAt(0).findViewById(R.id.txtInfo);
        AppDriver.assertShown("summer-menu.txt", attachment);
        // the name sits inside its outlined oval, clear of the line
        assertTrue(attachment.getTotalPaddingLeft() > 2 * main.getResources().getDisplayMetrics().density);
        attachment.performClick();

        Intent view = shadowOf(main).getNextStartedActivity();
        assertNotNull("no viewer", view);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // handed on as the app's own content address, which the viewer reads
        assertEquals("content", view.getData().getScheme());
        try (InputStream in = main.getContentResolver().openInputStream(view.getData())) {
            assertEquals("Lobster night", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
