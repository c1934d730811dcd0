/*
 * Drives the notifications screen end to end under Robolectric against a local club server. setUp
 * adds an event notice, signs in, taps the home's bell and waits for four rows; each test then
 * taps, swipes or confirms, and checks both the screen and the notification's status stored on the
 * server. Helpers read the top bar title, lay out the list so its rows exist as children, find the
 * fragment in the content frame, read the page written for the web view, and look up a status by
 * id. In these tests status 1 goes with unread and 2 with read.
 */
package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normevo.larchmont.R;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.fragments.NotificationsFragment;
import com.normevo.larchmont.fragments.OfflineContentWebPageFragment;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.newdesign.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.clubserver.ClubServer;

/**
 * Notifications from the start: signed in from the launcher, the home's bell opens the member's
 * notifications, titled with the unread count (the app's badge). A notification opens as handleDynamicNotification routes it
 * (an event's notice opens the event, a court's its booking); Read All marks them read and a row's delete removes one, on the
 * club's server too.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationsScreenTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        // the club's notice of an event, which names the event in its detail
        JsonObject event = new JsonObject();
        event.addProperty("id", 505);
        event.addProperty("memberId", 101);
        event.addProperty("title", "Lobster Night");
        event.addProperty("content", "Lobster Night is open for reservations.");
        // detail is a string holding JSON, not a nested object; the court notice later carries a
        // bare number instead.
        event.addProperty("detail", "{\"eventNumber\": 301}");
        event.addProperty("notificationDate", "12/12/2026 10:00 AM");
        event.addProperty("formattedDate", "Dec 12");
        event.addProperty("referenceId", 23);
        event.addProperty("status", 1);
        // Added before signing in so the first load includes it; with the server's own
        // notifications the list reaches the four rows waited for below.
        server.state().clubs().get(0).list("notifications").add(event);
        main = AppDriver.signedIn("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> main.findViewById(R.id.imgBell) != null);
        main.findViewById(R.id.imgBell).performClick();
        // Rows arrive asynchronously, so this polls; the null checks cover the moments before the
        // fragment's list and adapter exist.
        AppDriver.waitUntil(() -> rows() != null && rows().getAdapter() != null && rows().getAdapter().getItemCount() == 4);
    }

    @After
    public void tearDown() throws InterruptedException {
        // The activity is left before the server stops.
        AppDriver.leave(main);
        server.stop();
    }

    @Test
    public void theUnreadAreCountedAndOneOpensAsItsDetail() throws Exception {
        assertEquals("Notifications (3)", title());
        // "Course closed" has a detail of its own: it opens as a page under its title, and is read
        row(0).findViewById(R.id.relative_main1).performClick();
        AppDriver.waitUntil(() -> top() instanceof OfflineContentWebPageFragment && shownPage() != null);
        assertTrue(shownPage().contains("Aeration runs from 7 am to 3 pm."));
        assertEquals("Course closed", title());
        // The read mark reaches the server asynchronously, so the status is polled rather than
        // asserted once.
        AppDriver.waitUntil(() -> status(501) == 2);
        // back on the list, one is left unread
        main.getSupportFragmentManager().popBackStack();
        AppDriver.waitUntil(() -> top() instanceof NotificationsFragment && "Notifications (2)".equals(title()));
    }

    @Test
    public void readAllAndDeleteOne() throws Exception {
        main.findViewById(R.id.btnReadAll).performClick();
        assertEquals("Are you sure you want to mark all notifications as read?", AppDriver.awaitDialog(main).trim());
        AppDriver.okay(main);
        // With nothing unread the title drops its count entirely.
        AppDriver.waitUntil(() -> "Notifications".equals(title()));
        assertEquals(2, status(501));
        assertEquals(2, status(502));

        // the third row, "Statement ready", swiped left shows its delete, which deletes it
        rows().requestLayout();
        AppDriver.idle();
        View swiped = rows().getChildAt(2).findViewById(R.id.sml);
        long now = SystemClock.uptimeMillis();
        // Each pair is an action and an x position: down at 300, moves to 250 and 100, up at 100,
        // so a 200 pixel drag leftward at y 20.
        for (int[] at : new int[][]{{MotionEvent.ACTION_DOWN, 300}, {MotionEvent.ACTION_MOVE, 250}, {MotionEvent.ACTION_MOVE, 100}, {MotionEvent.ACTION_UP, 100}}) {
            // Arguments are evaluated left to right, so each event's eventTime is 20 ms after its
            // downTime and now advances 20 ms per event.
            swiped.dispatchTouchEvent(MotionEvent.obtain(now, now += 20, at[0], at[1], 20, 0));
        }
        AppDriver.assertOnScreen(swiped.findViewById(R.id.img_delete_swipe));
        swiped.findViewById(R.id.img_delete_swipe).performClick();
        assertEquals("Are you sure you want to delete this notification?", AppDriver.awaitDialog(main).trim());
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> rows().getAdapter().getItemCount() == 3);
        // -1 from status means the row is gone from the server's list, not merely marked.
        assertEquals(-1, status(503));
        // The two other notices must each still be shown exactly once after the deletion.
        assertEquals(2, AppDriver.texts(main).stream().filter(t -> t.equals("Course closed") || t.equals("Wine dinner")).count());
        assertFalse(AppDriver.texts(main).contains("Statement ready"));
    }

    /** Read All cancelled leaves the list as it was, with no loader left over it. */
    @Test
    public void readAllCancelledLeavesNoLoader() throws Exception {
        main.findViewById(R.id.btnReadAll).performClick();
        assertEquals("Are you sure you want to mark all notifications as read?", AppDriver.awaitDialog(main).trim());
        // The dialog is found among all fragments; only one attached with a view gets its Cancel
        // clicked.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialog && fragment.getView() != null) {
                fragment.getView().findViewById(R.id.btnCancel).performClick();
            }
        }
        AppDriver.idle();
        // isLoading being false shows no loader was left behind by the cancelled request.
        assertFalse(main.isLoading());
        assertEquals("Notifications (3)", title());
        // 501 keeps status 1, so nothing was sent to the server.
        assertEquals(1, status(501));
    }

    @Test
    public void anEventsNoticeOpensTheEvent() throws Exception {
        // Row 3 is the Lobster Night notice added in setUp.
        row(3).findViewById(R.id.relative_main1).performClick();
        AppDriver.waitUntil(() -> top() instanceof EventDetailsFragmentExtended && AppDriver.texts(main).contains("Lobster Night"));
        AppDriver.waitUntil(() -> status(505) == 2);
    }

    /** A court's notice opens the court's booking, which Ada, who holds it, can update. */
    @Test
    public void aCourtsNoticeOpensItsBookingToUpdate() throws Exception {
        AppDriver.holdAdasCourt(server, 2);
        JsonObject notice = new JsonObject();
        notice.addProperty("id", 506);
        notice.addProperty("memberId", 101);
        notice.addProperty("title", "Court 1 booked");
        // A bare number as detail, unlike the event notice's JSON.
        notice.addProperty("detail", "7001");
        notice.addProperty("referenceId", 210);
        notice.addProperty("status", 1);
        server.state().clubs().get(0).list("notifications").add(notice);
        // the list again, from the home's bell
        main.getSupportFragmentManager().popBackStack();
        AppDriver.idle();
        main.findViewById(R.id.imgBell).performClick();
        AppDriver.waitUntil(() -> rows() != null && rows().getAdapter() != null && rows().getAdapter().getItemCount() == 5);
        row(4).findViewById(R.id.relative_main1).performClick();
        AppDriver.waitUntil(() -> top() instanceof ActivitiesDetailsFragmentExtendedView && AppDriver.texts(main).contains("Court 1"));
        AppDriver.assertShown("Update", main.findViewById(R.id.btn_confirm));
    }

    private String text(int id) {
        TextView view = main.findViewById(id);
        // An empty string when the title view is absent lets the equals checks inside waitUntil
        // return false instead of throwing.
        return view == null ? "" : view.getText().toString();
    }

    private String title() {
        return text(R.id.txtTopBarTitle);
    }

    private RecyclerView rows() {
        return main.findViewById(R.id.listnotification);
    }

    private View row(int index) {
        RecyclerView list = rows();
        // Measuring at exactly 800 by 1600 and laying out makes the RecyclerView bind its visible
        // rows; getChildAt only returns those, so an index past the laid out rows gives null.
        list.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 800, 1600);
        return list.getChildAt(index);
    }

    private Fragment top() {
        // Whatever fragment currently fills the activity's content frame, used to tell which
        // screen is on top.
        return main.getSupportFragmentManager().findFragmentById(main.getContentFrameId());
    }

    /** The page the offline content screen wrote for its web view, or null. */
    private String shownPage() {
        WebView web = main.findViewById(R.id.webview);
        String page = web == null ? null : shadowOf(web).getLastLoadedUrl();
        // Anything other than a written file yields null, so waits keep polling until the page is
        // on the device.
        if (page == null || !page.startsWith("file://")) {
            return null;
        }
        try {
            // Stripping the scheme gives the file path; the bytes are read as UTF-8 and an I/O
            // failure is treated like no page.
            return new String(Files.readAllBytes(new File(page.substring("file://".length())).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The notification's status on the club's server; -1 when it is gone. */
    private int status(int id) {
        // Scans the first club's list; the first notification with a matching id gives the result.
        for (JsonElement e : server.state().clubs().get(0).list("notifications")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject().get("status").getAsInt();
            }
        }
        return -1;
    }
}
