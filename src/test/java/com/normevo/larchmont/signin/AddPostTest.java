package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.newdesign.feed.Feed;
import com.normevo.larchmont.model.newdesign.feed.FeedData;
import com.normevo.larchmont.model.newdesign.feed.FeedManager;
import com.normevo.larchmont.model.newdesign.feed.FeedRequestCriteria;
import com.normevo.larchmont.model.newdesign.feed.PostType;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.front.feed.addfeed.AddFeedFragment;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import standin.clubserver.ClubServer;

/**
 * Adding a post from the start: signed in from the launcher, AddFeedFragment opened in the main
 * screen with the club's post types (replaceFragment, as the feed's add button opens it); the
 * member picks Member Posts, types a title and a text and posts: the screen says the post was
 * added and it is the club's newest post. A member's own post, opened for editing, is deleted
 * from the top bar and is gone from the club's posts.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPostTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        RetrofitBaseInstance.clearWebServiceInstance();
    }

    private void signIn(String member, String password) throws Exception {
        LoginActivityNewDesign login = SignInTest.signInScreen();
        SignInTest.signIn(login, member, password);
        main = AppDriver.follow(login, MainActivity.class);
        AppDriver.waitUntil(() -> BaseApplication.memberDao.getAllUsers().size() == 1);
    }

    /** The post types as the feed screen loads them for its add and edit buttons. */
    private ArrayList<PostType> postTypes() throws InterruptedException {
        AtomicReference<ArrayList<PostType>> postTypes = new AtomicReference<>();
        new FeedManager(main).getFeedTypes(response -> postTypes.set((ArrayList<PostType>) response.getResponse()));
        AppDriver.waitUntil(() -> postTypes.get() != null);
        return postTypes.get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postedMessageIsTheNewestPost() throws Exception {
        signIn("1001", "Lighthouse-7");
        main.replaceFragment(AddFeedFragment.newInstance(null, postTypes()));
        AppDriver.waitUntil(() -> main.findViewById(R.id.btnSubmitFeed) != null);

        main.findViewById(R.id.edtType).performClick();
        NumberPicker picker = find((ViewGroup) main.findViewById(R.id.pickerGeneral));
        picker.setValue(1);
        // the member turns the wheel to the second type: the picker's own listener hears it
        java.lang.reflect.Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        ((NumberPicker.OnValueChangeListener) listener.get(picker)).onValueChange(picker, 0, 1);
        picker.performClick();
        AppDriver.idle();
        assertEquals("Member Posts", ((TextView) main.findViewById(R.id.edtType)).getText().toString());

        ((TextView) main.findViewById(R.id.edtPostTitle)).setText("Found: a putter");
        ((TextView) main.findViewById(R.id.edtDescription)).setText("Left at the 9th green, now at the pro shop.");
        main.findViewById(R.id.btnSubmitFeed).performClick();
        assertEquals("Post added successfully", AppDriver.awaitDialog(main));

        JsonObject newest = null;
        for (com.google.gson.JsonElement e : server.state().clubs().get(0).section("home").getAsJsonObject().getAsJsonArray("feeds")) {
            JsonObject feed = e.getAsJsonObject();
            if (newest == null || feed.get("feedId").getAsInt() > newest.get("feedId").getAsInt()) {
                newest = feed;
            }
        }
        assertEquals("Found: a putter", newest.get("title").getAsString());
        assertEquals(2, newest.get("feedType").getAsInt());
        assertEquals(101, newest.get("ownerId").getAsInt());
    }

    @Test
    public void ownPostIsDeleted() throws Exception {
        signIn("1002", "Seaside-42");
        // the member's own post as the feed screen lists it, opened for editing as its avatar does
        AtomicReference<Feed> own = new AtomicReference<>();
        new FeedManager(main).getFeeds(new FeedRequestCriteria(102, 0, null, new ArrayList<>(java.util.Arrays.asList(2)), ""),
                response -> own.set(((FeedData) response.getResponse()).getFeeds().get(0)));
        AppDriver.waitUntil(() -> own.get() != null);
        main.replaceFragment(AddFeedFragment.newInstance(own.get().getFeedRequest(), postTypes()));
        AppDriver.waitUntil(() -> main.findViewById(R.id.edtPostTitle) != null
                && "Looking for a Saturday foursome".equals(((TextView) main.findViewById(R.id.edtPostTitle)).getText().toString()));

        main.getCustomTopBar().getRightIcon().performClick();
        assertEquals("Are you sure you want to delete this post?", AppDriver.awaitDialog(main));
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.normevo.larchmont.dialogs.GenericConfirmationDialog && fragment.getView() != null) {
                fragment.getView().findViewById(R.id.btnOkay).performClick();
            }
        }
        AppDriver.waitUntil(() -> "Post deleted".equals(AppDriver.dialogText(main)));
        for (com.google.gson.JsonElement e : server.state().clubs().get(0).section("home").getAsJsonObject().getAsJsonArray("feeds")) {
            assertNotEquals(3, e.getAsJsonObject().get("feedId").getAsInt());
        }
    }

    private static NumberPicker find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof NumberPicker) {
                return (NumberPicker) child;
            } else if (child instanceof ViewGroup) {
                NumberPicker found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
