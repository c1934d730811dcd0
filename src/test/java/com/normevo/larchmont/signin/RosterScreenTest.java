package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

import standin.clubserver.ClubServer;

/**
 * The member roster from the start: signed in as member 1001, the side menu's Roster item (111)
 * lists the club's members; a search, or a letter of the index, narrows the list to the matching
 * members, and the member opens in the profile screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RosterScreenTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        AppDriver.openMenu(main, 111);
        AppDriver.waitUntil(() -> AppDriver.texts(main).toString().contains("Okafor"));
    }

    @After
    public void tearDown() throws InterruptedException {
        AppDriver.leave(main);
        server.stop();
    }

    @Test
    public void searchedMemberOpensInTheProfile() throws Exception {
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).toString().contains("Ada Lane"));
        ((TextView) main.findViewById(R.id.edtSearch)).setText("Okafor");
        main.findViewById(R.id.imgSearch).performClick();
        AppDriver.waitUntil(() -> !AppDriver.texts(main).toString().contains("Ada Lane")
                && AppDriver.texts(main).toString().contains("Okafor"));
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).contains("555-0102"));
        ListView list = main.findViewById(R.id.listMembers);
        // a tap a while after the screen opened (the screen ignores taps within a second of the last)
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.getChildAt(0).findViewById(R.id.txtFamilyMemberEmail).performClick();
        assertEquals("mailto:ben.okafor@harborpines.example", Shadows.shadowOf(main).getNextStartedActivity().getData().toString());
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppDriver.waitUntil(() -> AppDriver.texts(main).contains("ben.okafor@harborpines.example")
                && main.getSupportFragmentManager().findFragmentByTag("ProfileAbstractFragment") != null);
        assertEquals("Member Profile", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
    }

    @Test
    public void aLetterOfTheIndexListsTheMembersWhoseNameBeginsWithIt() throws Exception {
        ViewGroup letters = main.findViewById(R.id.linAlphabets);
        TextView letter = null;
        for (int i = 0; i < letters.getChildCount(); i++) {
            TextView shown = letters.getChildAt(i).findViewById(R.id.txtAlphabet);
            if ("O".contentEquals(shown.getText())) {
                letter = shown;
            }
        }
        AppDriver.assertOnScreen(letter);
        // the finger lifted on O; its search starts a moment later
        int[] at = new int[2];
        letter.getLocationOnScreen(at);
        letter.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0] + letter.getWidth() / 2f, at[1] + letter.getHeight() / 2f, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppDriver.waitUntil(() -> !AppDriver.texts(main).contains("Ada Lane"));
        // Ben Okafor, and not Milo Lane, whose name holds an o
        assertTrue(AppDriver.texts(main).toString(), AppDriver.texts(main).contains("Ben Okafor") && !AppDriver.texts(main).contains("Milo Lane"));
    }
}
