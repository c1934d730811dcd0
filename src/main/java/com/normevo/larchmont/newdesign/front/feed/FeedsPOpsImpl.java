/*
 * Drives a paged feed screen. It loads post types, builds request criteria, fetches feed pages
 * through FeedManager and pushes rows, banner events, loaders, empty states and navigation to the
 * FeedVOps view. The constructor subscribes to the default EventBus, requests post types and shows
 * the member picture; a valid post-type reply then starts the first getFeeds. Paging state
 * (pageNo, lastFeed, canLoadFeeds, loadingFeeds) is shared by getFeeds, handleFeed and
 * resetSearching, which clears it and reloads from page zero. Searching filters deep copies of the
 * loaded lists after a debounce, and onDestroy cancels that timer and unregisters from the bus.
 */
package com.normevo.larchmont.newdesign.front.feed;

import android.content.Context;
import android.os.CountDownTimer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.fragments.buddy.recentchats.ChatsAbstractOpsImpl;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.newdesign.feed.BannerEvent;
import com.normevo.larchmont.model.newdesign.feed.Feed;
import com.normevo.larchmont.model.newdesign.feed.FeedCtaAction;
import com.normevo.larchmont.model.newdesign.feed.FeedData;
import com.normevo.larchmont.model.newdesign.feed.FeedManager;
import com.normevo.larchmont.model.newdesign.feed.FeedRequestCriteria;
import com.normevo.larchmont.model.newdesign.feed.MemberFeedPreferenceRequest;
import com.normevo.larchmont.model.newdesign.feed.PostType;
import com.normevo.larchmont.newdesign.front.home.NewHomePOpsImpl;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation marks the class for the instrumentation agent, and the JSON calls below go
 * through GsonInstrumentation rather than calling Gson directly.
 */
@Instrumented
public class FeedsPOpsImpl implements FeedPOps {

    /**
     * Preference action code kept in a field. mangeLikeUnlike sets it to 1 or 2 and
     * handleShareCount sets it to 7, and the like callback reads this field instead of a local
     * copy, so it sees whichever value was set last.
     */
    int action;
    FeedVOps vOps;
    /**
     * Sent in every request through getSearchText; resetSearching sets it back to empty.
     */
    private String searchText = "";
    /**
     * True while a getFeeds request is waiting for its reply, so repeated calls do not overlap;
     * the reply callback clears it.
     */
    private boolean loadingFeeds;
    /**
     * Becomes false once a page comes back empty or repeats the last loaded row; only
     * resetSearching or setCanLoadFeeds turn it back on.
     */
    private boolean canLoadFeeds = true;
    private int memberId;
    private FeedManager feedManager;
    private FeedRequestCriteria criteria;
    private ArrayList<Integer> feedTypes = new ArrayList<>();
    /**
     * Zero-based number of the next page to request; it is advanced after each page that brings
     * new rows.
     */
    private int pageNo = 0;
    /**
     * Modified time of the last loaded row. createCriteria sends it as epoch milliseconds, or null
     * before the first page, and handleFeed compares it against the newest page to detect a
     * repeat.
     */
    private Date lastFeed = null;
    /**
     * All rows loaded across pages in arrival order; clearSearch redraws from it and delayedSearch
     * copies it before filtering.
     */
    private ArrayList<Feed> feeds = new ArrayList<>();
    private ArrayList<BannerEvent> bannerEvents = new ArrayList<>();
    BasePreferenceHelper basePreferenceHelper;
    Context context;
    private CountDownTimer timer;
    /**
     * Debounce delay for delayedSearch, in milliseconds.
     */
    private long WAIT_SEARCH = 2000;
    private boolean lastRecordReceive;
    private FeedData feedData;
    /**
     * Latest deep copies made for a search; the filters work on these so feeds and bannerEvents
     * keep their full contents.
     */
    private ArrayList<Feed> feedsCopy;
    private ArrayList<BannerEvent> bannersCopy;
    /**
     * Filter types from the server, also handed to the add and edit screens; their selection flags
     * decide feedTypes and the campaign and statement flags in createCriteria.
     */
    private ArrayList<PostType> postTypes = new ArrayList<>();
    /**
     * Post type ids that createCriteria matches to set the statement and campaign flags.
     */
    private int FEED_TYPE_STATEMENTS = 1001;
    private int FEED_TYPE_CAMPAIGNS = 1000;
    private String FEED_TYPE_CAMPAIGNS_NAME = "Campaigns";
    private String FEED_TYPE_STATEMENTS_NAME ="Statements" ;
    SettingsConfiguration settingsConfiguration;
    private Member member;
    /**
     * Feed last handed to the share screen; handleShareCount raises its shared count only when the
     * confirmed feed has the same id.
     */
    private Feed sharingFeed = null;
    /**
     * Values of FeedCtaAction.getCtaType that manageNavigation dispatches on; the meaning of
     * ctaUrl depends on which one is set.
     */
    private final int CTA_EVENT = 1;
    private final int CTA_MENU = 2;
    private final int CTA_URL = 3;


    /**
     * The order matters: feedManager, member and settingsConfiguration are set before
     * loadFeedTypes, because its reply calls getFeeds and createCriteria, which read them. An
     * exception here, for example from a null member, is only logged and leaves the object partly
     * set up.
     */
    public FeedsPOpsImpl(Context context, FeedVOps vOps, Member member) {
        try {
            this.context = context;
            this.vOps = vOps;
            this.feedManager = new FeedManager(context);
            this.member = member;
            this.memberId = member.getMemberId();
            basePreferenceHelper = new BasePreferenceHelper(context);
            settingsConfiguration = basePreferenceHelper.getSettingsConfiguration();
            registerEventBus();
            loadFeedTypes();
            showMemberPicture();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Builds the request from the current pageNo, lastFeed time, the selected feedTypes and
     * searchText. The campaign and statement flags are set only when settings enable that kind,
     * and then they mirror the matching post type's selection. For example, with campaigns enabled
     * and type 1000 unselected, setShowCampaigns(false) is called; with campaigns disabled in
     * settings, the flag keeps whatever FeedRequestCriteria starts with.
     */
    private void createCriteria() {
        criteria = new FeedRequestCriteria(memberId, pageNo, lastFeed != null ? lastFeed.getTime() : null, feedTypes, getSearchText());
        if (postTypes != null){
            for(PostType type :postTypes){
                if (type.getPostTypeId() == FEED_TYPE_CAMPAIGNS && settingsConfiguration.isShowCampaignFeeds()){
                    if (type.isSelected()){
                        criteria.setShowCampaigns(true);
                    }else {
                        criteria.setShowCampaigns(false);
                    }
                }
                if (type.getPostTypeId() == FEED_TYPE_STATEMENTS && settingsConfiguration.isShowStatementsFeeds() ){
                    if (type.isSelected()){
                        criteria.setShowStatements(true);
                    }else {
                        criteria.setShowStatements(false);
                    }
                }
            }
        }
    }

    /**
     * Scans the cached side menu for the first item whose app menu id matches. It returns null
     * when the list is empty or missing, when nothing matches, or when an exception is logged.
     */
    private SideMenuItem getMenuItem(int moduleId) {
        ArrayList<SideMenuItem> menuItems = basePreferenceHelper.getMenuItems();
        try {
            if (!Utilities.isObjectNullOrEmpty(menuItems)) {
                for (SideMenuItem menuItem : menuItems) {
                    if (menuItem.getAppMenuItemId() == moduleId) {
                        return menuItem;
                    }
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return null;
    }

    /**
     * Takes the first cached menu item that has a web page and builds a new SideMenuItem from it.
     * The new item gets the given url, a method type derived from that url, SSO parameters when
     * settings exist and yield any, and the given name. Later items with web pages are never
     * looked at.
     */
    private SideMenuItem getWebMenuItem(String url, String menuItemName) {
        ArrayList<SideMenuItem> menuItems = basePreferenceHelper.getMenuItems();
        try {
            if (!Utilities.isObjectNullOrEmpty(menuItems)) {
                for (SideMenuItem menuItem : menuItems) {
                    if (menuItem.getWebPage() != null) {
                        SideMenuItem webSideMenu = new SideMenuItem(menuItem);
                        webSideMenu.getWebPage().setUrl(url);
                        webSideMenu.getWebPage().setMethodType(Utilities.getUrlMethodType(url));
                        SettingsConfiguration settingsConfiguration = basePreferenceHelper.getSettingsConfiguration();
                        if (settingsConfiguration != null) {
                            ArrayList<PageParameterKeyValue> pageParameterKeyValues = Utilities.getSSOParams(settingsConfiguration);
                            if (!Utilities.isObjectNullOrEmpty(pageParameterKeyValues)) {
                                webSideMenu.getWebPage().setPageParameterKeyValue(pageParameterKeyValues);
                            }
                        }
                        webSideMenu.setAppMenuItemName(menuItemName);
                        return webSideMenu;
                    }

                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return null;
    }


    /**
     * Only socket action 7003 has an effect: it reveals the refresh button instead of reloading
     * the list. Any other action is ignored.
     */
    private void handleActions(SocketResponse socketResponse) {
        try {
            if (socketResponse.getAction() == 7003) {
                vOps.showRefreshButton();
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Handles one page reply. criteria still holds the page number that was requested, because
     * updatePageNo changes only pageNo, so every page-zero test below refers to the request and
     * not to the next page. Banners are replaced only on page zero. New rows are appended to feeds
     * and the view, and then the paging state moves forward. The final block picks the empty view,
     * a cleared list, or hides the empty view.
     */
    private void handleFeed(FeedData feedData) {
        try {
            if (feedData == null ) {
                vOps.clearFeeds();
                vOps.showFeeds(feedData.getFeeds());
                vOps.showEmptyView();
            } else {
                if (!Utilities.notNullOrEmpty(feedData) && Utilities.notNullOrEmpty(feedData.getFeeds())) {
                    lastRecordReceive = true;
                    return;
                }
                lastRecordReceive = false;
                if ((feedData.getFeeds() != null && !feedData.getFeeds().isEmpty()) || (feedData.getBannerEvents() != null && feedData.getBannerEvents().isEmpty())) {
                    vOps.hideEmptyView();
                }
                // Banners come only with the first page; on page zero an empty or missing banner
                // list clears the banners already shown.
                if (criteria.getPageNumber() == 0) {
                    if (Utilities.notNullOrEmpty(feedData.getBannerEvents())) {
                        bannerEvents.clear();
                        bannerEvents.addAll(feedData.getBannerEvents());
                        vOps.showBannerEvents(bannerEvents);
                    } else {
                        bannerEvents.clear();
                        vOps.showBannerEvents(bannerEvents);
                    }
                }
                if (!Utilities.isObjectNullOrEmpty(feedData.getFeeds())) {
                    // A page is new when no row has been loaded yet, or when its last row's
                    // modified time differs from lastFeed. For example, if page 0 returns 10 rows
                    // ending at time T, then feeds holds 10 rows, pageNo becomes 1 and lastFeed
                    // becomes T. If page 1 also ends at T, it is treated as a repeat.
                    if (lastFeed == null || lastFeed.getTime() != feedData.getFeeds().get(feedData.getFeeds().size() - 1).getModifiedDate()) {
                        feeds.addAll(feedData.getFeeds());
                        // The first page replaces the rows shown; later pages are appended.
                        if (criteria.getPageNumber() == 0) {
                            vOps.clearFeeds();
                        }
                        showFeeds(feedData.getFeeds());
                        updatePageNo();
                        // The last element of feeds is the last row of the page just appended, so
                        // lastFeed tracks the newest page.
                        updateLastFeed(new Date(feeds.get(feeds.size() - 1).getModifiedDate()));
                    } else {
                        // A repeated page stops paging and returns before the empty-state block,
                        // so the view is left as it was.
                        canLoadFeeds = false;
                        return;
                    }
                } else {
                    // An empty page stops further paging, but execution still falls through to the
                    // empty-state block.
                    canLoadFeeds = false;
                }
                // Page zero with no rows and no banners shows the empty view. Page zero with no
                // rows but some banners clears the rows and leaves the empty view hidden. Any
                // other case hides the empty view.
                if (criteria.getPageNumber() == 0 && (feedData.getFeeds() == null || feedData.getFeeds().isEmpty())
                        && (feedData.getBannerEvents() == null || feedData.getBannerEvents().isEmpty())) {
                    vOps.clearFeeds();
                    vOps.showFeeds(feedData.getFeeds());
                    vOps.showEmptyView();
                } else if (criteria.getPageNumber() == 0 && (feedData.getFeeds() == null || feedData.getFeeds().isEmpty())
                        && Utilities.notNullOrEmpty(feedData.getBannerEvents())) {
                    vOps.clearFeeds();
                    vOps.showFeeds(feedData.getFeeds());
                } else {
                    vOps.hideEmptyView();
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Requests post types asynchronously. On a valid reply, non-employees get the filter button
     * and employees have the filter types hidden. feedTypes is then rebuilt from the selected
     * types, the adapter receives the types, and feeds are loaded. With no types, feeds still load
     * and the filter types are hidden. An invalid reply leaves the list unloaded until getFeeds is
     * called some other way, such as by a REFRESH event.
     */
    private void loadFeedTypes() {
        feedManager.getFeedTypes(new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    Object obj = response.getResponse();
                    // This cast is unchecked; a reply of another element type would fail only when
                    // its elements are read.
                    postTypes = (ArrayList<PostType>) obj;
                    if (postTypes == null){
                        postTypes = new ArrayList<>();
                    }
                    if (!(postTypes == null || postTypes.isEmpty())) {
                        if (!member.isEmployee()) {
                            vOps.showFilterButton();
                        } else {
                            // filter employee
                            vOps.hideFilterTypes();
                        }
                        feedTypes.clear();
                        for (PostType postType : postTypes) {
                            if (postType.isSelected()) {
                                feedTypes.add(postType.getPostTypeId());
                            }
                        }
                        vOps.loadFeedTypesInAdapter(postTypes);
                        getFeeds();
                    }else {
                        getFeeds();
                        vOps.hideFilterTypes();
                    }
                }
            }
        });
    }


    /**
     * Deep-copies banners by serialising them with Gson and parsing the JSON back into new
     * objects, so a search can filter the copy without touching bannerEvents. It also stores the
     * result in bannersCopy and returns null if the round trip throws.
     */
    private ArrayList<BannerEvent> makeBannersBackup(ArrayList<BannerEvent> lists) {
        ArrayList<BannerEvent> responseList = null;
        try {
            Type type = new TypeToken<ArrayList<BannerEvent>>() {
            }.getType();
            String json = GsonInstrumentation.toJson(new Gson(), lists);
            responseList = GsonInstrumentation.fromJson(new Gson(), json, type);
            bannersCopy = responseList;
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return responseList;
    }


    /**
     * Same Gson round trip for feeds. searchFeedsAndEvents removes non-matching rows from the list
     * it receives, so it must be given this copy rather than feeds.
     */
    private ArrayList<Feed> makeFeedsBackup(ArrayList<Feed> lists) {
        ArrayList<Feed> responseList = null;
        try {
            Type type = new TypeToken<ArrayList<Feed>>() {
            }.getType();
            String json = GsonInstrumentation.toJson(new Gson(), lists);
            responseList = GsonInstrumentation.fromJson(new Gson(), json, type);
            feedsCopy = responseList;
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return responseList;
    }


    /**
     * Drops the cached feedData reference as part of resetSearching.
     */
    private void resetBannerData() {
        if (feedData != null) {
            feedData = null;
        }
    }

    private void resetEventBanners() {
        if (bannerEvents != null) {
            bannerEvents.clear();
        }
    }

    /**
     * Clears the list in place, so a list obtained earlier from getFeedsList empties as well.
     */
    private void resetFeeds() {
        if (feeds != null) {
            feeds.clear();
        }
    }

    /**
     * With lastFeed null, the next request sends no time and the next page is always treated as
     * new.
     */
    private void resetLastFeed() {
        lastFeed = null;
    }

    /**
     * Keeps the banners whose name contains the text, ignoring case; for example "run" matches
     * "Fun Run". Shown banners are cleared first. When nothing matches, the event view is hidden
     * instead of showing an empty list.
     */
    private void searchFeedEvents(String searchedText, ArrayList<BannerEvent> bannerEvents) {
        try {
            ArrayList<BannerEvent> searchedList = new ArrayList<>();
            List<BannerEvent> finalListForAdapter = bannerEvents.stream()
                    .filter(event -> event.getName().toLowerCase().contains(searchedText.toLowerCase()))
                    .collect(Collectors.toList());
            vOps.clearBanners();
            if ((finalListForAdapter == null) || (finalListForAdapter.isEmpty())) {
                vOps.hideEventView();
            }else {
                vOps.showBannerEvents((ArrayList<BannerEvent>) finalListForAdapter);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Gives the view a separate list of new Feed objects built from the given rows, so the view
     * does not hold the presenter's own list.
     */
    private void showFeeds(ArrayList<Feed> feeds) {
        try {
            ArrayList<Feed> listsToShow = new ArrayList<>();
            for (Feed feed : feeds) {
              listsToShow.add(new Feed(feed));
            }
            vOps.showFeeds(listsToShow);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Show member image
     */
    private void showMemberPicture() {
        try {
            // Nothing is shown when the member has no picture. It runs at construction and again
            // on REFRESH_SCREEN events.
            if (member.getPictureImage() != null) {
                vOps.showMemberImageView(member.getPictureImage().getImageInfo());
            }
        } catch (Exception e) {
            Utilities.log(NewHomePOpsImpl.class.getSimpleName(), e.getMessage());
        }

    }

    /**
     * Only feeds owned by the current member open the edit screen; other feeds and objects that
     * are not feeds are ignored.
     */
    @Override
    public void addOrEditFeed(Object object) {
        if (object != null) {
            if (object instanceof Feed) {
                Feed selectedFeed = (Feed) object;
                if (selectedFeed.getOwnerId() == memberId) {// show edit screen
                    vOps.navigateToEditFeed(selectedFeed,postTypes);
                }

            }
        }
    }

    /**
     * Restores the unfiltered state from feeds and bannerEvents, which a search never changes
     * because it filters copies. Banners are shown again only if there are any.
     */
    @Override
    public void clearSearch() {
        try {
            vOps.clearFeeds();
            vOps.clearBanners();
            showFeeds(feeds);
            if (!(bannerEvents == null || bannerEvents.isEmpty())) {
                vOps.showBannerEvents(bannerEvents);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * Debounces searching. Each call cancels the pending timer and starts a new 2000 ms one, whose
     * 1000 ms ticks do nothing. Typing "a", "ab" and "abc" 500 ms apart therefore runs a single
     * search for "abc" 2 s after the last call. The filter works only on rows already loaded; no
     * request is sent.
     */
    @Override
    public void delayedSearch(final String searchedText) {
        try {
            if (timer != null) {
                timer.cancel();
            }
            timer = new CountDownTimer(WAIT_SEARCH, 1000) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    try {
                        // Fresh copies are made when the timer fires, so rows loaded during the
                        // wait are included.
                        ArrayList<Feed> listToBackup = makeFeedsBackup(feeds);
                        ArrayList<BannerEvent> eventsListToBackup = makeBannersBackup(bannerEvents);
                        if (Utilities.isObjectNullOrEmpty(listToBackup) && Utilities.isObjectNullOrEmpty(eventsListToBackup)) {
                            vOps.showMessage("NO DATA FOUND");
                        } else {
                            searchFeedsAndEvents(searchedText, listToBackup);
                            searchFeedEvents(searchedText, eventsListToBackup);
                        }
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            }.start();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Fetches the full feed by id and type and opens the campaign screen with it. An invalid reply
     * or a null feed does nothing. manageNavigation uses this for feed type 6.
     */
    @Override
    public void getFeed(Feed selectedFeed) {
        feedManager.getFeed(selectedFeed.getFeedId(), selectedFeed.getFeedType(), new OnFetchData() {
            @Override
            public void receivedData(Response response) {
                if (response.isValid()) {
                    Feed feed = (Feed) response.getResponse();
                    if ( feed != null) {
                       vOps.navigateToCampaign(feed);
                    }
                }
            }
        });
    }

    /**
     * Both guards must pass: no request already waiting, and paging not stopped. Each request
     * posts a REFRESH_INDEX event on the bus, shows the loaders and builds the criteria from the
     * current paging state. loadingFeeds is cleared on any reply, valid or not, and only a valid
     * reply reaches handleFeed.
     */
    @Override
    public void getFeeds() {
        try {
            if (!loadingFeeds) {
                if (canLoadFeeds) {
                    EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.REFRESH_INDEX,"REFRESH"));
                    loadingFeeds = true;
                    vOps.showLoaders();
                    createCriteria();
                    feedManager.getFeeds(criteria, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            loadingFeeds = false;
                            vOps.hideLoaders();
                            if (response.isValid()) {
                                handleFeed((FeedData) response.getResponse());
                            }
                        }
                    });
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<Feed> getFeedsList() {
        return feeds;
    }

    public Date getLastFeed() {
        return lastFeed;
    }

    public String getSearchText() {
        return searchText;
    }

    /**
     * Runs for UPDATE_FEED socket messages. It skips feeds already marked shared and otherwise
     * posts preference action 7. When the server answers true and sharingFeed has the same id,
     * that feed's shared count goes up by one, for example from 4 to 5, and its row is redrawn.
     */
    @Override
    public void handleShareCount(EventChat eventChat) {
        if (eventChat != null) {
            try {
                Feed feed = eventChat.getFeed();
                if (feed != null && !feed.isShared()) {
                    action = 7;
                    MemberFeedPreferenceRequest memberFeedPreferenceRequest = new MemberFeedPreferenceRequest(memberId, feed.getFeedId(), feed.getFeedType(), action);
                    feedManager.addFeedPreferences(memberFeedPreferenceRequest, new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            if (response.isValid()) {
                                if ((boolean) response.getResponse()) {
                                    if (sharingFeed != null) {
                                        if (sharingFeed.getFeedId() == feed.getFeedId()) {
                                            int sharedCount = sharingFeed.getSharedCount();
                                            sharedCount++;
                                            sharingFeed.setSharedCount(sharedCount);
                                            vOps.notifyChangeAt(sharingFeed);
                                        }
                                    }
                                }

                            }
                        }
                    });
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * The accessors and setters below expose the paging flags so callers can read them, or stop or
     * reopen paging without a full reset.
     */
    public boolean isCanLoadFeeds() {
        return canLoadFeeds;
    }

    public boolean isLastRecordReceive() {
        return lastRecordReceive;
    }


    /**
     * Rebuilds feedTypes from the current selection flags on postTypes, then does a full reset and
     * reload, so the new filter applies from page zero.
     */
    public void loadFeedsWithFilter() {
        try {
            feedTypes.clear();
            for (PostType postType : postTypes) {
                if (postType.isSelected()) {
                    feedTypes.add(postType.getPostTypeId());
                }
            }
            resetSearching();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The filter screen opens only when post types have been loaded.
     */
    @Override
    public void manageFilter() {
        try {

            if (!Utilities.isObjectNullOrEmpty(postTypes)) {
                vOps.showFeedFilter(postTypes);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Checks run in order: a video path opens the player, any path that is not an image opens the
     * document viewer, and the remaining image paths open the image view. A null or empty path
     * does nothing.
     */
    @Override
    public void manageMediaContent(Feed selectedFeed) {
        try {
            if (selectedFeed != null && selectedFeed.getFilePath() != null && !selectedFeed.getFilePath().isEmpty()) {
                if (Utilities.isVideo(selectedFeed.getFilePath())) {
                    vOps.navigateToVideo(selectedFeed);
                } else if (!Utilities.isImage(selectedFeed.getFilePath())) {
                    vOps.navigateToDocument(selectedFeed);
                } else if (Utilities.isImage(selectedFeed.getFilePath())) {
                    vOps.showImage(selectedFeed);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Dispatches taps by object type. For a feed, an event id above zero opens events and a hidden
     * feed is toggled back. Types 6, 4 and 5 go to the campaign fetch, the statement screen and
     * the announcement screen. Any other type with a file goes to media handling. A banner opens
     * events only for positive ids.
     */
    @Override
    public void manageNavigation(Object object) {
        try {
            if (object != null) {
                if (object instanceof Feed) {
                    Feed selectedFeed = (Feed) object;
                    if (selectedFeed.getEventId() > 0) {
                        vOps.navigateToEvents(selectedFeed.getEventId());
                    } else {
                        // A tap on a hidden feed toggles it back through the same preference call
                        // used to hide it.
                        if (selectedFeed.isHidden()) {
                            mangeHideUnHide(selectedFeed);
                        } else {
                            if (selectedFeed.getFeedType() == 6){
                                getFeed(selectedFeed);
                                return;
                            }
                            if (selectedFeed.getFeedType() == 4){
                                vOps.navigateToStatement(selectedFeed);
                                return;
                            }
                            if (selectedFeed.getFeedType() == 5){
                                vOps.navigateToAnnouncement(selectedFeed);
                                return;
                            }

                            if (selectedFeed.getFilePath() != null && !selectedFeed.getFilePath().isEmpty()) {
                                manageMediaContent(selectedFeed);
                            }
                        }
                    }
                } else if (object instanceof BannerEvent) {
                    BannerEvent bannerEvent = (BannerEvent) object;
                    if (bannerEvent.getEventId() <= 0) {
                        return;
                    }
                    vOps.navigateToEvents(bannerEvent.getEventId());

                }else if(object instanceof FeedCtaAction){
                    // For CTA actions, ctaUrl holds an event id, a menu item id or a web address,
                    // depending on the CTA type. A non-numeric id throws NumberFormatException,
                    // which the inner catch logs, and unknown CTA types fall through without
                    // action.
                    try {
                        FeedCtaAction offerFeedCta = (FeedCtaAction) object;
                        int action = offerFeedCta.getCtaType();
                        switch (action) {
                            case CTA_EVENT:
                                int eventId = Integer.parseInt(offerFeedCta.getCtaUrl());
                                if (eventId > 0) {
                                    vOps.navigateToEvents(eventId);
                                }
                                break;
                            case CTA_MENU:
                                SideMenuItem item = getMenuItem(Integer.parseInt(offerFeedCta.getCtaUrl()));
                                if (item != null) {
                                    vOps.navigateToModule(item);
                                }else {
                                    // When no menu item matches the id, the profile web view opens
                                    // instead, but only if a profile URL is configured.
                                    String profileUrl = basePreferenceHelper.getSettingsConfiguration().getMyProfileWebViewUrl();
                                    if (profileUrl != null && !profileUrl.isEmpty()) {
                                        Utilities.openProfileWebView();
                                    }
                                }
                                break;
                            case CTA_URL:
                                if (Utilities.notNullOrEmpty(offerFeedCta.getCtaUrl())) {
                                    vOps.navigateToWebViewWithUrl(offerFeedCta.getCtaUrl(),offerFeedCta.getFeedLabel());
                                }
                                break;
                        }
                    }catch (Exception ex){
                        Utilities.log(ex);
                    }
                }
            }
        }catch (Exception ex){
            Utilities.log(ex);
        }
    }

    @Override
    public void manageNewPost() {
        // The add screen receives the same post types used for filtering.
        vOps.navigateToAddFeed(postTypes);
    }

    @Override
    public void manageShare(Feed feed) {
        if (feed != null) {
            try {
                // Remembered so that handleShareCount can match the later UPDATE_FEED message and
                // update this feed's shared count.
                sharingFeed = feed;
                EventChat chat = new EventChat(feed);
                vOps.navigateToShare(chat);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Flips the hidden flag locally before sending action 3 for hide or 4 for unhide. The row is
     * redrawn only after the server answers true.
     */
    @Override
    public void mangeHideUnHide(Feed selectedFeed) {
        try {
            selectedFeed.setHidden(!selectedFeed.isHidden());
            int action = selectedFeed.isHidden() ? 3 : 4;
            MemberFeedPreferenceRequest memberFeedPreferenceRequest = new MemberFeedPreferenceRequest(memberId, selectedFeed.getFeedId(), selectedFeed.getFeedType(), action);
            feedManager.addFeedPreferences(memberFeedPreferenceRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        if ((boolean) response.getResponse()) {
                            vOps.notifyChangeAt(selectedFeed);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Flips liked locally, then sends action 1 for like or 2 for unlike. On a true reply the count
     * moves by one in the matching direction; for example, unliked with count 3 becomes liked,
     * action 1, count 4. The row is then redrawn.
     */
    @Override
    public void mangeLikeUnlike(Feed selectedFeed) {
        try {
            selectedFeed.setLiked(!selectedFeed.isLiked());
            action = selectedFeed.isLiked() ? 1 : 2;
            MemberFeedPreferenceRequest memberFeedPreferenceRequest = new MemberFeedPreferenceRequest(memberId, selectedFeed.getFeedId(), selectedFeed.getFeedType(), action);
            feedManager.addFeedPreferences(memberFeedPreferenceRequest, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        if ((boolean) response.getResponse()) {
                            int likeCount;
                            if (action == 1) {
                                likeCount = selectedFeed.getLikeCount();
                                likeCount++;
                                selectedFeed.setLikeCount(likeCount);
                            } else {
                                likeCount = selectedFeed.getLikeCount();
                                likeCount--;
                                selectedFeed.setLikeCount(likeCount);
                            }
                            vOps.notifyChangeAt(selectedFeed);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Expands only feeds whose content is longer than 90 characters and only from the collapsed
     * state, since nothing here collapses it again. Null content throws, and the exception is
     * logged.
     */
    @Override
    public void mangeSeeMore(Feed selectedFeed) {
        try {
            if (!selectedFeed.isSeeMore()) {
                if (selectedFeed.getContent().length() > 90) {
                    selectedFeed.setSeeMore(!selectedFeed.isSeeMore());
                    vOps.notifyChangeAt(selectedFeed);
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Cancelling the timer stops a pending search from firing after the screen is gone.
     * Unregistering ends event delivery to this object.
     */
    @Override
    public void onDestroy() {
        try {
            if (timer != null) {
                timer.cancel();
            }
            unRegisterBus();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * EventBus delivers these on the main thread, so the view can be touched directly. UPDATE_FEED
     * parses an EventChat to update a share count, REFRESH_SCREEN redraws the member picture,
     * REFRESH reloads from page zero, and RECEIVED parses a socket response for handleActions.
     * Other message types are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent event) {
        try {
            if (event != null && event.getMessage() != null) {
                Utilities.log(ChatsAbstractOpsImpl.class.getSimpleName(),event.getMessage());
            }
            if (event.getMessage() != null) {
                switch (event.getMessageType()) {
                    case UPDATE_FEED:
                        if (event.getMessage() != null) {
                            EventChat chat = GsonInstrumentation.fromJson(new Gson(), event.getMessage(), EventChat.class);
                            handleShareCount(chat);
                        }
                        break;
                    case REFRESH_SCREEN:
                        showMemberPicture();
                        break;
                    case REFRESH:
                        resetSearching();
                        break;
                    case RECEIVED:
                        SocketResponse socketResponse = Utilities.getParsedSocketResponse(new Gson(), event.getMessage());
                        handleActions(socketResponse);
                        break;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }


    /**
     * The isRegistered check avoids the exception EventBus throws when the same subscriber
     * registers twice.
     */
    public void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void resetPage() {
        pageNo = 0;
    }


    /**
     * Resets search text, paging, loaded rows and banners, and hides the refresh button before
     * calling getFeeds, so the new request starts at page 0 with no lastFeed and paging allowed.
     * getFeeds still does nothing if an earlier request is waiting.
     */
    @Override
    public void resetSearching() {
        try {
            searchText = "";
            canLoadFeeds = true;
            vOps.clearFeeds();
            resetPage();
            resetLastFeed();
            resetFeeds();
            resetEventBanners();
            resetBannerData();
            vOps.hideRefreshButton();
            getFeeds();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Removes non-matching rows from the given list in place, with the title compared ignoring
     * case, so callers pass a copy; delayedSearch passes its Gson copy. The view is then cleared
     * and shown the remaining rows.
     */
    @Override
    public void searchFeedsAndEvents(String searchedText, ArrayList<Feed> copyList) {
        try {
            Iterator iter = copyList.iterator();
            while (iter.hasNext()) {
                Feed feed = (Feed) iter.next();
                if (!feed.getTitle().toLowerCase().contains(searchedText.toLowerCase())) {
                    iter.remove();
                }
            }
            vOps.clearFeeds();
            vOps.showFeeds(copyList);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void setCanLoadFeeds(boolean canLoadFeeds) {
        this.canLoadFeeds = canLoadFeeds;
    }

    public void setLastRecordReceive(boolean lastRecordReceive) {
        this.lastRecordReceive = lastRecordReceive;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    /**
     * Checking first avoids unregistering an object that was never registered.
     */
    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public void updateLastFeed(Date date) {
        this.lastFeed = date;
    }

    /**
     * Only the next createCriteria picks this up; criteria that are already built keep their page
     * number.
     */
    void updatePageNo() {
        pageNo++;
    }

}
