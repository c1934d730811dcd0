/*
 * Makes the feed's server calls through a Retrofit service built from the shared
 * RetrofitBaseInstance. Each method queues a call and returns at once, and the reply arrives later
 * through the caller's OnFetchData. A valid reply has its payload replaced, in the same Response,
 * by the parsed model; an invalid one passes through untouched, so callers check isValid before
 * casting getResponse. getFeedAnnouncement narrows the feed to announcements and keeps only its
 * list of posts.
 */
package com.normevo.larchmont.model.newdesign.feed;

import android.content.Context;

import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.larchmont.newdesign.retrofit.RetrofitCallback;
import com.normevo.larchmont.newdesign.retrofit.RetrofitWebServices;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;

/**
 * The feed's calls on the club's server. Each valid reply's payload is parsed into the feed's
 * model before the caller sees it.
 */
public class FeedManager {
    /** Announcements are the posts of this type. */
    private static final int FEED_TYPE_ANNOUNCEMENT = 5;

    private final Context context;

    public FeedManager(Context context) {
        this.context = context;
    }

    /**
     * Builds a fresh service proxy from the shared Retrofit instance on every call; no proxy is
     * kept in a field.
     */
    private RetrofitWebServices getService() {
        return RetrofitBaseInstance.getRetrofitInstance().create(RetrofitWebServices.class);
    }

    /** The reply, its valid payload parsed as the given model (a list of it for a list), handed on. */
    private static RetrofitCallback parsed(Class<?> type, OnFetchData onFetchData) {
        // The callback is always invoked, valid reply or not. For example, a valid post-types
        // reply reaches onFetchData with its payload replaced by the parsed PostType data, while
        // an invalid one arrives with its raw payload unchanged.
        return new RetrofitCallback(response -> {
            if (response.isValid()) {
                response.setResponse(NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), type));
            }
            onFetchData.receivedData(response);
        });
    }

    /**
     * The post types, as a list of PostType.
     */
    public void getFeedTypes(final OnFetchData onFetchData) {
        // Only failures while building or queueing the call land here. They are logged,
        // onFetchData is never called for them, and the caller gets no reply. The other methods
        // follow the same pattern.
        try {
            getService().getPostTypes().enqueue(parsed(PostType.class, onFetchData));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * One page of the feed, as FeedData.
     */
    public void getFeeds(FeedRequestCriteria criteria, final OnFetchData onFetchData) {
        try {
            getService().getFeedView(criteria).enqueue(parsed(FeedData.class, onFetchData));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * One post with its full content, as a Feed.
     */
    public void getFeed(int feedId, int feedType, final OnFetchData onFetchData) {
        try {
            getService().getFeed(feedId, feedType).enqueue(parsed(Feed.class, onFetchData));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The member's announcements: the first page of the feed filtered to announcements, as the
     * list of its posts.
     */
    public void getFeedAnnouncement(int memberId, final OnFetchData onFetchData) {
        try {
            ArrayList<Integer> feedTypes = new ArrayList<>();
            feedTypes.add(FEED_TYPE_ANNOUNCEMENT);
            // Page 0 with a null lastFeedDate asks for the first page. The search is empty,
            // showCampaigns and showStatements stay false, and later pages are never fetched here.
            FeedRequestCriteria criteria = new FeedRequestCriteria(memberId, 0, null, feedTypes, "");
            getService().getFeedView(criteria).enqueue(new RetrofitCallback(new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        FeedData feedData = (FeedData) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), FeedData.class);
                        // Keeps only the posts and drops the banner events. If parsing yields null
                        // the payload becomes null, so a valid reply can still carry no list.
                        response.setResponse(feedData != null ? feedData.getFeeds() : null);
                    }
                    onFetchData.receivedData(response);
                }
            }));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Adds or updates a post; the payload is a Boolean.
     */
    public void addFeed(FeedRequest feedRequest, final OnFetchData onFetchData) {
        try {
            // Whether this adds or updates follows FeedRequest: feedId 0 adds, and any other id
            // updates that post.
            getService().addFeed(feedRequest).enqueue(parsed(Boolean.class, onFetchData));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Deletes one of the member's posts; the payload is a Boolean.
     */
    public void deleteFeed(int feedId, final OnFetchData onFetchData) {
        try {
            getService().deleteFeed(feedId).enqueue(parsed(Boolean.class, onFetchData));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Records a like, unlike, hide, unhide or share; the payload is a Boolean.
     */
    public void addFeedPreferences(MemberFeedPreferenceRequest request, final OnFetchData onFetchData) {
        try {
            // Only the server is told; no local Feed changes here, so the caller updates liked,
            // hidden or the counts itself.
            getService().addFeedPreferences(request).enqueue(parsed(Boolean.class, onFetchData));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }
}
