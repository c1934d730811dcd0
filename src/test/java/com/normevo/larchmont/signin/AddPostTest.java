package com.normevo.larchmont.signin;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.model.newdesign.feed.FeedManager;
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
 * added and it is the club's newest post.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPostTest {
    private ClubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = AppDriver.freshDevice();
        RetrofitBaseInstance.clearWebServiceInstance();
        LoginActivityNewDesign login = SignInTest.signInScreen();
        SignInTest.signIn(login, "1001", "Lighthouse-7");
        main = AppDriver.follow(login, MainActivity.class);
        AppDriver.waitUntil(() -> BaseApplication.memberDao.getAllUsers().size() == 1);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void postedMessageIsTheNewestPost() throws Exception {
        // the post types as the feed screen loads them for its add button
        AtomicReference<ArrayList<PostType>> postTypes = new AtomicReference<>();
        new FeedManager(main).getFeedTypes(response -> postTypes.set((ArrayList<PostType>) response.getResponse()));
        AppDriver.waitUntil(() -> postTypes.get() != null);
        main.replaceFragment(AddFeedFragment.newInstance(null, postTypes.get()));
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
