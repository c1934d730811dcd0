/*
 * Drives the app end to end against an in-process ClubServer. setUp starts the server on a fresh
 * device through AppDriver. The test follows the launcher through the connect screen, the sign-in
 * screen and the main screen. At each stop, show prints the visible texts and saves a PNG of the
 * window. The system properties club, member, password and screenshot.dir steer the run, and
 * tearDown stops the server so each test owns its own.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.ConnectLoginActivity;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.clubserver.ClubServer;

/**
 * The start command: the stand-in club server in-process, then the app from its launcher on a fresh device. It prints the
 * texts of each screen it reaches and saves each as a PNG (target/screenshots/, or -Dscreenshot.dir): the connect screen,
 * then with the club id -Dclub (default HPC) the sign-in screen, then with -Dmember and -Dpassword (default the seeded
 * member 1001) the signed-in main screen. -Dclub= (empty) stops at the connect screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    /**
     * Owned by one test run: created in setUp and stopped in tearDown.
     */
    private ClubServer server;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsFromTheLauncher() throws Exception {
        ConnectLoginActivity connect = AppDriver.follow(AppDriver.launch(), ConnectLoginActivity.class);
        show(connect);
        // getProperty returns an empty string, not the default, when -Dclub= is given, so the run
        // ends after the connect screen has been shown.
        String club = System.getProperty("club", "HPC");
        if (club.isEmpty()) {
            return;
        }
        ((TextView) connect.findViewById(R.id.edtClubId)).setText(club);
        connect.findViewById(R.id.btnConnect).performClick();
        LoginActivityNewDesign login = AppDriver.follow(connect, LoginActivityNewDesign.class);
        // The forgot-password link turning visible marks the sign-in screen as ready, so the
        // capture that follows is not of a half-built screen.
        AppDriver.waitUntil(() -> login.findViewById(R.id.txtForgotPassword).getVisibility() == View.VISIBLE);
        show(login);
        SignInTest.signIn(login, System.getProperty("member", "1001"), System.getProperty("password", "Lighthouse-7"));
        show(AppDriver.follow(login, MainActivity.class));
    }

    private static void show(Activity activity) throws Exception {
        // Idling first lets pending main-looper work lay the screen out before its texts and
        // pixels are read.
        AppDriver.idle();
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("screen " + activity.getClass().getSimpleName() + ": " + texts);

        View decor = activity.getWindow().getDecorView();
        // A window that was never measured reports 0, and Bitmap.createBitmap rejects a zero size,
        // so 320x470 is used instead.
        int width = decor.getWidth() > 0 ? decor.getWidth() : 320;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 470;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The file is named after the activity class, e.g. target/screenshots/MainActivity.png, so
        // a later run overwrites it.
        File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), activity.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // compress returns false when the PNG could not be written, which fails the test.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream));
        }
        System.out.println("screenshot " + out.getAbsolutePath() + " " + width + "x" + height);
    }

    /**
     * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped together
     * with its whole subtree. A TextView with empty text contributes its hint instead, and one
     * with neither contributes nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
