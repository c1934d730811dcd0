/*
 * Robolectric tests that sign member 1001 in against a fresh ClubServer before each test and then
 * open image screens directly on the main activity. One opens the picture editor, answers its
 * photo pick with a small PNG written to the cache, and checks the server's member record; the
 * other puts a ViewImageFragment into the content frame with an argument bundle and checks its
 * description and layout. The image helper builds the ImageInfo both tests pass.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.ViewImageFragment;
import com.normevo.larchmont.model.ImageInfo;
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
 * The image views from the start: signed in from the launcher, the member's picture opened in the
 * picture editor (MainActivity.showImageViewEdit): the club lets the member change it, so the top
 * bar offers a new picture; a picked photo is the member's new picture. An announcement's image
 * opens in the full-screen viewer (ViewImageFragment) with its description, as the feed opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageViewsTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        // Every test starts on the signed-in main screen, so tests open their screens through main
        // directly.
        main = AppDriver.signedIn("1001", "Lighthouse-7");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds the ImageInfo both tests pass, with the given title and description and an empty
     * image URL.
     */
    private static ImageInfo image(String title, String description) {
        ImageInfo info = new ImageInfo();
        info.setTitle(title);
        info.setImageDescription(description);
        info.setImageUrl("");
        return info;
    }

    @Test
    public void pictureEditorTakesANewPicture() throws Exception {
        // Opens the picture editor for member 101 with no description.
        main.showImageViewEdit(image("Alex Morgan", ""), 101);
        // the club allows a new picture: the editor offers it once the member arrives
        AppDriver.waitUntil(() -> main.findViewById(R.id.img_full) != null
                && main.getCustomTopBar().getRightIcon().getVisibility() == View.VISIBLE);
        main.getCustomTopBar().getRightIcon().performClick();
        // The right icon starts an activity for result; Robolectric records that intent so its
        // result can be delivered by hand.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("no photo picker", pick);
        File photo = new File(main.getCacheDir(), "me.png");
        // Writes a 4 by 4 PNG into the cache dir to stand as the picked photo.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the photo's file URI as the answer to the recorded pick.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        assertEquals("Picture updated.", AppDriver.awaitDialog(main));
        // The server's record for member 101 must show pictureVersion 1, so the upload reached it.
        assertEquals(1, server.state().clubs().get(0).memberById(101).get("pictureVersion").getAsInt());
    }

    @Test
    public void announcementImageShowsWithItsDescription() throws Exception {
        Bundle args = new Bundle();
        // The viewer reads the ImageInfo as JSON under img_info; the two flags are set as the
        // announcement path sets them.
        args.putString("img_info", new Gson().toJson(image("Pool opening", "The pool opens on Saturday.")));
        args.putBoolean("place_holder_general", true);
        args.putBoolean("announcement_image", true);
        ViewImageFragment viewer = new ViewImageFragment();
        viewer.setArguments(args);
        main.replaceFragment(viewer);
        AppDriver.waitUntil(() -> main.findViewById(R.id.txt_image_description) != null);
        assertEquals("The pool opens on Saturday.", ((TextView) main.findViewById(R.id.txt_image_description)).getText().toString());
        assertNotNull(((ImageView) main.findViewById(R.id.img_full)).getDrawable());
        // the picture fills the screen above its description
        AppDriver.idle();
        // The description's top equals the image's bottom: the picture sits directly above it with
        // no gap.
        assertEquals(main.findViewById(R.id.txt_image_description).getTop(), main.findViewById(R.id.img_full).getBottom());
        // More than 200 pixels tall, so the picture stretches to fill the space.
        assertTrue(main.findViewById(R.id.img_full).getHeight() > 200);
    }
}
