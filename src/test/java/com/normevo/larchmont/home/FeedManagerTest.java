/*
 * Drives FeedManager against a ClubServer started for each test. The tests cover post types and
 * their default selection, liking a post, opening a single post by two ids, and the announcements
 * the home shows. The page helper builds a FeedRequestCriteria for one member and a set of post
 * type ids, runs getFeeds through call and returns the FeedData. The like test writes with
 * addFeedPreferences and then reads back through page, so it depends on the server keeping the
 * like between the two calls.
 */
package com.normevo.larchmont.home;

import static com.normevo.larchmont.TestClubs.call;
import static com.normevo.larchmont.TestClubs.startServer;
import static com.normevo.larchmont.home.HomeServer.ADA;
import static com.normevo.larchmont.home.HomeServer.BEN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.newdesign.feed.Feed;
import com.normevo.larchmont.model.newdesign.feed.FeedData;
import com.normevo.larchmont.model.newdesign.feed.FeedManager;
import com.normevo.larchmont.model.newdesign.feed.FeedRequestCriteria;
import com.normevo.larchmont.model.newdesign.feed.MemberFeedPreferenceRequest;
import com.normevo.larchmont.model.newdesign.feed.PostType;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.clubserver.ClubServer;

/**
 * The feed (FeedFragmentNewDesign, AddFeedFragment, the home's announcements) through FeedManager
 * as the presenters call it, against the stand-in club server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedManagerTest {
    private ClubServer server;
    private FeedManager feedManager;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        feedManager = new FeedManager(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private FeedData page(int memberId, Integer... types) throws InterruptedException {
        // Arrays.asList is fixed-size, so it is copied into an ArrayList for the criteria. The
        // other arguments stay the same for every page request.
        FeedRequestCriteria criteria = new FeedRequestCriteria(memberId, 0, null, new ArrayList<>(Arrays.asList(types)), "");
        Response response = call(cb -> feedManager.getFeeds(criteria, cb));
        // The server's message is the failure text when the page response is invalid.
        assertTrue(response.getResponseMessage(), response.isValid());
        return (FeedData) response.getResponse();
    }

    @Test
    public void postTypesComeWithTheMembersDefaultFilter() throws Exception {
        // getFeedTypes takes only the callback, with no member id, so a method reference is
        // enough.
        Response response = call(feedManager::getFeedTypes);

        ArrayList<PostType> types = (ArrayList<PostType>) response.getResponse();
        // Of the four types, index 1 is selected by default and index 2 is not, so the default
        // filter is per type and not all-or-nothing.
        assertEquals(4, types.size());
        assertEquals("Member Posts", types.get(1).getPostTypeName());
        assertTrue(types.get(1).isSelected());
        assertFalse(types.get(2).isSelected());
    }

    @Test
    public void likeIsCountedForTheMember() throws Exception {
        // The preference request is built for BEN with the values 3, 2 and 1. The payload must be
        // a Boolean true, and a null or false payload fails here.
        Response liked = call(cb -> feedManager.addFeedPreferences(new MemberFeedPreferenceRequest(BEN, 3, 2, 1), cb));
        assertTrue((Boolean) liked.getResponse());

        // The page is filtered to post type 2. Its first post must then show a like count of 2 and
        // be marked liked for BEN.
        Feed post = page(BEN, 2).getFeeds().get(0);
        assertEquals(2, post.getLikeCount());
        assertTrue(post.isLiked());
    }

    @Test
    public void campaignPostOpensByIdAndType() throws Exception {
        // getFeed takes two numeric arguments, here 2 and 5, and returns one Feed and not a list.
        Response response = call(cb -> feedManager.getFeed(2, 5, cb));

        Feed feed = (Feed) response.getResponse();
        assertEquals("Holiday hours", feed.getTitle());
        // getAnnouncementType is separate from getFeedType: this post reports 4, while the home
        // announcements below are checked for feed type 5.
        assertEquals(4, feed.getAnnouncementType());
    }

    @Test
    public void homeAnnouncementsAreTheAnnouncementPosts() throws Exception {
        Response response = call(cb -> feedManager.getFeedAnnouncement(ADA, cb));

        ArrayList<Feed> announcements = (ArrayList<Feed>) response.getResponse();
        assertEquals(2, announcements.size());
        // Every announcement is checked, so a single post of another feed type in the list fails
        // the loop.
        for (Feed feed : announcements) {
            assertEquals(5, feed.getFeedType());
        }
    }
}
