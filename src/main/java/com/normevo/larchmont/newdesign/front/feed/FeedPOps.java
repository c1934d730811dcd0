/*
 * Presenter operations for the feed screen: loading, searching and filtering feeds, handling
 * per-feed actions such as share, hide, like, see more and media, navigation and adding or editing
 * posts, and cleanup in onDestroy.
 */
package com.normevo.larchmont.newdesign.front.feed;

import com.normevo.larchmont.fragments.abstracts.BasePresenterOperations;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.larchmont.model.newdesign.feed.Feed;

import java.util.ArrayList;

public interface FeedPOps extends BasePresenterOperations {
    void getFeed(Feed feed);
    void handleShareCount(EventChat eventChat);
    void manageShare(Feed feed);
    void mangeHideUnHide(Feed feed);
    void mangeLikeUnlike(Feed feed);
    void mangeSeeMore(Feed feed);
    void manageMediaContent(Feed feed);
    void manageFilter();
    void getFeeds();
    void clearSearch();
    /**
     * The search receives a term together with a list of feeds to search.
     */
    void searchFeedsAndEvents(String searchTerm,ArrayList<Feed> feedsClone);
    void delayedSearch(String searchTerm);
    void manageNavigation(Object item);
    void manageNewPost();
    void addOrEditFeed(Object o);
    void resetSearching();
    void onDestroy();
}
