/*
 * Shows a scrollable list of feed posts with a search field, a post-type filter popup, an
 * auto-advancing pager of banner events, and routes out to detail, web, media and share screens.
 * onCreateView binds the views; onViewCreated then runs initViews (adapters and pagination
 * listeners), setEventListeners and initPresenters in that order, and finally attaches the banner
 * pager and its indicator. The FeedsPOpsImpl presenter supplies data and decisions through the
 * FeedVOps callbacks (showFeeds, showBannerEvents, navigateTo*), while taps, search text, refresh
 * and filter choices are forwarded to it. The feeds list is handed to FeedsAdapter, and a
 * java.util.Timer advances the banners on the UI thread until it is cancelled in onStop or
 * onDestroy.
 */
package com.normevo.larchmont.newdesign.front.feed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.ExoPlayerActivity;
import com.normevo.larchmont.adapters.CustomEventsAdapter;
import com.normevo.larchmont.adapters.FeedsAdapter;
import com.normevo.larchmont.adapters.WrapContentLinearLayoutManager;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.customviews.AnyButtonView;
import com.normevo.larchmont.customviews.AnyEditTextView;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.NewDesignsConstants;
import com.normevo.larchmont.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.sidemenuitem.WebPage;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.HomeFragment;
import com.normevo.larchmont.fragments.OfflineContentWebPageFragment;
import com.normevo.larchmont.fragments.PdfPageFragment;
import com.normevo.larchmont.fragments.ViewImageFragment;
import com.normevo.larchmont.fragments.WebPageFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.share.ChatShareFragment;
import com.normevo.larchmont.fragments.events.eventsextended.upcomingevents.UpcomingEventsListExtended;
import com.normevo.larchmont.fragments.user.MyAccountsFragment;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.event.EventChat;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.newdesign.feed.BannerEvent;
import com.normevo.larchmont.model.newdesign.feed.Feed;
import com.normevo.larchmont.model.newdesign.feed.PostType;
import com.normevo.larchmont.model.notifications.GeneralDetails;
import com.normevo.larchmont.newdesign.front.HomeAbstractFragment;
import com.normevo.larchmont.newdesign.front.feed.addfeed.AddFeedFragment;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;
import com.normevo.websockets.utils.Constants;
import com.squareup.picasso.MemoryPolicy;
import com.viewpagerindicator.CirclePageIndicator;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

public class FeedFragmentNewDesign extends BaseFragment implements View.OnClickListener, FeedVOps, Animation.AnimationListener, View.OnTouchListener {

    /**
     * Default banner auto-scroll interval in milliseconds; getTime falls back to it when no
     * settings configuration is available.
     */
    private static final long WAIT_TIME = 5000;
    @BindView(R.id.linSearchBar)
    LinearLayout linSearchBar;
    @BindView(R.id.edtSearchMenu)
    AnyEditTextView edtSearchMenu;
    @BindView(R.id.recyclerFeedView)
    RecyclerView recyclerFeedView;
    @BindView(R.id.swipeToRefresh)
    SwipeRefreshLayout swipeToRefresh;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    private Animation animSlideUp;
    private Animation animSlideDown;
    private FeedsPOpsImpl presenter;
    /**
     * List handed to FeedsAdapter in initViews: showFeeds appends pages to it, clearFeeds empties
     * it and notifyChangeAtWithRemove deletes single entries.
     */
    public ArrayList<Feed> feeds = new ArrayList<>();
    public ArrayList<Feed> eventsList = new ArrayList<>();
    private FeedsAdapter feedsAdapter;
    private Drawable drawableSearch;
    private Drawable drawableCross;
    /**
     * A new popup is built on every showFeedFilter call; the Apply button dismisses it.
     */
    private PopupWindow popUpFeedsFilter;
    @BindView(R.id.imgProfile)
    ImageView imgProfile;
    @BindView(R.id.imgClubLogo)
    ImageView imgClubLogo;
    @BindView(R.id.linTopBar)
    LinearLayout linTopBar;
    @BindView(R.id.linTitleView)
    LinearLayout linTitleView;
    @BindView(R.id.icMore)
    ImageView icMore;
    @BindView(R.id.cardViewParent)
    CardView cardViewParent;
    @BindView(R.id.txtEmptyView)
    TextView txtEmptyView;
    private LinearLayoutManager verticalManager;
    // Banner IMG Related

    private Timer swipeTimer;
    @BindView(R.id.btnViewAll)
    AnyButtonView btnViewAll;
    @BindView(R.id.vpPagerEvents)
    ViewPager vpPagerEvents;
    @BindView(R.id.viewRefresh)
    LinearLayout viewRefresh;
    @BindView(R.id.lblRefresh)
    AnyTextView lblRefresh;
    @BindView(R.id.btnAddPost)
    AnyButtonView btnAddPost;

    private CountDownTimer timer;

    @BindView(R.id.txtBottom)
    AnyTextView txtBottom;
    @BindView(R.id.txtTop)
    AnyTextView txtTop;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;
    /**
     * Looked up in onViewCreated, tied to vpPagerEvents and filled with the theme's primary color.
     */
    private CirclePageIndicator mIndicator;
    private CustomEventsAdapter adapterViewPager;
    /**
     * Index of the last banner page, not the page count: showBannerEvents stores events.size() -
     * 1, so 3 banners give 2.
     */
    private int totalPages = 0;
    /**
     * Banner page the auto-scroll moved to last; it wraps from totalPages back to 0.
     */
    private int currentIndex = 0;

    @BindView(R.id.relBanners)
    RelativeLayout relBanners;
    @BindView(R.id.viewDivider)
    View viewDivider;

    @BindView(R.id.linTopOneH1)
    LinearLayout linTopOneH1;

    /**
     * Root prefixed by getFilePath to relative media paths before they are played.
     */
    private String BASE_URL = Utilities.getApplicationRoot();
    private long WAIT_SEARCH = 2000L;
    private boolean isBuddyActive = false;
    /**
     * Root view inflated in onCreateView; its touch listener drops focus from the search field.
     */
    View view;


    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }


    /**
     * No arguments bundle is attached, which matches the empty getArgumentsData.
     */
    public static BaseFragment newInstance() {
        FeedFragmentNewDesign myAccountsNewFragment = new FeedFragmentNewDesign();
        return myAccountsNewFragment;
    }

    /**
     * The timer is cancelled first so its task stops posting page changes to the activity, then
     * the presenter is told to release its own work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
        presenter.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The presenter gets the main activity, this fragment as its view and the current member; on
     * failure the exception is only logged and presenter stays null, which the swipe-refresh
     * handler checks for.
     */
    @Override
    public void initPresenters() {
        try {
            presenter = new FeedsPOpsImpl(getMainActivity(), this, getMember());
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    /**
     * Does nothing until initViews has built the adapter; afterwards the adapter receives the
     * types and redraws every row.
     */
    @Override
    public void loadFeedTypesInAdapter(List<PostType> types) {
        try {
            if (feedsAdapter != null) {
                feedsAdapter.setPostTypes(types);
                feedsAdapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void getArgumentsData() {

    }


    /**
     * Handlers below reach presenter only when they fire, so running this before initPresenters in
     * onViewCreated works.
     */
    @Override
    protected void setEventListeners() {

        // The spinner is dismissed at once; clearing non-empty search text fires afterTextChanged
        // with length 0, which swaps in the search icon and calls presenter.clearSearch before the
        // list is emptied and resetSearching runs.
        swipeToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    swipeToRefresh.setRefreshing(false);
                    if (presenter != null) {
                        if (getText(edtSearchMenu).length() > 0)
                            edtSearchMenu.setText("");
                        clearFeeds();
                        presenter.resetSearching();
                    }


                } catch (Exception ex) {
                    Utilities.log(ex);
                }
            }
        });


        // Gives the keyboard a Done key, handled by the editor action listener below.
        edtSearchMenu.setImeOptions(EditorInfo.IME_ACTION_DONE);

        edtSearchMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A tap on the right-hand drawable clears the search
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables is the right-hand drawable set by
                    // manageCrossButton; with a right edge of 1000 and a 48-pixel icon, taps at x
                    // 952 or more count. Returning true consumes the touch, and resetSearch itself
                    // acts only when there is text.
                    if (event.getRawX() >= (edtSearchMenu.getRight() - edtSearchMenu.getCompoundDrawables()[2].getBounds().width())) {
                        resetSearch();
                        return true;
                    }
                }

                return false;
            }
        });

        edtSearchMenu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit: the right icon becomes a cross for non-empty text and a
                // search glass for empty text.
                manageCrossButton(editable.length());
                // Non-empty text is stored in the presenter and passed to delayedSearch on each
                // change; emptying the field calls clearSearch instead.
                if (editable.length() > 0) {
                    presenter.setSearchText(editable.toString());
                    presenter.delayedSearch(editable.toString());
                } else {
                    presenter.clearSearch();
                }
            }
        });
        edtSearchMenu.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done hides the keyboard and clears focus, then submits the current text,
                // including an empty string, through the same two presenter calls as typing.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    resetFocus();
                    presenter.setSearchText(getText(edtSearchMenu));
                    presenter.delayedSearch(getText(edtSearchMenu));
                    return true;
                }
                return false;
            }
        });

        btnViewAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replaceFragment(UpcomingEventsListExtended.newInstance());
            }
        });


        // Same reload as swipe-to-refresh, except the search text is left in place.
        lblRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    clearFeeds();
                    presenter.resetSearching();
                } catch (Exception er) {
                    Utilities.log(er);
                }
            }
        });


        icMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter decides whether to show the filter; it answers through
                // showFeedFilter.
                presenter.manageFilter();
            }
        });

        imgProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadProfilePicture();
            }
        });
    }


    /**
     * The position is ignored; every row is rebound.
     */
    @Override
    public void notifyChangeAt(int position) {
        feedsAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyChangeAt(Feed feed) {
        try {
            // indexOf relies on Feed.equals; any exception from the targeted update falls back to
            // rebinding the whole list.
            feedsAdapter.notifyItemChanged(feeds.indexOf(feed));
        } catch (Exception er) {
            Utilities.log(er);
            feedsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The feed's position is taken before removal, while indexOf still finds it.
     */
    @Override
    public void notifyChangeAtWithRemove(Feed feed) {
        try {
            int index = feeds.indexOf(feed);
            feeds.remove(feed);
            // A feed that is not in the list gives -1, the remove changes nothing, and a full
            // rebind keeps the adapter in step.
            if (index >= 0) {
                feedsAdapter.notifyItemRemoved(index);
            } else {
                feedsAdapter.notifyDataSetChanged();
            }
        } catch (Exception er) {
            Utilities.log(er);
            feedsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyDateStateChanged() {
        // Rebinds all rows so date-dependent content is redrawn.
        feedsAdapter.notifyDataSetChanged();
    }



    @Override
    public void clearBanners() {
        try {
            // Before initViews has created the banner adapter this throws and is only logged.
            adapterViewPager.clearList();
        } catch (Exception er) {
            Utilities.log(er);
        }
    }


    @Override
    public void clearFeeds() {
        try {
            // The adapter is not notified here; both refresh handlers follow this with
            // presenter.resetSearching.
            feeds.clear();
        } catch (Exception er) {
            Utilities.log(er);
        }
    }




    @Override
    protected void applyFragmentTheme() {
        // Any exception skips every style line after it, so a theme piece that fails leaves later
        // views unstyled.
        try {
            btnViewAll.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.btn_outline));
            BaseApplication.themeManager.applyH2TextStyle(txtTop);
            BaseApplication.themeManager.applyBoldStyle(txtTop);
            BaseApplication.themeManager.applyBackgroundFontColor(txtTop);
            themeManager.applyCustomFontColor(txtBottom, "#1e3049");
            themeManager.applyCustomFontColor(txtBottom, "#1e3049");
            themeManager.applyCustomFontColor(btnViewAll, "#1e3049");
            edtSearchMenu.setHintTextColor(getResources().getColor(R.color.colorBgWhiteLarchmont));
            themeManager.applyCustomFontColor(edtSearchMenu, "#000000");
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        // The top bar is shared, so it is configured only while the home screen's selected tab is
        // the feed.
        if (HomeAbstractFragment.index == NewDesignsConstants.FEED) {
            customTopBar.hideRightIcons();
            customTopBar.setTitle(Configuration.getInstance().getClient().getClientName());
            customTopBar.setNotificationClickListener(R.drawable.ic_white_bell, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getMainActivity().replaceNotificationsScreen();
                }
            });

            // The stored count is pushed even when it is 0, so a stale counter and launcher badge
            // are reset; a positive count is pushed twice with the same value.
            if (prefHelper != null && prefHelper.getGlanceResponse() != null) {
                if (prefHelper.getGlanceResponse().getNotificationCount() > 0) {
                    setNotificationsSize(prefHelper.getGlanceResponse().getNotificationCount());
                }
                setNotificationsSize(prefHelper.getGlanceResponse().getNotificationCount());
            }

            customTopBar.getTitleText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Tapping the title posts a LOAD web-socket event carrying "Load_home" on
                        // the default EventBus.
                        EventBus.getDefault().post(new WebSocketEvent(Constants.MESSAGE_TYPES.LOAD, "Load_home"));
                    } catch (Exception er) {
                        Utilities.log(er);
                    }
                }
            });
            expand(getCustomTopBar());
        }
    }

    /**
     * Updates both the top bar counter, when a top bar exists, and the launcher icon badge through
     * ShortcutBadger.
     */
    private void setNotificationsSize(int size) {
        try {
            if (getCustomTopBar() != null) {
                getCustomTopBar().setNotificationsCounter(size, this);
            }
            ShortcutBadger.applyCount(getActivity(), size);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }



    @Override
    public void onStop() {
        super.onStop();
        // Auto-scroll stops while the fragment is not visible; it restarts only when
        // showBannerEvents runs again.
        cancelTimer();
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }


    @Override
    public void showEmptyView() {
        try {
            txtEmptyView.setVisibility(View.VISIBLE);
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void hideEmptyView() {
        try {
            txtEmptyView.setVisibility(View.GONE);
        } catch (Exception er) {
            Utilities.log(er);
        }
    }


    @Override
    public void hideEventView() {
        try {
            relBanners.setVisibility(View.GONE);

        } catch (Exception er) {
            Utilities.log(er);
        }
    }


    @Override
    public void showRefreshButton() {
        try {
            // viewRefresh holds lblRefresh, whose tap clears and reloads the feed.
            Utilities.expand1(viewRefresh);
        } catch (Exception er) {
            Utilities.log(er);
        }
    }



    @Override
    public void hideRefreshButton() {
        try {
            Utilities.collapse1(viewRefresh);
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public void showLoaders() {
        showLoader();
    }


    @Override
    public void showAddFeedButton() {
        try {
            // The add-post button and the filter icon share the slot: showing one hides the other.
            // The click listener is attached again on every call.
            btnAddPost.setVisibility(View.VISIBLE);
            icMore.setVisibility(View.GONE);
            btnAddPost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.manageNewPost();
                }
            });
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void hideAddFeedButton() {
        btnAddPost.setVisibility(View.GONE);
        icMore.setVisibility(View.VISIBLE);
    }

    @Override
    public void showBannerEvents(ArrayList<BannerEvent> events) {
        try {
            // Example: 3 events set totalPages to 2, so auto-scroll cycles pages 0, 1, 2;
            // currentIndex is left as it was.
            if (events.size() > 0) {
                setTotalPages(events.size() - 1);
                relBanners.setVisibility(View.VISIBLE);
                adapterViewPager.clearList();
                adapterViewPager.addAllItems(events);
                // Restarts the banner timer; initAutoScroll cancels any previous one first.
                initAutoScroll();
            } else {
                relBanners.setVisibility(View.GONE);
            }

        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void showFeeds(ArrayList<Feed> feeds) {
        try {
            // Appends rather than replaces, so paging adds to the end; callers start a fresh list
            // with clearFeeds.
            this.feeds.addAll(feeds);
            feedsAdapter.notifyDataSetChanged();
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void showFilterButton() {
        try {
            icMore.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void hideFilterTypes() {
        try {

            icMore.setVisibility(View.GONE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onClick(View v) {
        try {
            // Taps less than 1000 ms after the previous accepted tap are dropped, e.g. a second
            // tap 400 ms later; the timestamp is updated for every accepted view id, handled or
            // not.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000L) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            // Row views carry their Feed, or other navigation data, in their tag; the presenter
            // reads it to choose the target.
            switch (v.getId()) {

                case R.id.btnFeedCta:
                    if (v.getTag() instanceof Feed) {
                        Feed ctaFeed = (Feed) v.getTag();
                        if (ctaFeed != null && ctaFeed.getFeedCtaAction() != null) {
                            // Both paths end in presenter.manageNavigation with the same tag.
                            presenter.manageNavigation(v.getTag());
                            break;
                        }
                    }
                    presenter.manageNavigation(v.getTag());
                    break;
                case R.id.icCross:
                case R.id.linCheckBox:
                case R.id.linLikes:
                    presenter.manageNavigation(v.getTag());
                    break;
                case R.id.imgUserAvatar:
                    // instanceof already rules out null. A hidden post is toggled visible; the
                    // member's own post is opened for editing only when the member is an employee;
                    // anything else navigates.
                    if (v.getTag() instanceof Feed) {
                        Feed feed = (Feed) v.getTag();
                        if (feed != null && feed.isHidden()) {
                            presenter.mangeHideUnHide(feed);
                        } else if (feed.getOwnerId() == getMemberId() && Configuration.getInstance().getMember().isEmployee()) {
                            presenter.addOrEditFeed(v.getTag());
                        } else {
                            presenter.manageNavigation(v.getTag());
                        }
                    } else {
                        presenter.manageNavigation(v.getTag());
                    }
                    break;
                case R.id.txtHideFeed:
                    // These casts need a Feed tag; a ClassCastException lands in the catch below
                    // and is only logged.
                    presenter.mangeHideUnHide((Feed) v.getTag());
                    break;
                case R.id.linMore:
                    presenter.mangeSeeMore((Feed) v.getTag());
                    break;
                case R.id.linLike:
                    presenter.mangeLikeUnlike((Feed) v.getTag());
                    break;
                case R.id.linShare:
                    presenter.manageShare((Feed) v.getTag());
                    break;
                case R.id.imgContent:
                    Feed mediaFeed = (Feed) v.getTag();
                    // Plain images open in ViewImageFragment here; documents and videos go through
                    // the presenter.
                    if (!Utilities.isDocument(mediaFeed.getFilePath()) && !Utilities.isVideo(mediaFeed.getFilePath())) {
                        showImage((Feed) v.getTag());
                    } else {
                        presenter.manageMediaContent(mediaFeed);
                    }
                    break;
            }
        } catch (Exception er) {
            Utilities.log(er);
        }

    }

    private void loadProfilePicture() {
        ImageInfo img = new ImageInfo();
        try {
            if (getMainActivity().profileProperties != null && getMainActivity().profileProperties.isShowPicture()) {
                if (getMember().getPictureImage() != null) {
                    img.setImageUrl(getMember().getPictureImage().getImageInfo());
                }
            } else {
                img.setImageUrl("drawable://" + R.drawable.profileplaceholder);
            }
            img.setTitle(getMember().getOnlineName());
            img.setImageDescription("");
            getMainActivity().showImageViewEdit(img, getMemberId());
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    @Override
    public void navigateToAddFeed(ArrayList<PostType> postTypes) {
        // A null request marks a new post; navigateToEditFeed passes the feed's existing request.
        replaceFragment(AddFeedFragment.newInstance(null, postTypes));
    }

    @Override
    public void navigateToEditFeed(Feed feed, ArrayList<PostType> postTypes) {
        replaceFragment(AddFeedFragment.newInstance(feed.getFeedRequest(), postTypes));
    }

    @Override
    public void navigateToAnnouncement(Feed feed) {
        try {
            if (feed == null) {
                return;
            }
            // Type 1 treats content as an event id, so non-numeric content throws
            // NumberFormatException, which is logged; types 2, 3 and 5 open the content as a web
            // link; type 4 shows title and content offline; any other type does nothing.
            switch (feed.getAnnouncementType()) {
                case 1:
                    navigateToEvents(Integer.parseInt(feed.getContent()));
                    break;
                case 2:
                    openLinkURL(feed);
                    break;
                case 3:
                    openLinkURL(feed);
                    break;
                case 4:
                    replaceFragment(OfflineContentWebPageFragment.newInstance(new GeneralDetails(feed.getTitle(), feed.getContent())));
                    break;
                case 5:
                    openLinkURL(feed);
                    break;
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    @Override
    public void navigateToCampaign(Feed feed) {
        try {
            // Both owner name and content are needed to build the offline page; otherwise the user
            // sees a "Content not found" dialog.
            if (feed.getOwnerName() != null && feed.getContent() != null) {
                replaceFragment(OfflineContentWebPageFragment.newInstance(new GeneralDetails(feed.getOwnerName(), feed.getContent(), feed.getAdditionalInfo())));
            } else {
                showInfoDialog("Content not found");
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Wraps an announcement as a menu item whose web page URL is the announcement content, with
     * SSO parameters and extra headers from the stored settings; returns null when settings are
     * missing or anything throws.
     */
    private SideMenuItem getSideMenuItemToLoad(Feed userAnnouncement) {
        try {
            SideMenuItem sideMenuItem = new SideMenuItem();
            WebPage webPageNavigationData = new WebPage();
            sideMenuItem.setAppMenuItemName(userAnnouncement.getTitle());
            webPageNavigationData.setUrl(userAnnouncement.getContent());
            SettingsConfiguration config = prefHelper.getSettingsConfiguration();
            if (config != null) {
                ArrayList<PageParameterKeyValue> pageParameterKeyValues = Utilities.getSSOParams(config);
                if (!Utilities.isObjectNullOrEmpty(pageParameterKeyValues)) {
                    webPageNavigationData.setPageParameterKeyValue(pageParameterKeyValues);
                }
                if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getClubNowHeaders() != null) {
                    webPageNavigationData.setPageHeaderKeyValue(prefHelper.getSettingsConfiguration().getClubNowHeaders());
                }
                sideMenuItem.setWebPage(webPageNavigationData);
                return sideMenuItem;
            }
            return null;
        } catch (Exception e) {
            Utilities.log(e);
            return null;
        }

    }

    @Override
    public void navigateToWebViewWithUrl(String title, String url) {
        handleWebViewWithUrl(title, url);
    }

    @Override
    public void navigateToWebView(SideMenuItem selectedPageId) {
        handleWebView(selectedPageId);
    }

    @Override
    public void navigateToStatement(Feed feed) {
        try {
            // The feed argument is not read; the same statements screen opens for every feed.
            getMainActivity().setTitleText("Statements");
            replaceFragment(MyAccountsFragment.newInstance(1));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void navigateToEvents(int eventId) {
        try {
            // The main activity first tries its web-view route for the event; only when that
            // returns false does it use native event navigation.
            if (!getMainActivity().checkForEventWebview(eventId)) {
                getMainActivity().handleEventNavigationByEventId(eventId, getMemberId());
            }
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void navigateToVideo(Feed feed) {
        try {
            String url = getFilePath(BASE_URL, feed.getFilePath());
            Intent playerIntent = ExoPlayerActivity.getStartIntent(this.getMainActivity(), url);
            this.startActivity(playerIntent);
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    /**
     * Example: root "R/" and path "v.mp4" give "R/v.mp4" with no separator added; a path
     * containing "http" is used as is, a null root returns the path alone, and a null path returns
     * null.
     */
    private String getFilePath(String rooturl, String folderName) {
        String fileUrl = null;
        if (rooturl != null && folderName != null) {
            if (folderName.contains("http")) {
                fileUrl = folderName;
            } else {
                fileUrl = rooturl + folderName;
            }
        } else if (folderName != null) {
            fileUrl = folderName;
        }
        return fileUrl;
    }


    @Override
    public void navigateToDocument(Feed feed) {
        try {
            // Any path containing "pdf" anywhere opens in the in-app PDF screen; the bundle keys
            // are the ones PdfPageFragment reads.
            if (feed.getFilePath() != null && feed.getFilePath().contains("pdf")) {
                Bundle bundle = new Bundle();
                bundle.putString("receiver_file_path", feed.getFilePath());
                bundle.putBoolean("document_key", true);
                bundle.putString("KEY_TYPE", feed.getTitle());
                PdfPageFragment fragment1 = new PdfPageFragment();
                fragment1.setArguments(bundle);
                replaceFragment(fragment1);
            } else {
                // Other files are downloaded first; result code 1 delivers a File that is handed
                // to Utilities.handleFile, and any other code shows the download error.
                Utilities.downLoadAnyFile(getMainActivity(), feed.getFilePath(), new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object output, int resultCode) {
                        if (resultCode == 1) {
                            File fileUrl = (File) output;
                            Utilities.handleFile(getMainActivity(), fileUrl);
                        } else {
                            showInfoDialog(getString(R.string.error_download_file));
                        }
                    }
                });
            }
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void navigateToModule(SideMenuItem sideMenuItem) {
        try {
            // Items with a web page open in the fragment's web view; others go to the main
            // activity's menu routing.
            if (sideMenuItem.getWebPage() != null) {
                handleWebView(sideMenuItem);
            } else {
                getMainActivity().handleMenuNavigation(sideMenuItem);
            }
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void navigateToShare(EventChat eventChat) {
        try {
            BaseFragment fragment = null;
            // Event chats with a positive event id pass 23 to the share screen, all others pass 6.
            if (eventChat.getEventId() > 0) {
                fragment = ChatShareFragment.newInstance(eventChat, 23);
            } else {
                fragment = ChatShareFragment.newInstance(eventChat, 6);
            }
            replaceFragment(fragment);

        } catch (Exception er) {
            Utilities.log(er);
        }
    }


    private void openLinkURL(Feed feed) {
        try {
            // getSideMenuItemToLoad may return null; it is serialized with gson either way and
            // handed to WebPageFragment under KEY_WEB_VIEW.
            SideMenuItem sideMenuItem = getSideMenuItemToLoad(feed);
            Bundle bundle = new Bundle();
            bundle.putString(HomeFragment.KEY_WEB_VIEW, gson.toJson(sideMenuItem));
            BaseFragment fragment = WebPageFragment.newInstance();
            fragment.setArguments(bundle);
            replaceFragment(fragment);
        } catch (Exception er) {
            Utilities.log(er);
        }
    }


    @Override
    public void showImage(Feed feed) {
        if (feed != null) {
            try {
                ImageInfo img = new ImageInfo();
                // A path containing "http" is used directly; anything else is prefixed with the
                // application root.
                img.setImageUrl((Utilities.notNullOrEmpty(feed.getFilePath()) && feed.getFilePath().contains("http")) ? feed.getFilePath() : (Utilities.getApplicationRoot() + feed.getFilePath()));
                img.setTitle(feed.getTitle());
                img.setImageDescription(feed.getTitle());
                Bundle bundle = new Bundle();
                // These keys and flags are what ViewImageFragment reads from its arguments.
                bundle.putString("img_info", gson.toJson(img));
                bundle.putBoolean("place_holder_general", true);
                bundle.putBoolean("announcement_image", true);
                ViewImageFragment viewImageFragment = new ViewImageFragment();
                viewImageFragment.setArguments(bundle);
                replaceFragment(viewImageFragment);
            } catch (Exception ex) {
                Utilities.log(ex);
            }
        }
    }

    @Override
    public void showFeedFilter(List<PostType> postTypes) {
        try {
            // The filter icon shows a close glyph while the popup is open; the dismiss listener
            // below restores it.
            icMore.setImageResource(R.drawable.ic_close_event_ext);
            resetFocus();
            LayoutInflater layoutInflater = (LayoutInflater) getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popUpView = layoutInflater.inflate(R.layout.filter_dialog_feed, null);
            LinearLayout childLayout = popUpView.findViewById(R.id.mainLayoutFeeds);
            TextView btnApply = popUpView.findViewById(R.id.txtApply);
            TextView txtFilterLabel = popUpView.findViewById(R.id.txtFilterLabel);
            themeManager.applyCustomFontColor(btnApply, "#1e3049");
            themeManager.applyCustomFontColor(txtFilterLabel, "#1e3049");
            btnApply.setBackgroundResource(R.drawable.btn_enable_semi_rounded);
            btnApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popUpFeedsFilter.dismiss();
                    presenter.loadFeedsWithFilter();
                }
            });
            // One row per post type; the switch's tag is its row and the row's tag is the
            // PostType, so a toggle writes selected straight into the presenter's list objects.
            for (PostType type : postTypes) {
                LayoutInflater layoutInflater1 = (LayoutInflater) getMainActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View popUpViewChild = layoutInflater1.inflate(R.layout.view_custom_event_ext_filter_checkbox, null);
                childLayout.addView(popUpViewChild);
                LinearLayout searchLayout = popUpViewChild.findViewById(R.id.linContainer);
                searchLayout.setTag(type);
                handleBackgroundForFilter(searchLayout);
                TextView txt = popUpViewChild.findViewById(R.id.txtFilterType);
                txt.setText(type.getPostTypeName());
                Switch checkbox = popUpViewChild.findViewById(R.id.cboxNADate);
                checkbox.setTag(searchLayout);
                checkbox.setChecked(type.isSelected());
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        try {
                            View v = (View) buttonView.getTag();
                            PostType filter = (PostType) v.getTag();
                            filter.setSelected(isChecked);
                            handleBackgroundForFilter(v);

                        } catch (Exception er) {
                            Utilities.log(er);
                        }
                    }
                });
                // Read-only types stay listed with their current selection but hide the switch, so
                // the user cannot change them.
                if (type.isReadOnly()) {
                    checkbox.setVisibility(View.INVISIBLE);
                }
            }
            // The popup matches the search bar's width and drops down below it; the transparent
            // background with outside-touchable lets a tap outside dismiss it, and focusable lets
            // it take key input.
            popUpFeedsFilter = new PopupWindow(popUpView, linSearchBar.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popUpFeedsFilter.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popUpFeedsFilter.setOutsideTouchable(true);
            popUpFeedsFilter.setFocusable(true);
            popUpFeedsFilter.update();
            popUpFeedsFilter.showAsDropDown(linSearchBar);
            popUpFeedsFilter.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    icMore.setImageResource(R.drawable.ic_filter_ext);
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Colors a filter row from its PostType tag: selected types get the highlighted rounded
     * background.
     */
    private void handleBackgroundForFilter(View v) {
        try {
            PostType postType = (PostType) v.getTag();
            if (postType.isSelected()) {
                v.setBackgroundResource(R.drawable.rounded_rect_item_selected_dialog);
            } else {
                v.setBackgroundResource(R.drawable.rounded_rect_item_dialog);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void dismissPopUpWindow() {
        try {
            if (popUpFeedsFilter != null && popUpFeedsFilter.isShowing()) {
                popUpFeedsFilter.dismiss();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    public void showDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    @Override
    public void showMemberImageView(String imageUrl) {
        try {
            // With the picture allowed, the URL is converted by getEncryptedImageUrl and loaded
            // without the memory cache so a changed photo shows; a null URL loads nothing.
            // Otherwise the placeholder is loaded.
            if (getMainActivity().profileProperties != null && getMainActivity().profileProperties.isShowPicture()) {
                if (Utilities.picasso(getMainActivity()) == null) {
                    return;
                }
                if (imageUrl != null) {
                    imageUrl = Utilities.getEncryptedImageUrl(imageUrl);
                    Utilities.picasso(getMainActivity()).load(imageUrl)
                            .memoryPolicy(MemoryPolicy.NO_CACHE)
                            .placeholder(R.drawable.profileplaceholder).into(imgProfile);
                }
            } else {
                if (Utilities.picasso(getMainActivity()) == null) {
                    return;
                }
                Utilities.picasso(getMainActivity()).load(R.drawable.profileplaceholder)
                        .placeholder(R.drawable.profileplaceholder).into(imgProfile);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_feed_fragment_news, container, false);
        // ButterKnife fills every @BindView field from this layout; the root's touch listener
        // hides the keyboard on any tap.
        ButterKnife.bind(this, view);
        view.setOnTouchListener(this);
        return view;
    }

    /**
     * Any exception here is logged and skips the remaining setup, including the adapter, the
     * pagination listeners and the add-post button choice.
     */
    private void initViews() {
        try {
            animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up_banner);
            animSlideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_banner);
            animSlideDown.setAnimationListener(this);
            animSlideUp.setAnimationListener(this);
            themeManager.applyH2TextStyle(lblRefresh);
            drawableSearch = getDrawable(R.drawable.ic_search);
            themeManager.getColoredDrawable(drawableSearch, theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            drawableCross = getDrawable(R.drawable.ic_reset_search);
            themeManager.getColoredDrawable(drawableCross, theme.getTypography().getFontColor().getFontDisableColor().getColorCode());
            themeManager.applyCustomFontColor(edtSearchMenu, "#1e3049");
            themeManager.applyCustomFontColor(txtBottom, "#1e3049");
            themeManager.applyCustomFontColor(txtTop, "#1e3049");
            themeManager.applyCustomFontColor(btnAddPost, "#ffffff");
            themeManager.applyCustomFontColor(txtEmptyView, theme.getTypography().getFontColor().getFontBackgroundColor().getColorCode());
            btnAddPost.setBackground(Utilities.getDrawableForViews(getMainActivity(), R.drawable.gradient_btn));
            verticalManager = new WrapContentLinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            recyclerFeedView.setLayoutManager(verticalManager);
            recyclerFeedView.setNestedScrollingEnabled(false);
            // The adapter gets the shared feeds list, whether buddy features are enabled, and the
            // server's current date-time from settings.
            feedsAdapter = new FeedsAdapter(feeds, getMainActivity(), this, getMainActivity().isBuddyEnabled(), prefHelper.getSettingsConfiguration().getCurrentDateTime());
            recyclerFeedView.setAdapter(feedsAdapter);

            // Two listeners request the next page: this one for the list itself and the
            // NestedScrollView one below; both call presenter.getFeeds.
            recyclerFeedView.addOnScrollListener(new RecyclerView.OnScrollListener(){
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Downward scrolls only log when the last row comes into view; loading is
                    // triggered elsewhere.
                    if (dy > 0) {
                        int tMembers = feeds.size();
                        int imRow = verticalManager.getChildCount() ;
                        int currentItem = verticalManager.findFirstVisibleItemPosition();
                        if(imRow+currentItem>=tMembers)
                            Log.v("scroll", "scrolled"+currentItem);
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // canScrollVertically(1) is false when no more content lies below, so loading
                    // starts once scrolling settles at the bottom.
                    if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                        //load more data
                        presenter.getFeeds();
                    }

                }
            });


            nestedScrollView
                    .getViewTreeObserver()
                    .addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                        @Override
                        public void onScrollChanged() {
                            // Because nested scrolling is turned off on the list, the outer
                            // NestedScrollView does the scrolling, and this check finds its
                            // bottom.
                            View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);

                            // Example: last child bottom 3000, view height 1800 and scrollY 1200
                            // give a diff of 0, the exact bottom, which requests the next page;
                            // this runs on every scroll change.
                            int diff = (view.getBottom() - (nestedScrollView.getHeight() + nestedScrollView
                                    .getScrollY()));

                            if (diff == 0) {
                                // your pagination code
                                presenter.getFeeds();
                            }
                        }
                    });

            // The banner adapter is created here and attached to vpPagerEvents in onViewCreated.
            adapterViewPager = new CustomEventsAdapter(getMainActivity(), null, this);
            Utilities.displayImage(getMainActivity(), getMainActivity().getLoginLogo(), imgClubLogo, R.drawable.profileplaceholder);
            // Only employees get the add-post button; others see the filter icon instead.
            if (getMember().isEmployee()) {
                showAddFeedButton();
            } else {
                hideAddFeedButton();
            }
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first: it creates adapterViewPager, which is attached to the pager
        // further down.
        initViews();
        setEventListeners();
        initPresenters();
        vpPagerEvents = (ViewPager) view.findViewById(R.id.vpPagerEvents);
        // A color of 0 is fully transparent.
        vpPagerEvents.setBackgroundColor(0);
        vpPagerEvents.setAdapter(adapterViewPager);
        adapterViewPager.notifyDataSetChanged();
        mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        mIndicator.setViewPager(vpPagerEvents);
        // Color.parseColor throws IllegalArgumentException for a malformed color code.
        mIndicator.setFillColor(Color.parseColor(theme.getPalette().getPrimaryColor().getColorCode()));
        if (Utilities.notNullOrEmpty(Configuration.getInstance().getClient().getClientName())) {
            txtBottom.setText(Configuration.getInstance().getClient().getClientName());
        }
    }

    private void resetFocus() {
        try {
            hideKeyboard();
            edtSearchMenu.clearFocus();
        } catch (Exception er) {
            Utilities.log(er);
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns false so the touch continues to the views below after the keyboard is hidden.
        resetFocus();
        return false;
    }

    private void manageCrossButton(int count) {
        if (count > 0) {
            // A cross while there is text, which the search field's touch listener treats as
            // clear; a search glass when empty.
            edtSearchMenu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableCross, null);
        } else {
            edtSearchMenu.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableSearch, null);
        }
    }

    private void resetSearch() {
        // Only runs with text present. setText("") already triggers clearSearch through the text
        // watcher; loading is then re-enabled and feeds fetched again, without clearing the
        // current list as the refresh handlers do.
        if (getText(edtSearchMenu).length() > 0) {
            edtSearchMenu.setText("");
            presenter.setSearchText("");
            presenter.clearSearch();
            presenter.setCanLoadFeeds(true);
            presenter.getFeeds();
            hideKeyboard();
        }
    }

    private void resetFeeds() {
        try {
            if (presenter != null) {
                edtSearchMenu.setText("");
                presenter.resetSearching();
            }
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    private void initAutoScroll() {
        try {
            // Cancelling first keeps a single timer running when banners are reloaded.
            cancelTimer();
            swipeTimer = new Timer();
            swipeTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the Timer's background thread, so the page change is
                    // posted to the UI thread.
                    getMainActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // Wrap around to the first banner after the last one
                            currentIndex = currentIndex == totalPages ? 0 : currentIndex + 1;
                            vpPagerEvents.setCurrentItem(currentIndex, true);
                        }
                    });
                }
            }, getTime(), getTime());
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    /**
     * The configured home scroll time is in seconds and is converted to milliseconds, e.g. 4
     * becomes 4000; without a settings configuration the 5000 ms default is used.
     */
    private long getTime() {
        try {
            if (prefHelper.getSettingsConfiguration() != null)
                return prefHelper.getSettingsConfiguration().getHomeScrollTime() * 1000;
        } catch (Exception er) {
            Utilities.log(er);
        }
        return WAIT_TIME;
    }

    private void cancelTimer() {
        if (swipeTimer != null) {
            // Timer.cancel discards pending runs; the field is cleared so initAutoScroll creates a
            // fresh Timer.
            swipeTimer.cancel();
            swipeTimer = null;
        }
    }

}
