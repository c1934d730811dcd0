package com.normevo.larchmont.signin;

import static com.normevo.larchmont.signin.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.R;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.clubserver.ClubServer;

/**
 * The tee sheet from the start: signed in from the launcher, the menu's Tee Times item (21) opens
 * the sheet of the club's first course; a free time of the next weekday opens its booking panel (the time
 * held for the member), Book Now books it, and the sheet shows the member on that time. The chosen
 * day and course show chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class TeeSheetScreenTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        AppDriver.openMenu(main, 21);
    }

    @After
    public void tearDown() throws InterruptedException {
        // the sheet and its booking panel leave the app's event bus, which outlives the test
        AppDriver.leave(main);
        server.stop();
    }

    @Test
    public void bookingATimeOnTheSheetShowsTheMemberThere() throws Exception {
        AppDriver.waitUntil(() -> sheet() != null && sheet().getAdapter() != null);
        assertEquals("Tee Times", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
        // the next weekday's sheet of the first course (its 07:00 AM is no weekend lottery time)
        int day = TeeTimeJobsTest.weekday(1);
        RecyclerView.Adapter<?> today = sheet().getAdapter();
        ((RecyclerView) main.findViewById(R.id.listViewDates)).getChildAt(day).performClick();
        AppDriver.waitUntil(() -> sheet().getAdapter() != today && texts(main).contains("07:10 AM"));
        // the chosen day and course show filled (the course under white words)
        assertTrue(fill(day) != 0 && fill(0) == 0);
        assertEquals(Color.WHITE, chip(0).getCurrentTextColor());
        String date = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date(System.currentTimeMillis() + day * 24L * 60 * 60 * 1000));
        // the 07:00 AM time opens its booking panel, held for the member, who is its first player
        main.findViewById(R.id.layout_heading).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Ada Lane") && main.findViewById(R.id.txtBookNow) != null);
        assertTrue(texts(main).toString(), texts(main).contains("Lighthouse Course"));
        // Book Now ignores a tap within a second of the last one
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.txtBookNow).performClick();
        assertEquals("Your tee time at 07:00 AM on " + date + " is booked.", AppDriver.awaitDialog(main).trim());
        TeeTimeJobsTest.closeConfirmation(main);
        AppDriver.waitUntil(() -> AppDriver.dialogText(main) == null);
        // that day's sheet again: the member is on the 07:00 AM time
        RecyclerView.Adapter<?> booking = sheet().getAdapter();
        ((RecyclerView) main.findViewById(R.id.listViewDates)).getChildAt(day).performClick();
        AppDriver.waitUntil(() -> sheet().getAdapter() != booking && texts(main).contains("Ada Lane"));
        assertTrue(main.findViewById(R.id.txtBookNow) == null);
        // under its own title, which the panel had made Book TeeTime
        assertEquals("Tee Times", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
        List<String> texts = texts(main);
        assertTrue(texts.toString(), texts.indexOf("07:00 AM") >= 0 && texts.indexOf("Ada Lane") == texts.indexOf("07:00 AM") + 2);
        // the other course's chip takes the choice
        chip(1).performClick();
        AppDriver.waitUntil(() -> ((TextView) main.findViewById(R.id.txtLocation)).getText().toString().equals("Dune Nine"));
        assertTrue(chip(1).getCurrentTextColor() == Color.WHITE && chip(0).getCurrentTextColor() != Color.WHITE);
        // Events opened from the menu, and Back: the sheet is Tee Times again
        AppDriver.openMenu(main, 23);
        AppDriver.waitUntil(() -> "Events".equals(((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString()));
        main.onBackPressed();
        AppDriver.waitUntil(() -> sheet() != null);
        assertEquals("Tee Times", ((TextView) main.findViewById(R.id.txtTopBarTitle)).getText().toString());
    }

    /** The fill of the strip's day that many days from today. */
    private int fill(int day) {
        View item = ((RecyclerView) main.findViewById(R.id.listViewDates)).getChildAt(day);
        return ((GradientDrawable) item.getBackground().getCurrent()).getColor().getDefaultColor();
    }

    private TextView chip(int course) {
        return ((RecyclerView) main.findViewById(R.id.listHorizontalLocations)).getChildAt(course).findViewById(R.id.txtInfo);
    }

    private RecyclerView sheet() {
        return main.findViewById(R.id.recyclerView);
    }
}
