package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.ViewImageFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.front.HomeAbstractFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import standin.clubserver.ClubServer;

/**
 * The image views from the start: signed in from the launcher, the home's Menu tab opens the
 * member's picture in the picture editor: the club lets the member change it, so the top bar offers
 * a new picture; a picked photo is the member's new picture. A post's picture on the Feed tab opens
 * full screen (ViewImageFragment) with its description.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewsTest {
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

    private void openHome() throws Exception {
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        AppDriver.openMenu(main, MainActivity.MENU_HOME);
        AppDriver.waitUntil(() -> main.findViewById(R.id.linFeed) != null);
    }

    @Test
    public void pictureEditorTakesANewPicture() throws Exception {
        openHome();
        AppDriver.openMenuTab(main);
        main.findViewById(R.id.imgProfile).performClick();
        // the club allows a new picture: the editor offers it once the member arrives
        AppDriver.waitUntil(() -> main.findViewById(R.id.img_full) != null
                && main.getCustomTopBar().getRightIcon().getVisibility() == View.VISIBLE);
        main.getCustomTopBar().getRightIcon().performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no photo picker", pick);
        File photo = new File(main.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals("Picture updated.", AppDriver.awaitDialog(main));
        // the editor shows the new picture in the placeholder's place (the loader hands it over in timed batches)
        AppDriver.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return ((ImageView) main.findViewById(R.id.img_full)).getDrawable() instanceof BitmapDrawable;
        });
    }

    @Test
    public void aPostsPictureShowsWithItsDescription() throws Exception {
        JsonObject post = new JsonObject();
        post.addProperty("feedId", 8);
        post.addProperty("feedType", 1);
        post.addProperty("ownerId", 0);
        post.addProperty("ownerName", "Harbor Pines Club");
        post.addProperty("title", "Pool opening");
        post.addProperty("content", "The pool opens on Saturday.");
        post.addProperty("filePath", "media/pool.jpg");
        post.addProperty("modifiedDate", 1765900000000L);
        server.state().clubs().get(0).section("home").getAsJsonObject().getAsJsonArray("feeds").add(post);
        openHome();
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("Pool opening"));
        RecyclerView posts = main.findViewById(R.id.recyclerFeedView);
        View picture = null;
        for (int i = 0; i < posts.getChildCount(); i++) {
            if ("Pool opening".equals(((TextView) posts.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString())) {
                picture = posts.getChildAt(i).findViewById(R.id.imgContent);
            }
        }
        // the feed takes one tap a second
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        picture.performClick();

        AppDriver.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(main.getContentFrameId()) instanceof ViewImageFragment
                && main.findViewById(R.id.txt_image_description) != null);
        TextView description = main.findViewById(R.id.txt_image_description);
        assertEquals("Pool opening", description.getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.img_full)).getDrawable());
        // the picture fills the screen above its description, which reads apart from what lies behind it
        AppDriver.idle();
        assertEquals(description.getTop(), main.findViewById(R.id.img_full).getBottom());
        assertTrue(main.findViewById(R.id.img_full).getHeight() > 200);
        View behind = description.getBackground() != null ? description : main.findViewById(R.id.linViewImageRoot);
        float apart = Math.abs(Color.luminance(description.getCurrentTextColor()) - Color.luminance(((ColorDrawable) behind.getBackground()).getColor()));
        assertTrue(String.valueOf(apart), apart > 0.5f);
    }
}
