/*
 * View operations that the feed presenter calls. They render feeds, banner events and filter
 * types, and tell the adapter about changes by position or by feed. They show or hide the empty
 * view and the refresh, filter and add buttons. They also navigate to detail screens, web views,
 * modules, events and the add or edit post screens.
 */
package com.normevo.larchmont.newdesign.front.feed;

import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.larchmont.model.newdesign.feed.BannerEvent;
import com.normevo.larchmont.model.newdesign.feed.Feed;
import com.normevo.larchmont.model.newdesign.feed.PostType;

import java.util.ArrayList;
import java.util.List;

public interface FeedVOps extends BaseViewOperations {

    void showImage(Feed feed);

    /**
     * Two overloads let the presenter refresh an item either by its adapter index or by the feed
     * object itself.
     */
    void notifyChangeAt(int pos);

    void notifyChangeAt(Feed feed);

    void clearBanners();

    void clearFeeds();

    void notifyDateStateChanged();

    void notifyChangeAtWithRemove(Feed feed);

    void showEmptyView();

    void hideEmptyView();

    void hideEventView();

    void navigateToShare(EventChat event);

    void showMemberImageView(String imageUrl);

    void loadFeedTypesInAdapter(List<PostType> feedTypes);

    void showBannerEvents(ArrayList<BannerEvent> bannerEvents);

    void navigateToAnnouncement(Feed feed);

    void navigateToStatement(Feed feed);

    void navigateToDocument(Feed feed);

    void showFeedFilter(List<PostType> postTypes);

    void showFeeds(ArrayList<Feed> filterFeeds);

    void hideFilterTypes();

    void hideAddFeedButton();

    void showFilterButton();

    void showAddFeedButton();

    void navigateToCampaign(Feed feed);

    void navigateToVideo(Feed feed);

    void navigateToModule(SideMenuItem sideMenuItem);

    /**
     * Takes a raw url and title, whereas navigateToWebView below takes a side menu item.
     */
    void navigateToWebViewWithUrl(String url,String title);

    void navigateToWebView(SideMenuItem sideMenuItem);

    void hideRefreshButton();

    void showRefreshButton();

    /**
     * Both the add and edit screens receive the available post types; edit also receives the feed
     * being changed.
     */
    void navigateToAddFeed( ArrayList<PostType> postTypes);
    void navigateToEditFeed(Feed feed, ArrayList<PostType> postTypes);
    /**
     * The event screen is addressed only by an int id.
     */
    void navigateToEvents(int id);
}
