/*
 * Tests run the add-post presenter against a started club server, with a recording Screen, then
 * read the posts back through FeedManager. setUp loads the post types once and passes them to
 * every presenter. A presenter built with a post's FeedRequest edits that post; one built with
 * null makes a new post. Each test calls addFeed, waits until the screen records the success
 * message, and then checks the first post returned by memberPosts.
 */
package com.normevo.larchmont.home;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.startServer;
import static com.normevo.larchmont.TestClubs.until;
import static com.normevo.larchmont.TestClubs.useMember;
import static com.normevo.larchmont.home.HomeServer.ADA;
import static com.normevo.larchmont.home.HomeServer.BEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.model.newdesign.feed.Feed;
import com.normevo.larchmont.model.newdesign.feed.FeedData;
import com.normevo.larchmont.model.newdesign.feed.FeedManager;
import com.normevo.larchmont.model.newdesign.feed.FeedRequestCriteria;
import com.normevo.larchmont.model.newdesign.feed.PostType;
import com.normevo.larchmont.newdesign.front.feed.addfeed.AddFeedPOpsImpl;
import com.normevo.larchmont.newdesign.front.feed.addfeed.AddFeedVOps;
import com.normevo.larchmont.utils.BasePreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * Adding and deleting a post (AddFeedFragment) through its presenter, AddFeedPOpsImpl, as the
 * fragment creates and calls it; the feed is then read back through FeedManager.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFeedPOpsImplTest {
    private ClubServer server;
    private final Screen screen = new Screen();
    private FeedManager feedManager;
    private ArrayList<PostType> postTypes;

    static final class Screen implements AddFeedVOps {
        /**
         * Every display call is recorded as a "kind:value" string, or "back" for navigateBack, so
         * tests assert with contains.
         */
        final List<String> shown = new ArrayList<>();

        public void showTitle(String title) { shown.add("title:" + title); }
        public void showDescription(String description) { shown.add("description:" + description); }
        public void showImage(String image) { shown.add("image:" + image); }
        public void showPostTypes() { }
        public void hidePostTypes() { }
        public void showSelectedType(PostType postType) { shown.add("type:" + postType.getPostTypeName()); }
        public void showPicker(String[] valuesArray, int pickerId) { }
        public void showSubmitButtonText(String message) { shown.add("button:" + message); }
        public void resetFields() { }
        public void navigateBack() { shown.add("back"); }
        public void getArgumentsData() { }
        public void initPresenters() { }
        public void showLoaders() { }
        public void hideLoaders() { }
        public void showMessage(String message) { shown.add("message:" + message); }
    }

    @Before
    public void setUp() throws Exception {
        server = startServer();
        feedManager = new FeedManager(RuntimeEnvironment.getApplication());
        // call runs getFeedTypes with a callback, and the response of its result is the list of
        // post types.
        postTypes = (ArrayList<PostType>) call(feedManager::getFeedTypes).getResponse();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ArrayList<Feed> memberPosts() throws InterruptedException {
        // The criteria are the same on every read, so get(0) always means the first post of this
        // one listing.
        FeedRequestCriteria criteria = new FeedRequestCriteria(ADA, 0, null, new ArrayList<>(Arrays.asList(2)), "");
        // The response is cast to FeedData to get its feed list.
        return ((FeedData) call(cb -> feedManager.getFeeds(criteria, cb)).getResponse()).getFeeds();
    }

    @Test
    public void ownPostIsEdited() throws Exception {
        useMember(BEN);
        Feed bens = memberPosts().get(0);
        // Building the presenter with an existing post's request fills the form at once: the title
        // and the "Update Post" button are shown before any call.
        AddFeedPOpsImpl presenter = new AddFeedPOpsImpl(RuntimeEnvironment.getApplication(), screen,
                new BasePreferenceHelper(RuntimeEnvironment.getApplication()), null, bens.getFeedRequest(), postTypes);
        assertTrue(screen.shown.contains("title:Looking for a Saturday foursome"));
        assertTrue(screen.shown.contains("button:Update Post"));

        // Only the title changes; the content is passed through unchanged.
        presenter.addFeed("Looking for a Sunday foursome", bens.getContent());
        until(() -> screen.shown.contains("message:Post updated successfully"));
        assertEquals("Looking for a Sunday foursome", memberPosts().get(0).getTitle());
    }

    /** A picture put on a post is kept with it; taken off in an edit (the form's delete icon), the post has none. */
    @Test
    public void pictureIsPutOnAPostAndTakenOff() throws Exception {
        useMember(BEN);
        Feed bens = memberPosts().get(0);
        AddFeedPOpsImpl presenter = new AddFeedPOpsImpl(RuntimeEnvironment.getApplication(), screen,
                new BasePreferenceHelper(RuntimeEnvironment.getApplication()), null, bens.getFeedRequest(), postTypes);
        // A three-byte JPEG data URI is given as the picture, and title and content stay as they
        // were, so only the image changes.
        presenter.setImage(null, "data:image/jpeg;base64," + Base64.getEncoder().encodeToString(new byte[]{1, 2, 3}));
        presenter.addFeed(bens.getTitle(), bens.getContent());
        until(() -> screen.shown.contains("message:Post updated successfully"));
        Feed pictured = memberPosts().get(0);
        assertFalse(pictured.getFilePath().isEmpty());

        // The list is cleared so that the next wait cannot match the first update's success
        // message.
        screen.shown.clear();
        // A new presenter on the pictured post's request stands for the form opened again.
        presenter = new AddFeedPOpsImpl(RuntimeEnvironment.getApplication(), screen,
                new BasePreferenceHelper(RuntimeEnvironment.getApplication()), null, pictured.getFeedRequest(), postTypes);
        // Passing null for both arguments takes the picture off, and the saved post then has
        // filePath "".
        presenter.setImage(null, null);
        presenter.addFeed(pictured.getTitle(), pictured.getContent());
        until(() -> screen.shown.contains("message:Post updated successfully"));
        assertEquals("", memberPosts().get(0).getFilePath());
    }

    /** The screen asks for no type: a new post without one is a members' post. */
    @Test
    public void newPostWithoutATypeIsAMembersPost() throws Exception {
        useMember(BEN);
        // A null request makes this a new post, so the success message says "added", not
        // "updated".
        AddFeedPOpsImpl presenter = new AddFeedPOpsImpl(RuntimeEnvironment.getApplication(), screen,
                new BasePreferenceHelper(RuntimeEnvironment.getApplication()), null, null, postTypes);
        presenter.addFeed("Range closed Friday", "The range reopens Saturday at 7 am.");
        until(() -> screen.shown.contains("message:Post added successfully"));
        assertEquals("Range closed Friday", memberPosts().get(0).getTitle());
    }
}
