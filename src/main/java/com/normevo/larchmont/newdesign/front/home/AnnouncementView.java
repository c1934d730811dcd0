/*
 * Builds a themed announcement panel inside a host LinearLayout and fills it with feed items
 * fetched for one member. The first constructor stores the host, member id and click listener,
 * then initView inflates the layout into the host and calls bindViews. bindViews wires the header
 * and the RecyclerView, and ends by calling getFeeds. getFeeds runs only when the hosting
 * DockActivity allows both announcement settings and no request is pending; its async callback
 * parses the reply, and handleFeed reveals the host and appends the items through the adapter.
 * initView, bindViews, getFeeds, handleFeed and the adapter update each catch and log their own
 * exceptions instead of throwing.
 */
package com.normevo.larchmont.newdesign.front.home;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.adapters.AnnouncementAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.newdesign.feed.Feed;
import com.normevo.larchmont.model.newdesign.feed.FeedManager;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants.MESSAGE_TYPES;

import java.util.ArrayList;

public class AnnouncementView extends LinearLayout {

    /**
     * Host container passed in by the caller: the layout is inflated into it, and it is set
     * VISIBLE once announcements arrive, so its visibility until then is whatever the caller gave
     * it.
     */
    LinearLayout linParent;
    LinearLayout linAnnoucementRoot;

    LinearLayout linAnnoucementHeader;
    RecyclerView listRecyclerAnnouncement;
    View.OnClickListener clickListener;
    private ImageView imgHide;
    private AnyTextView txtTitle;
    /**
     * Holds the return of inflate with attachToRoot true, which is the root passed in (linParent),
     * not the inflated child, so the findViewById calls in bindViews search the whole host.
     */
    private View view;
    private AnnouncementAdapter announcementAdapter;
    private boolean canLoadFeeds = true;
    /**
     * Raised just before the announcement request and cleared in its callback, so a getFeeds call
     * made while a request is pending does nothing.
     */
    private boolean loadingFeeds;
    private int memberId;
    /**
     * The list instance handed to the AnnouncementAdapter when bindViews creates it.
     */
    private ArrayList<Feed> feeds = new ArrayList<>();
    private BasePreferenceHelper preferenceHelper;
    private FeedManager feedManager;
    Context context;

    /**
     * Every field must be assigned before initView, because initView and the bindViews and
     * getFeeds chain it starts read linParent, preferenceHelper, feedManager, memberId and
     * clickListener.
     */
    public AnnouncementView(Context context,int id,LinearLayout relParent,OnClickListener onClickListener) {
        super(context);
        this.context = context;
        this.feedManager = new FeedManager(context);
        this.memberId = id;
        this.preferenceHelper = new BasePreferenceHelper(this.context);
        this.clickListener = onClickListener;
        this.linParent = relParent;
        initView();
    }

    public AnnouncementView(final Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void bindViews(){
        try{
            linAnnoucementRoot = view.findViewById(R.id.linAnnoucementRoot);

            linAnnoucementHeader = view.findViewById(R.id.linAnnoucementHeader);
            imgHide = view.findViewById(R.id.imgHide);
            txtTitle = view.findViewById(R.id.txtTitle);
            listRecyclerAnnouncement = view.findViewById(R.id.listRecyclerAnnouncement);

            // Color.parseColor throws on a malformed colour code; that lands in the catch below
            // and skips the rest of the binding, getFeeds included.
            int primaryColor = Color.parseColor(BaseApplication.theme.getPalette().getPrimaryColor().getColorCode());
            linAnnoucementHeader.setBackgroundColor(primaryColor);
            BaseApplication.themeManager.applyH1TextStyle(txtTitle);
            BaseApplication.themeManager.applyBoldStyle(txtTitle);
            txtTitle.setTextColor(Color.parseColor(BaseApplication.theme.getFontPrimaryColor()));

            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            listRecyclerAnnouncement.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
            listRecyclerAnnouncement.setLayoutManager(linearLayoutManager1);

            // The adapter receives the feeds list, the caller's click listener and the current
            // date-time from the stored settings configuration.
            announcementAdapter = new AnnouncementAdapter(this.feeds, context, clickListener,preferenceHelper.getSettingsConfiguration().getCurrentDateTime());
            listRecyclerAnnouncement.setAdapter(announcementAdapter);
            // The hide icon shares the caller's click listener with the adapter.
            imgHide.setOnClickListener(clickListener);
            BaseApplication.themeManager.applyIconsColorFilter(imgHide,BaseApplication.theme.getFontPrimaryColor());
            // Fetching starts as soon as the views are bound, so constructing the view is enough
            // to send a request.
            getFeeds();

        }catch (Exception exp){
            Utilities.log(exp);
        }

    }

    private void handleFeed(ArrayList<Feed> realtimeFeeds) {
        try{
            // A null or empty result leaves both the host's visibility and the list unchanged; for
            // example, a reply that parses to zero feeds shows nothing new.
            if (realtimeFeeds != null && realtimeFeeds.size() > 0) {
                linParent.setVisibility(VISIBLE);
                 loadAnnoucements(realtimeFeeds);
            }
        }catch (Exception exp){
            Utilities.log(exp);
        }
    }

    private void initView(){
        try{
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.home_announcement,linParent,true);
            linParent.invalidate();
            bindViews();
        }catch (Exception exp){
            Utilities.log(exp);
        }
    }

    /**
     * The context must be a DockActivity, or the cast throws, which getFeeds catches; if the
     * getter yields null, unboxing it in getFeeds' condition also throws and is caught there.
     */
    private Boolean isShowHomeAnnouncments() {
        DockActivity dockActivity = (DockActivity) context;
        return dockActivity.info.getShowNSConnectHomeAnnouncements();
    }

    private Boolean isShowNsConnectAnnouncments() {
        DockActivity dockActivity = (DockActivity) context;
        return dockActivity.info.getShowNSConnectAnnouncements();
    }

    private void loadAnnoucements(ArrayList<Feed> realtime) {
        try {
            // Items are appended through the adapter, and the whole list is then redrawn with
            // notifyDataSetChanged instead of per-item notifications.
            announcementAdapter.addAll(realtime);
            announcementAdapter.notifyDataSetChanged();
        }catch (Exception exp){
            Utilities.log(exp);
        }

    }


    public void getFeeds(){
        try {
            // All four conditions must hold; && short-circuits, so the two DockActivity lookups
            // run before the loading flags are checked.
            if (isShowHomeAnnouncments() && isShowNsConnectAnnouncments() && !this.loadingFeeds && this.canLoadFeeds) {
                // A REFRESH_INDEX WebSocketEvent goes out on the default EventBus before each
                // fetch, whatever that fetch later returns.
                EventBus.getDefault().post(new WebSocketEvent(MESSAGE_TYPES.REFRESH_INDEX, "REFRESH"));
                // The flag is raised before the async call so that re-entrant calls are refused;
                // if the callback never fires, the flag stays set and every later call is skipped.
                this.loadingFeeds = true;
                this.feedManager.getFeedAnnouncement(this.memberId, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        // Cleared before the validity check, so an invalid response still lets the
                        // next fetch go through.
                        loadingFeeds = false;
                        if (response.isValid()) {
                            // The response text is decoded by Gson into Feed objects and cast to
                            // ArrayList; handleFeed then drops a null or empty result.
                            ArrayList<Feed> realtime = (ArrayList<Feed>) NorthstarJSON.getJsonEncodedObjectGson(response.getResponse(), Feed.class);
                            handleFeed(realtime);
                        }
                    }
                });
            }
        }catch (Exception exp){
            Utilities.log(exp);
        }

    }

}
