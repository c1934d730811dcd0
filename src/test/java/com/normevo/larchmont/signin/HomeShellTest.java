package com.normevo.larchmont.signin;

import static com.normevo.larchmont.signin.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.normevo.larchmont.R;
import com.normevo.larchmont.fragments.NotificationsFragment;
import com.normevo.larchmont.fragments.OfflineContentWebPageFragment;
import com.normevo.larchmont.fragments.ViewImageFragmentWithEdit;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.fragments.events.eventsextended.upcomingevents.UpcomingEventsListExtended;
import com.normevo.larchmont.fragments.myrequests.MyRequestsFragment;
import com.normevo.larchmont.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.larchmont.fragments.user.MyAccountsFragment;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.front.HomeAbstractFragment;
import com.normevo.larchmont.newdesign.front.feed.FeedFragmentNewDesign;
import com.normevo.larchmont.newdesign.front.home.AnnouncementDetailsFragment;
import com.normevo.larchmont.newdesign.front.menu.MenuFragmentNewDesign;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.clubserver.ClubServer;

/**
 * The home shell from the start: signed in from the launcher, the menu's Home item (112) opens
 * HomeAbstractFragment, whose bottom bar holds the home, the feed and the menu tabs.
 */
@RunWith(RobolectricTestRunner.class)
// the home lays its views out in one column: a tall screen shows them all, the announcements last,
// and every category of the Menu tab
@Config(qualifiers = "h3000dp")
public class HomeShellTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        HomeAbstractFragment.index = 0;
    }

    /** Signs the member in from the launcher and picks the menu's Home item (112) on the main screen. */
    /** The Upcoming Events glance's card of the named event, the glance's strip opened. */
    private View upcomingEventCard(String name) throws Exception {
        main.findViewById(R.id.txtValue3).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.linEvent).getHeight() > 0);
        View event = findText(main.findViewById(R.id.linEvent), name);
        while (event.getId() != R.id.relEventGlanceItemRoot) {
            event = (View) event.getParent();
        }
        return event;
    }

    private void openHome(String memberNumber, String password) throws Exception {
        main = AppDriver.signedIn(memberNumber, password);
        AppDriver.openMenu(main, MainActivity.MENU_HOME);
    }

    @After
    public void tearDown() throws InterruptedException {
        // the shell's screens leave the app's event bus, which outlives the test
        AppDriver.leave(main);
        server.stop();
    }

    @Test
    public void homeShowsTheMembersGlancesAndAnnouncements() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Welcome back, Ada") && texts(main).contains("Holiday hours"));
        List<String> home = texts(main);
        // the member's three glances, in the order chosen: weather, the amount due on the checks, the club's phone
        assertTrue(home.toString(), home.containsAll(List.of("68 F", "$54.40", "Current Amount Due", "555-0100", "Call the Club")));
        assertTrue(home.toString(), home.indexOf("68 F") < home.indexOf("$54.40") && home.indexOf("$54.40") < home.indexOf("555-0100"));
        // the club's announcements under their header, newest first, and the bottom bar's other tabs
        assertTrue(home.toString(), home.subList(0, home.indexOf("New dining menu")).contains("Announcements"));
        assertTrue(home.toString(), home.indexOf("New dining menu") < home.indexOf("Holiday hours"));
        assertTrue(home.toString(), home.containsAll(List.of("Feed", "Menu")));
        // back on the home from its checks, after the feed tab, the home keeps its own header, no top bar
        main.findViewById(R.id.linFeed).performClick();
        main.findViewById(R.id.lingHome).performClick();
        main.findViewById(R.id.imgCheck).performClick();
        AppDriver.idle();
        main.onBackPressed();
        AppDriver.idle();
        assertEquals(View.GONE, main.getCustomTopBar().getVisibility());
        assertEquals(1, Collections.frequency(texts(main), "Announcements"));
        // the announcements' hide icon folds them away
        main.findViewById(R.id.imgHide).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.linAnnouncement).getHeight() == 0);

        // the amount due glance opens the member's statements (menu item 3)
        main.findViewById(R.id.txtValue2).performClick();
        AppDriver.waitUntil(() -> top() instanceof MyAccountsFragment);
    }

    @Test
    public void membersChooseTheirGlancesAndTapWeatherAndCallTheClub() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("555-0100"));
        // the weather glance opens the day's weather, the call-the-club glance dials the club
        main.findViewById(R.id.txtValue1).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("61 F - 74 F") && texts(main).contains("64%"));
        main.findViewById(R.id.txtValue3).performClick();
        Intent dial = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555-0100", dial.getDataString());

        main.findViewById(R.id.imgGlances).performClick();
        AppDriver.waitUntil(() -> glanceNames(R.id.recyclerViewTop).size() == 3);
        assertEquals(List.of("Weather", "Current Amount Due", "Call the Club"), glanceNames(R.id.recyclerViewTop));
        assertEquals(List.of("Upcoming Events", "Roster"), glanceNames(R.id.recyclerViewBottom));
        // the member's name stands under the welcome, above the glances
        assertEquals(texts(main).indexOf("Welcome back, Ada") + 1, texts(main).indexOf("ada"));
        // a fourth glance is refused
        row(R.id.recyclerViewBottom, "Roster").findViewById(R.id.imgAdd).performClick();
        assertEquals("You can select 3 items max", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        // Call the Club goes down, Roster up: the club keeps the member's new choice in its order
        row(R.id.recyclerViewTop, "Call the Club").findViewById(R.id.imgAdd).performClick();
        AppDriver.waitUntil(() -> glanceNames(R.id.recyclerViewTop).size() == 2);
        row(R.id.recyclerViewBottom, "Roster").findViewById(R.id.imgAdd).performClick();
        AppDriver.waitUntil(() -> glanceNames(R.id.recyclerViewTop).equals(List.of("Weather", "Current Amount Due", "Roster"))
                && "[1,3,111]".equals(savedGlances()));

        // back on the home, the roster glance counts the club's members in place of the phone
        main.onBackPressed();
        AppDriver.waitUntil(() -> texts(main).contains("Roster") && !texts(main).contains("555-0100"));
    }

    @Test
    public void feedListsPostsAndTheClubsEmployeeAddsLikesAndDeletesOne() throws Exception {
        openHome("1002", "Seaside-42");
        AppDriver.waitUntil(() -> texts(main).contains("Feed"));
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Looking for a Saturday foursome"));
        assertEquals(List.of("New dining menu", "Looking for a Saturday foursome", "Holiday hours", "Course aeration next week"), postTitles());
        // the banner strip above the posts shows the club's two banner events
        assertTrue(texts(main.findViewById(R.id.relBanners)).toString(),
                texts(main.findViewById(R.id.relBanners)).containsAll(List.of("Winter Gala", "New Year Brunch")));

        // a like is the member's feed preference: the post counts it, and its Like shows it liked
        assertEquals("0", postRow("Holiday hours").<TextView>findViewById(R.id.txtLikeCount).getText().toString());
        int notLiked = likeColour(postRow("Holiday hours"));
        postRow("Holiday hours").findViewById(R.id.linLike).performClick();
        AppDriver.waitUntil(() -> "1".equals(postRow("Holiday hours").<TextView>findViewById(R.id.txtLikeCount).getText().toString()));
        assertTrue(feed(2).getAsJsonArray("likedBy").toString().contains("102"));
        assertTrue(likeColour(postRow("Holiday hours")) != notLiked);

        // the club's employee adds a member post; back on the feed it is the newest
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        main.findViewById(R.id.btnAddPost).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.btnSubmitFeed) != null);
        // the type field asks for its type; no photo yet, so no photo to delete
        AppDriver.assertShown("Choose a type", main.findViewById(R.id.edtType));
        assertFalse(main.findViewById(R.id.imgDelete).isShown());
        main.findViewById(R.id.edtType).performClick();
        NumberPicker picker = findPicker(main.findViewById(R.id.pickerGeneral));
        picker.setValue(1);
        // the wheel turned to the second type: the picker's own listener hears it
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(picker)).onValueChange(picker, 0, 1);
        picker.performClick();
        AppDriver.idle();
        assertEquals("Member Posts", ((TextView) main.findViewById(R.id.edtType)).getText().toString());
        ((TextView) main.findViewById(R.id.edtPostTitle)).setText("Range closed Friday");
        ((TextView) main.findViewById(R.id.edtDescription)).setText("The range reopens Saturday at 7 am.");
        // a picture from the device's photos shows on the form, then on the post
        main.findViewById(R.id.btnAddPhoto).performClick();
        ShadowActivity.IntentForResult photos = Shadows.shadowOf(main).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/picker/0/photo/7");
        Shadows.shadowOf(main.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png()));
        Shadows.shadowOf(main).receiveResult(photos.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertPicture(main.findViewById(R.id.imgPick));
        main.findViewById(R.id.btnSubmitFeed).performClick();
        assertEquals("Post added successfully", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> top() instanceof HomeAbstractFragment && texts(main).contains("Feed"));
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Range closed Friday"));
        assertEquals("Range closed Friday", postTitles().get(0));
        assertPicture(postRow("Range closed Friday").findViewById(R.id.imgContent));
        // the reloaded feed replaces its rows: each post once
        assertEquals(5, feedList().getAdapter().getItemCount());

        // the employee's own post opens for editing from its avatar and is deleted
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        postRow("Looking for a Saturday foursome").findViewById(R.id.imgUserAvatar).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.edtPostTitle) != null
                && "Looking for a Saturday foursome".equals(((TextView) main.findViewById(R.id.edtPostTitle)).getText().toString()));
        main.getCustomTopBar().getRightIcon().performClick();
        assertEquals("Are you sure you want to delete this post?", AppDriver.awaitDialog(main));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> "Post deleted".equals(AppDriver.dialogText(main)));
        AppDriver.okay(main);
        AppDriver.waitUntil(() -> top() instanceof HomeAbstractFragment && texts(main).contains("Feed"));
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Range closed Friday"));
        assertFalse(postTitles().toString(), postTitles().contains("Looking for a Saturday foursome"));
        assertEquals(4, feedList().getAdapter().getItemCount());
        // every reload of the feed names the club's post types
        assertTrue(server.state().requests().stream().filter(e -> e.path.equals("app-views/get-feed-view"))
                .noneMatch(e -> e.body.getAsJsonObject().getAsJsonArray("feedTypes").isEmpty()));

        // a banner opens its event (501, the Winter Gala)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        ((View) findText(main.findViewById(R.id.relBanners), "Winter Gala").getParent()).performClick();
        AppDriver.waitUntil(() -> top() instanceof EventDetailsFragmentExtended && texts(main).containsAll(List.of("Winter Gala", "Ballroom")));
    }

    @Test
    public void anUpcomingEventOnTheHomeOpensItsDetails() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("555-0100"));
        // the member takes the Upcoming Events glance in place of Call the Club
        main.findViewById(R.id.imgGlances).performClick();
        AppDriver.waitUntil(() -> glanceNames(R.id.recyclerViewTop).size() == 3);
        row(R.id.recyclerViewTop, "Call the Club").findViewById(R.id.imgAdd).performClick();
        AppDriver.waitUntil(() -> glanceNames(R.id.recyclerViewTop).size() == 2);
        row(R.id.recyclerViewBottom, "Upcoming Events").findViewById(R.id.imgAdd).performClick();
        AppDriver.waitUntil(() -> glanceNames(R.id.recyclerViewTop).size() == 3);
        main.onBackPressed();
        // its glance opens the club's next events; an event's card opens its details
        AppDriver.waitUntil(() -> texts(main).contains("Upcoming Events") && texts(main.findViewById(R.id.linEvent)).contains("Lobster Night"));
        View event = upcomingEventCard("Lobster Night");
        AppDriver.assertOnScreen(event);
        event.performClick();
        AppDriver.waitUntil(() -> top() instanceof EventDetailsFragmentExtended && texts(main).containsAll(List.of("Lobster Night", "Main Clubhouse")));

        // back on the home, the strip's last item, after the events, opens the club's events list
        main.onBackPressed();
        AppDriver.waitUntil(() -> top() instanceof HomeAbstractFragment && texts(main).contains("Upcoming Events"));
        main.findViewById(R.id.txtValue3).performClick();
        AppDriver.waitUntil(() -> main.findViewById(R.id.linEvent).getHeight() > 0);
        RecyclerView strip = main.findViewById(R.id.list_trending_rec);
        strip.scrollToPosition(strip.getAdapter().getItemCount() - 1);
        AppDriver.idle();
        View last = strip.getLayoutManager().findViewByPosition(strip.getAdapter().getItemCount() - 1);
        AppDriver.assertShown("See more", last);
        View seeMore = last.findViewById(R.id.btnSeeMore);
        AppDriver.assertOnScreen(seeMore);
        seeMore.performClick();
        AppDriver.waitUntil(() -> top() instanceof UpcomingEventsListExtended);
    }

    @Test
    public void anOctoberEventOnTheHomeShowsItsWholeDate() throws Exception {
        // Ada's third glance is the upcoming events, and Lobster Night falls on October 5 next year
        server.state().clubs().get(0).section("home").getAsJsonObject().getAsJsonObject("memberGlances").getAsJsonArray("101").set(2, new JsonPrimitive(23));
        server.state().clubs().get(0).section("events").getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject()
                .getAsJsonArray("schedules").get(0).getAsJsonObject().addProperty("date", "10/05/" + (LocalDate.now().getYear() + 1));
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Upcoming Events") && texts(main.findViewById(R.id.linEvent)).contains("Lobster Night"));
        View event = upcomingEventCard("Lobster Night");
        assertEquals("October 5", ((TextView) event.findViewById(R.id.txtEventDate)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theHomesBellShowsAndOpensTheMembersNotifications() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Welcome back, Ada"));
        // the bell is drawn in the top row, white as the theme tints it, not the row's colour
        View bell = main.findViewById(R.id.imgBell);
        AppDriver.assertOnScreen(bell);
        View screen = main.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        int[] at = new int[2];
        bell.getLocationInWindow(at);
        assertEquals(Color.WHITE, shot.getPixel(at[0] + bell.getWidth() / 2, at[1] + bell.getHeight() / 2));
        bell.performClick();
        AppDriver.waitUntil(() -> top() instanceof NotificationsFragment
                && texts(main).containsAll(List.of("Course closed", "Wine dinner", "Statement ready")));
    }

    @Test
    public void backOnTheHomeLeavesTheApp() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Welcome back, Ada"));
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(top() instanceof HomeAbstractFragment);
    }

    @Test
    public void announcementOpensItsDetails() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Holiday hours"));
        View row = (View) findText(main.getWindow().getDecorView(), "Holiday hours").getParent();
        while (row.getId() != R.id.relAnnouncement) {
            row = (View) row.getParent();
        }
        row.performClick();
        AppDriver.waitUntil(() -> top() instanceof AnnouncementDetailsFragment);
        AppDriver.waitUntil(() -> "Holiday hours".equals(((TextView) main.findViewById(R.id.txt_top)).getText().toString()));
        assertEquals("The clubhouse closes at 6 pm on December 24 and 31.", ((TextView) main.findViewById(R.id.txt_description2)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // icons decoded as on a device: a shape is no bitmap
    public void menuTabListsTheCategoriesAndOpensAnItem() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Menu"));
        main.findViewById(R.id.linMenu).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Contact"));
        List<String> menu = texts(main.findViewById(R.id.recycler));
        // the categories in the club's order with their items; the home itself is not offered
        assertTrue(menu.toString(), menu.indexOf("My Club") < menu.indexOf("Statements") && menu.indexOf("Statements") < menu.indexOf("Activities")
                && menu.indexOf("Activities") < menu.indexOf("Events") && menu.indexOf("Events") < menu.indexOf("Contact"));
        assertFalse(menu.toString(), menu.contains("Home"));
        // an item shows its module's icon (decoded by Picasso after its batch delay), not the default in its place
        ImageView icon = ((View) findText(main.findViewById(R.id.recycler), "Statements").getParent()).findViewById(R.id.menuIcon);
        AppDriver.waitUntil(() -> { Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); return icon.getDrawable() instanceof BitmapDrawable; });
        // the list style shows each item's name beside its icon; the style button's icon shows the style
        assertEquals(GradientDrawable.RECTANGLE, ((GradientDrawable) main.findViewById(R.id.btnMenuStyle).getBackground()).getShape());
        main.findViewById(R.id.btnMenuStyle).performClick();
        AppDriver.idle();
        assertEquals(GradientDrawable.OVAL, ((GradientDrawable) main.findViewById(R.id.btnMenuStyle).getBackground()).getShape());
        AppDriver.assertShown("Statements", findText(main.getWindow().getDecorView(), "Statements"));
        // a category's header folds its items away, and its arrow turns
        TextView myClub = findText(main.findViewById(R.id.recycler), "My Club");
        Class<?> unfolded = myClub.getCompoundDrawables()[2].getClass();
        myClub.performClick();
        AppDriver.waitUntil(() -> findText(main.findViewById(R.id.recycler), "Statements") == null);
        assertFalse(unfolded.isInstance(findText(main.findViewById(R.id.recycler), "My Club").getCompoundDrawables()[2]));
        findText(main.findViewById(R.id.recycler), "My Club").performClick();
        AppDriver.waitUntil(() -> findText(main.findViewById(R.id.recycler), "Statements") != null);

        // Statements opens through the main screen's menu routing
        findText(main.getWindow().getDecorView(), "Statements").performClick();
        AppDriver.waitUntil(() -> top() instanceof MyAccountsFragment);
    }

    @Test
    public void menuTabOffersTheClubsServicesAndOpensThem() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Menu"));
        main.findViewById(R.id.linMenu).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Services"));
        // the items' names as shown, each broken over lines
        String menu = String.join(", ", texts(main.findViewById(R.id.recycler))).replaceAll("\\s+", " ");
        assertTrue(menu, menu.contains("Services, Valet Parking, Parking, Shuttle, Requests, Report a Problem"));
        assertTrue(menu, menu.contains("Member, Family Profile, My Interests, Check In, Buddy Invitations, Buddy Groups"));
        assertTrue(menu, menu.contains("Reservations, Tee Times, Courts & Classes , My Reservations, Spa, Dining, Calendar, Club Activity"));

        // a search that matches no item says so
        ((TextView) main.findViewById(R.id.edtSearchMenu)).setText("Zzz");
        AppDriver.waitUntil(() -> main.findViewById(R.id.txtEmptyView).isShown());
        AppDriver.assertShown("No menu items found", main.findViewById(R.id.txtEmptyView));
        ((TextView) main.findViewById(R.id.edtSearchMenu)).setText("Req");
        AppDriver.waitUntil(() -> !texts(main).contains("Tee Times"));
        findText(main.getWindow().getDecorView(), "Requests").performClick();
        AppDriver.waitUntil(() -> top() instanceof MyRequestsFragment);

        // back on the home, its Menu tab, searched for nothing: Tee Times opens the tee sheet
        main.onBackPressed();
        AppDriver.waitUntil(() -> top() instanceof HomeAbstractFragment);
        main.findViewById(R.id.linMenu).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Services"));
        assertEquals("", ((TextView) main.findViewById(R.id.edtSearchMenu)).getText().toString());
        findText(main.getWindow().getDecorView(), "Tee Times").performClick();
        AppDriver.waitUntil(() -> top() instanceof TeeSheetInfoFragment);
    }

    @Test
    public void feedAndMenuTabsShowTheMembersPictureWhichOpensThePictureEditor() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Feed"));
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.waitUntil(() -> texts(main).contains("Looking for a Saturday foursome"));
        // Ada has no picture: each tab shows the placeholder in its place
        ImageView feedPicture = tab(FeedFragmentNewDesign.class).findViewById(R.id.imgProfile);
        assertNotNull(feedPicture.getDrawable());
        AppDriver.assertOnScreen(feedPicture);
        AppDriver.openMenuTab(main);
        ImageView menuPicture = tab(MenuFragmentNewDesign.class).findViewById(R.id.imgProfile);
        assertNotNull(menuPicture.getDrawable());
        AppDriver.assertOnScreen(menuPicture);
        menuPicture.performClick();
        AppDriver.waitUntil(() -> top() instanceof ViewImageFragmentWithEdit);
    }

    @Test
    public void feedsFilterIconShowsAndItsFilterLeavesOutAPostType() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Feed"));
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.waitUntil(() -> postTitles().contains("Looking for a Saturday foursome"));
        // a member (no employee) has the filter icon beside the search
        ImageView filter = tab(FeedFragmentNewDesign.class).findViewById(R.id.icMore);
        assertNotNull(filter.getDrawable());
        AppDriver.assertOnScreen(filter);
        filter.performClick();
        View types = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((Switch) ((View) findText(types, "Member Posts").getParent()).findViewById(R.id.cboxNADate)).setChecked(false);
        findText(types, "Apply").performClick();
        AppDriver.waitUntil(() -> !postTitles().contains("Looking for a Saturday foursome") && postTitles().contains("Holiday hours"));
    }

    @Test
    public void aHiddenPostFoldsToItsTitleAndATapShowsItAgain() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Feed"));
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.waitUntil(() -> postTitles().contains("Holiday hours"));
        String text = "The clubhouse closes at 6 pm on December 24 and 31.";
        AppDriver.assertShown("Hide", postRow("Holiday hours").findViewById(R.id.txtHideFeed));
        postRow("Holiday hours").findViewById(R.id.txtHideFeed).performClick();
        // folded: the owner line, the title and Show stay; the text and the like bar go
        AppDriver.waitUntil(() -> !texts(postRow("Holiday hours")).contains(text));
        AppDriver.assertShown("Show", postRow("Holiday hours").findViewById(R.id.txtHideFeed));
        assertFalse(postRow("Holiday hours").findViewById(R.id.linLike).isShown());
        assertTrue(feed(2).getAsJsonArray("hiddenBy").toString().contains("101"));
        // a tap on the folded post shows it again
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        postRow("Holiday hours").findViewById(R.id.imgUserAvatar).performClick();
        AppDriver.waitUntil(() -> texts(postRow("Holiday hours")).containsAll(List.of(text, "Hide")));
    }

    /** Another member's new post: the club tells the feed on its socket, whose Refresh loads the post. */
    @Test
    public void anotherMembersNewPostOffersTheFeedsRefresh() throws Exception {
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Feed"));
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.waitUntil(() -> postTitles().contains("Holiday hours"));
        JsonObject post = new JsonObject();
        post.addProperty("ownerId", 102);
        post.addProperty("title", "Lost: a putter");
        post.addProperty("content", "Left by the ninth green.");
        String root = server.state().clubs().get(0).client().get("servicesRoot").getAsString();
        HttpURLConnection http = (HttpURLConnection) new URL(root + "app-views/add-feed").openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = http.getOutputStream()) {
            out.write(post.toString().getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, http.getResponseCode());
        AppDriver.waitUntil(() -> main.findViewById(R.id.lblRefresh).isShown());
        AppDriver.assertShown("Refresh", main.findViewById(R.id.lblRefresh));
        main.findViewById(R.id.lblRefresh).performClick();
        AppDriver.waitUntil(() -> postTitles().contains("Lost: a putter"));
    }

    /** A post's call to action opens its page once, so Back returns to the feed. */
    @Test
    public void aPostsCallToActionOpensItsPageOnce() throws Exception {
        JsonObject cta = new JsonObject();
        cta.addProperty("feedLabel", "Read more");
        feed(2).add("feedCtaAction", cta);
        openHome("1001", "Lighthouse-7");
        AppDriver.waitUntil(() -> texts(main).contains("Feed"));
        main.findViewById(R.id.linFeed).performClick();
        AppDriver.waitUntil(() -> postTitles().contains("Holiday hours"));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        postRow("Holiday hours").findViewById(R.id.btnFeedCta).performClick();
        AppDriver.waitUntil(() -> top() instanceof OfflineContentWebPageFragment);
        main.onBackPressed();
        AppDriver.idle();
        assertTrue(String.valueOf(top()), top() instanceof HomeAbstractFragment);
    }

    /** The colour the post's Like is written in. */
    private static int likeColour(View post) {
        return ((TextView) ((ViewGroup) post.findViewById(R.id.linLike)).getChildAt(0)).getCurrentTextColor();
    }

    /** The image view shows a picture Picasso loaded (after its batch delay), not its placeholder shape. */
    private static void assertPicture(ImageView view) throws InterruptedException {
        AppDriver.waitUntil(() -> { Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); return view.getDrawable() instanceof BitmapDrawable; });
    }

    private static byte[] png() {
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return png.toByteArray();
    }

    /** The view of the home shell's tab. */
    private View tab(Class<? extends Fragment> tab) {
        for (Fragment fragment : top().getChildFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + tab.getSimpleName());
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString().replaceAll("\\s+", " ").trim()) && view.getVisibility() == View.VISIBLE) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static NumberPicker findPicker(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                return (NumberPicker) child;
            } else if (child instanceof ViewGroup && findPicker((ViewGroup) child) != null) {
                return findPicker((ViewGroup) child);
            }
        }
        return null;
    }

    private JsonObject feed(int feedId) {
        for (JsonElement e : server.state().clubs().get(0).section("home").getAsJsonObject().getAsJsonArray("feeds")) {
            if (e.getAsJsonObject().get("feedId").getAsInt() == feedId) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("no post " + feedId);
    }

    private RecyclerView feedList() {
        RecyclerView list = main.findViewById(R.id.recyclerFeedView);
        return list;
    }

    private List<String> postTitles() {
        List<String> titles = new ArrayList<>();
        RecyclerView list = feedList();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString());
        }
        return titles;
    }

    private View postRow(String title) {
        RecyclerView list = feedList();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txtTitle)).getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no post " + title + " in " + postTitles());
    }

    private String savedGlances() {
        JsonObject home = server.state().clubs().get(0).section("home").getAsJsonObject();
        return home.getAsJsonObject("memberGlances").get("101").toString();
    }

    private Fragment top() {
        return main.getSupportFragmentManager().findFragmentById(main.getContentFrameId());
    }

    private List<String> glanceNames(int listId) {
        List<String> names = new ArrayList<>();
        RecyclerView list = main.findViewById(listId);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.txtGlanceName)).getText().toString());
        }
        return names;
    }

    private View row(int listId, String name) {
        RecyclerView list = main.findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.txtGlanceName)).getText().toString().equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no glance " + name + " in " + glanceNames(listId));
    }
}
