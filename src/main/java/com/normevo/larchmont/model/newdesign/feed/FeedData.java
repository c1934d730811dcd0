/*
 * The parsed payload of one feed-view reply; both lists are returned as held and are null when the
 * reply leaves them out.
 */
package com.normevo.larchmont.model.newdesign.feed;

import java.util.ArrayList;

/**
 * One page of the feed and the banner events that go with it.
 */
public class FeedData {
    private ArrayList<Feed> feeds;
    private ArrayList<BannerEvent> bannerEvents;

    public ArrayList<Feed> getFeeds() {
        return feeds;
    }

    public ArrayList<BannerEvent> getBannerEvents() {
        return bannerEvents;
    }
}
