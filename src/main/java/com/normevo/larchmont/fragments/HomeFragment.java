/*
 * Drives the club app's home screen: a paged banner of announcements and events that advances on a
 * timer, four shortcut tiles, a welcome note, a notification badge and a voice-assistant mic
 * button. onCreate builds the data managers and requests app settings, and onViewCreated wires the
 * banner pager, starts auto-scroll, and sends the home-page and home-info requests. The banner is
 * built only after both requests have answered, whichever comes second, via
 * validateForAnnouncements with the callback1 and callback2 flags. Taps on tiles, banners and menu
 * items are turned into fragment replacements or calls on the main activity. The badge observer
 * registered in setEventListeners is removed in onDestroyView, and the scroll timer is cancelled
 * in onStop and onDestroy.
 */
package com.normevo.larchmont.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.view.GestureDetectorCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.adapters.CustomPagerAdapter;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnPermissionsCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.AnyTextView;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Constants;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.concierge.ConciergeManager;
import com.normevo.larchmont.dao.events.EventManagerExtended;
import com.normevo.larchmont.dao.events.MemberEventReservation;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.notification.Notification;
import com.normevo.larchmont.dao.notification.NotificationManagerNS;
import com.normevo.larchmont.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.larchmont.dao.sidemenuitem.WebPage;
import com.normevo.larchmont.dao.statement.StatementManager;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.apiai.ApiAiFragment;
import com.normevo.larchmont.fragments.dining.DiningOldDesignFragment;
import com.normevo.larchmont.fragments.events.EventFragment;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.fragments.user.MemberCheckInFragment;
import com.normevo.larchmont.model.EventsWrapperExtended;
import com.normevo.larchmont.model.HomeInfo;
import com.normevo.larchmont.model.HomeWrapper;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.event.ClubAnnouncement;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.notifications.GeneralDetails;
import com.normevo.larchmont.theme.ThemeColor;
import com.normevo.larchmont.utils.Mapper;
import com.normevo.larchmont.utils.OnSwipeListener;
import com.normevo.larchmont.utils.Utilities;
import com.squareup.picasso.RequestCreator;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.http.client.utils.URIBuilder;

@Instrumented
public class HomeFragment extends BaseFragment
        implements View.OnClickListener, OnItemClickCallback, Observer, OnPermissionsCallBack {
    /**
     * Bundle key under which loadAnnouncements stores the JSON of the page item it builds before
     * opening PdfPageFragment or WebPageFragment.
     */
    public static String KEY_WEB_VIEW = "webview";
    /**
     * Fallback auto-scroll period in milliseconds, which is 5 seconds. getTime returns it when no
     * settings configuration is stored or reading it throws.
     */
    private static final long WAIT_TIME = 5000;
    CustomPagerAdapter adapterViewPager;
    public BaseApplication baseApplication;
    /**
     * Tile list last passed to handleBottomMenu. It starts as an empty list in onCreate.
     */
    private ArrayList<SideMenuItem> bottomMenuItems;
    ConciergeManager conciergeManager;
    EventManagerExtended eventManager;
    private ArrayList<String> events;
    /**
     * Banner contents, announcements first and then events. onCreate creates it once, and
     * handleBanners clears and refills this same instance, so its reference never changes after
     * creation.
     */
    private ArrayList<EventExtended> eventsList;
    private Bitmap headerImage;
    /**
     * Set by the getHomeInfo callback. It supplies the welcome message and the badge count, and
     * its SSO parameters are used for announcement types 3 and 5. Type 2 also needs it to be
     * non-null before anything opens.
     */
    private HomeInfo homeInfo;
    @BindView(R.id.imgDefaultBanner)
    ImageView imgDefaultBanner;
    @BindView(R.id.imgMic)
    ImageView imgMic;
    @BindView(R.id.imgOne)
    ImageView imgOne;
    @BindView(R.id.imgProgressBar)
    ProgressBar imgProgressBar;
    @BindView(R.id.imgThree)
    ImageView imgThree;
    @BindView(R.id.imgTwo)
    ImageView imgTwo;
    @BindView(R.id.imgZero)
    ImageView imgZero;
    @BindView(R.id.linOne)
    LinearLayout linOne;
    @BindView(R.id.linThree)
    LinearLayout linThree;
    @BindView(R.id.linTwo)
    LinearLayout linTwo;
    @BindView(R.id.linWelcomeNote)
    LinearLayout linWelcomeNote;
    @BindView(R.id.linZero)
    LinearLayout linZero;
    private CirclePageIndicator mIndicator;
    private Member member;
    MemberManager memberManager;
    private NotificationManagerNS notificationManagerNS;
    @BindView(R.id.relBanners)
    RelativeLayout relBanners;
    private SideMenuItemManager sideMenuManager;
    private StatementManager statementManager;
    private CustomTopBar topBar;
    @BindView(R.id.txtOne)
    AnyTextView txtOne;
    @BindView(R.id.txtThree)
    AnyTextView txtThree;
    @BindView(R.id.txtTwo)
    AnyTextView txtTwo;
    @BindView(R.id.txtWelcomeNote)
    AnyTextView txtWelcomeNote;
    @BindView(R.id.txtZero)
    AnyTextView txtZero;
    private ArrayList<String> url;
    View view;
    private ViewPager vpPagerEvents;
    /**
     * Result of getHomePageData, or the copy cached in the main activity that onResume takes. Its
     * banner events feed handleBanners and its home view tiles feed handleBottomMenu.
     */
    HomeWrapper homeWrapper = null;
    /**
     * The first getAppConfigurations call in onCreate receives this value and the second receives
     * its negation, so with the default the two calls get true and false.
     */
    boolean showGpsDialog = true;

    /**
     * List the single-tap handler indexes with the pager's current item. After handleBanners it is
     * the same object as eventsList, because loadBanners stores the list it is given.
     */
    private ArrayList<EventExtended> eventsInViewPager = new ArrayList<>();
    /**
     * At most one timer is live. cancelTimer cancels it and sets this to null, and initAutoScroll
     * cancels before scheduling a new one.
     */
    private Timer swipeTimer = null;
    /**
     * Index of the last banner, not the banner count: handleBanners sets it to size minus one, so
     * 4 banners give 3. The auto-scroll tick wraps to 0 when currentIndex equals this value.
     */
    private int totalPages = 0;
    /**
     * Page the auto-scroll timer last moved to. In this class only the timer tick and
     * setRightIndex change it.
     */
    private int currentIndex = 0;
    /**
     * Maps an event id to the member's reservations for that event, rebuilt in handleBanners.
     * handleEventNavigation reads the first reservation's id from it.
     */
    private Hashtable<Integer, ArrayList<MemberEventReservation>> memberEventReservations = new Hashtable<>();
    /**
     * Filled by initDiningEventsLists in onCreate. A tapped event whose id is listed opens the
     * dining screen, but only for one client id (see handleEventNavigation).
     */
    private ArrayList<Integer> diningEvents = new ArrayList<>();
    /**
     * callback1 turns true when the home-page data arrives valid, and callback2 when the home info
     * does. The banner is built once both are true. This class never resets either flag, so later
     * responses rebuild the banner straight away.
     */
    private boolean callback1 = false;
    private boolean callback2 = false;


    /**
     * Takes no arguments, because all state is loaded during the lifecycle callbacks.
     */
    public static BaseFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    @Override
    protected void setEventListeners() {
        baseApplication.getBadgeCounterObservable().addObserver(this);
        linZero.setOnClickListener(this);
        linOne.setOnClickListener(this);
        linTwo.setOnClickListener(this);
        linThree.setOnClickListener(this);
        linWelcomeNote.setOnClickListener(this);
        imgMic.setOnClickListener(this);
        if (prefHelper.getSettingsConfiguration() != null) {
            if (prefHelper.getSettingsConfiguration().isVoiceAssistance() == false) {
                handleMic(prefHelper.getSettingsConfiguration());
            }
        }
    }

    /**
     * Binds the bell icon in the top bar, then asks for home info for getMemberId(). A valid reply
     * updates the banner gate, the welcome note and the badge count.
     */
    private void loadUnreadNotifications(int memberId) {
        // topBar is assigned in setCustomTopBar, which runs from onResume, so the bell binding is
        // skipped while it is still null.
        if (topBar != null) {
            topBar.setRightMenuClickListener(R.drawable.ic_notification_bell, new View.OnClickListener() {
                public void onClick(View view) {
                    HomeFragment.this.loadNotificationsScreen();
                }
            });
        }
        if (sideMenuManager != null) {
            sideMenuManager.getHomeInfo(getMemberId(), new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid()) {
                        try {
                            homeInfo = (HomeInfo) response.getResponse();
                            if (homeInfo != null) {
                                // Records that home info has arrived. If the home-page data is
                                // already here, the banner is built now; otherwise the getHomeData
                                // callback builds it when that data arrives.
                                callback2 = true;
                                if (homeWrapper != null) {
                                    if (homeWrapper.getBannerEvents() != null) {
                                        validateForAnnouncements(callback1, callback2, homeWrapper.getBannerEvents());
                                    }
                                }
                                // A non-empty welcome message is shown. A null or empty one sets
                                // the text to empty, so text from an earlier response does not
                                // stay on screen.
                                if (txtWelcomeNote != null && homeInfo.getWelcomeMessage() != null && !homeInfo.getWelcomeMessage().isEmpty()) {
                                    txtWelcomeNote.setText(homeInfo.getWelcomeMessage());
                                } else if (txtWelcomeNote != null) {
                                    txtWelcomeNote.setText("");
                                }
                                // A positive count goes to the bell counter and the launcher badge
                                // through setNotificationsSize. Zero or a negative count removes
                                // the launcher badge.
                                if (homeInfo.getNotificationBadgeCount() > 0) {
                                    setNotificationsSize(homeInfo.getNotificationBadgeCount());
                                } else {
                                    ShortcutBadger.removeCount(getActivity());
                                }
                            }
                        } catch (Exception e) {
                            Utilities.log(e);
                        }
                        return;
                    }
                    loadDaysReservation();
                    notificationManagerNS.getUnreadNotifications(getMemberId(), new OnFetchData() {
                        @Override
                        public void receivedData(Response response) {
                            if (response.isValid()) {
                                ArrayList<Notification> notifications = (ArrayList<Notification>) response.getResponse();
                                // No unread notifications, whether the list is null or empty,
                                // clears the launcher badge. Otherwise the badge shows the list
                                // size, so 3 unread give 3.
                                if (notifications == null || notifications.isEmpty()) {
                                    try {
                                        ShortcutBadger.removeCount(getActivity());
                                        return;
                                    } catch (Exception e2) {
                                        Utilities.log(e2);
                                        return;
                                    }
                                }
                                HomeFragment.this.setNotificationsSize(notifications.size());
                            }
                        }
                    });
                }
            });
        }
    }

    private void disableMicButton() {
        imgMic.setVisibility(View.GONE);
    }

    private void enableMic() {
        try {
            imgMic.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * A null configuration leaves the mic as it is. Voice assistance off hides the button (GONE,
     * so it takes no space), and on shows it.
     */
    private void handleMic(SettingsConfiguration settingsConfiguration) {
        if (settingsConfiguration != null) {
            try {
                if (settingsConfiguration.isVoiceAssistance() == false) {
                    disableMicButton();
                } else {
                    enableMic();
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Fills the welcome note from today's reservations. With none, it shows a greeting with the
     * member's online name; otherwise it shows the first reservation's home-screen message.
     */
    private void loadDaysReservation() {
        conciergeManager.loadTodaysMemberReservations(getMemberId(), new OnFetchData() {
            public void receivedData(Response response) {
                if (response.isValid()) {
                    try {
                        ArrayList<ConciergeReservation> reservations = (ArrayList<ConciergeReservation>) response.getResponse();
                        if (reservations == null || reservations.isEmpty()) {
                            // The name is checked on the member held by Configuration but read
                            // through getMember(). onViewCreated sets that field from the same
                            // Configuration member.
                            if (Configuration.getInstance().getMember().getOnlineName() != null && txtWelcomeNote != null) {
                                txtWelcomeNote.setText("Welcome back, " + getMember().getOnlineName());
                            }
                        } else if (txtWelcomeNote != null) {
                            txtWelcomeNote.setText(reservations.get(0).getDisplayMessageForHomeScreen());
                        }
                    } catch (Exception e) {
                        Utilities.log(e);
                    }
                }
            }
        });
    }

    public void loadNotificationsScreen() {
        replaceFragment(NotificationsFragment.newInstance());
    }

    @Override
    public void onClick(View view) {
        BaseFragment fragment = null;
        switch (view.getId()) {
            case R.id.linThree:
            case R.id.linTwo:
            case R.id.linZero:
            case R.id.linOne:
                handleMenu((SideMenuItem) view.getTag());
                return;
            case R.id.txtShowInfo:
                fragment = EventFragment.newInstance();
                break;
            // These two raw view ids open the notifications list, the same as the bell.
            case 2131363186:
            case 2131363712:
                loadNotificationsScreen();
                return;
            case R.id.imgMic /*R.id.imgMic*/:
                fragment = ApiAiFragment.newInstance();
                break;
            default:
                return;
        }
        replaceFragment(fragment);
    }

    /**
     * An item with a web page whose URL contains "pdf" anywhere, in any case (for example one
     * ending in Menu.PDF), closes the left menu and opens through openPdfLink. A null, empty or
     * non-pdf URL clears the back stack and shows the in-app web view. Items without a web page go
     * to the main activity's handler. Any path that does not throw ends with the side-menu refresh
     * broadcast.
     */
    private void handleMenu(SideMenuItem sideMenuItem) {
        if (sideMenuItem != null) {
            try {
                if (sideMenuItem.getWebPage() != null) {
                    if (sideMenuItem.getWebPage().getUrl() == null || sideMenuItem.getWebPage().getUrl().isEmpty() || !sideMenuItem.getWebPage().getUrl().toLowerCase().contains("pdf")) {
                        clearStack();
                        handleWebView(sideMenuItem);
                    } else {
                        closeLeftMenu();
                        getMainActivity().openPdfLink(sideMenuItem);
                    }
                } else {
                    getMainActivity().handleEventListener(sideMenuItem);
                }
                sendRefreshBroadCast(sideMenuItem);
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * Sends a local broadcast whose "event" extra holds the item as JSON. LocalBroadcastManager
     * delivers it only to receivers registered in this app process, letting the side menu mark
     * this item.
     */
    private void sendRefreshBroadCast(SideMenuItem sideMenuItem) {
        try {
            Intent intent = new Intent("com.nsplus.refresh_side_menu");
            Gson gson = this.gson;
            intent.putExtra("event", !(gson instanceof Gson) ? gson.toJson(sideMenuItem) : GsonInstrumentation.toJson(gson, sideMenuItem));
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    public ArrayList<EventExtended> getEventsList() {
        return this.eventsList;
    }

    public HomeWrapper getHomeWrapper() {
        return this.homeWrapper;
    }

    @Override
    public Member getMember() {
        return this.member;
    }

    public Hashtable<Integer, ArrayList<MemberEventReservation>> getMemberEventReservations() {
        return this.memberEventReservations;
    }

    public int getTotalPages() {
        return this.totalPages;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        handleBottomMenu(HomeFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (prefHelper.getSettingsConfiguration() == null) {
            // The responses in both callbacks are cast to SettingsConfiguration, so the caller
            // must deliver that type. A null response is skipped.
            getMainActivity().getAppConfigurations(showGpsDialog, response -> {
                if (response != null) {
                    handleMic((SettingsConfiguration) response);
                }
            });
        } else {
            Configuration.getInstance().getClient().setUnit(prefHelper.getSettingsConfiguration().getCurrencySymbol());
        }
        getMainActivity().getAppConfigurations(!showGpsDialog, response -> {
            if (response != null) {
                handleMic((SettingsConfiguration) response);
                getMainActivity().showPrivacyPolicyDialog();
            }
        });
        // Kept for setEventListeners and onDestroyView, which add and remove the badge observer on
        // this application's observable.
        this.baseApplication = (BaseApplication) getActivity().getApplication();
        this.bottomMenuItems = new ArrayList();
        this.eventManager = new EventManagerExtended(getActivity());
        this.sideMenuManager = new SideMenuItemManager(getActivity());
        this.statementManager = new StatementManager(getActivity());
        this.notificationManagerNS = new NotificationManagerNS(getActivity());
        // The adapter starts with a null list and has this fragment as its item-click callback,
        // which leads to onItemClicked. It is created here rather than with the view, so the same
        // adapter and its items are reattached in onViewCreated whenever the view is rebuilt.
        this.adapterViewPager = new CustomPagerAdapter(getActivity(), null, this);
        this.conciergeManager = new ConciergeManager(getActivity());
        this.memberManager = new MemberManager(getActivity());
        initDiningEventsLists();
        // Created only when absent, so handleBanners can always clear and refill it.
        if (this.eventsList == null) {
            this.eventsList = new ArrayList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, this.view);
        return this.view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        baseApplication.getBadgeCounterObservable().deleteObserver(this);
    }

    @Override
    public void onItemClicked(Object object) {
        if (!clickedAgain()) {
            setmLastClickTime(getSystemClockTime());
            handleEventNavigation(object);
        }
    }

    @Override
    public void onPermissionsGranted(boolean isGranted, String message) {
        Utilities.log(new Exception(message));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            setCustomTopBar(this.topBar);
            Utilities.log("HomeFragment", "OnResumeCalled(");
            if (getMainActivity().getHomeWrapper() != null) {
                setHomeWrapper(getMainActivity().getHomeWrapper());
            }
            loadUnreadNotifications(Configuration.getInstance().getMember().getMemberId());
            setHomeFromSideMenu();
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        cancelTimer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Utilities.log("HomeFragment", "OnViewCreated");
        setMember(Configuration.getInstance().getMember());
        this.vpPagerEvents = (ViewPager) view.findViewById(R.id.viewpager);
        // Colour 0 is fully transparent ARGB, so whatever is behind the pager shows through.
        this.vpPagerEvents.setBackgroundColor(0);
        this.vpPagerEvents.setAdapter(this.adapterViewPager);
        this.adapterViewPager.notifyDataSetChanged();
        this.mIndicator = (CirclePageIndicator) view.findViewById(R.id.indicator);
        this.mIndicator.setViewPager(this.vpPagerEvents);
        // Color.parseColor throws IllegalArgumentException for a malformed colour code. Nothing
        // here catches it, so the theme's primary colour must be a valid code.
        this.mIndicator.setFillColor(Color.parseColor(this.theme.getPalette().getPrimaryColor().getColorCode()));
        initAutoScroll();
        getHomeData(true);
        getDeviceToken();
        addSwipeListener();
        loadUnreadNotifications(Configuration.getInstance().getMember().getMemberId());
    }

    public void setBottomMenuItems(ArrayList<SideMenuItem> bottomMenuItems) {
        this.bottomMenuItems = bottomMenuItems;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {
        super.setCustomTopBar(customTopBar);
        this.topBar = customTopBar;
        if (customTopBar != null) {
            // the home shows no title, as the home shell does, not the last screen's
            customTopBar.setTitle("");
            try {
                ImageView imgClub = customTopBar.getClubImage();
                if (Utilities.picasso(getActivity()) != null) {
                    Utilities.displayImage(getActivity(), getImageLogoUrl(), imgClub);
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    public void setHomeWrapper(HomeWrapper homeWrapper) {
        this.homeWrapper = homeWrapper;
    }

    @Override
    public void setMember(Member member) {
        this.member = member;
    }

    public void setMemberEventReservations(Hashtable<Integer, ArrayList<MemberEventReservation>> memberEventReservations) {
        this.memberEventReservations = memberEventReservations;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void update(Observable observable, final Object response) {
        if (response != null) {
            getMainActivity().runOnUiThread(new Runnable() {
                public void run() {
                    setNotificationsSize(Integer.parseInt((String) response));
                }
            });
        }
    }

    @Override
    protected void applyFragmentTheme() {
        ThemeColor fontColor = this.theme.getHomePageTheme().getFontTile();
        this.themeManager.applyBackgroundColor(this.linWelcomeNote, this.theme.getHomePageTheme().getPaletteWelcomeMsg());
        this.themeManager.applyCustomFontColor(this.txtWelcomeNote, this.theme.getHomePageTheme().getFontWelcomeMsg());
        this.themeManager.applyBackgroundColor(this.linZero, this.theme.getHomePageTheme().getTile1());
        this.themeManager.applyCustomFontColor(this.txtZero, fontColor);
        this.themeManager.applyIconsColorFilterCustomColor(this.imgZero, fontColor);
        this.themeManager.applyBackgroundColor(this.linOne, this.theme.getHomePageTheme().getTile2());
        this.themeManager.applyCustomFontColor(this.txtOne, fontColor);
        this.themeManager.applyIconsColorFilterCustomColor(this.imgOne, fontColor);
        this.themeManager.applyBackgroundColor(this.linTwo, this.theme.getHomePageTheme().getTile3());
        this.themeManager.applyCustomFontColor(this.txtTwo, fontColor);
        this.themeManager.applyIconsColorFilterCustomColor(this.imgTwo, fontColor);
        this.themeManager.applyBackgroundColor(this.linThree, this.theme.getHomePageTheme().getTile4());
        this.themeManager.applyCustomFontColor(this.txtThree, fontColor);
        this.themeManager.applyIconsColorFilterCustomColor(this.imgThree, fontColor);
        this.themeManager.applyIconsColorFilter(this.imgMic, this.theme.getTypography().getFontColor().getFontPrimaryColor().getColorCode());
    }

    /**
     * Runs only while the fragment is added. Items fill slots by index, so 0 goes to linZero and 3
     * to linThree; a list of 6 fills four tiles and skips the last two. For each tile, a decoded
     * base64 bitmap wins, then a drawable id above 0 through Picasso, then the item's image URL.
     */
    private void loadBottomMenu(ArrayList<SideMenuItem> sideMenuItems) {
        if (isAdded()) {
            int homeDefaultIcon = R.drawable.ic_home_default;
            int i2 = 0;
            while (i2 < sideMenuItems.size()) {
                SideMenuItem sideMenuItem = sideMenuItems.get(i2);
                // The icon is decoded only when the item carries a non-empty icon image.
                if (!Utilities.isNullOrEmpty(sideMenuItem.getIconImage())) {
                    Bitmap bitmap = Utilities.getBitmapFromBase64(sideMenuItem.getIconImage());
                    if (bitmap != null) {
                        sideMenuItem.setDynamicIcon(bitmap);
                    }
                }
                // A web-page item switches the Picasso placeholder to the web-page default icon.
                if (sideMenuItem.getWebPage() != null) {
                    homeDefaultIcon = R.drawable.ic_web_page_default;
                }
                RequestCreator _picasso;
                switch (i2) {
                    case 0:
                        linZero.setTag(sideMenuItems.get(i2));
                        txtZero.setText(sideMenuItems.get(i2).getAppMenuItemName());
                        // The tag and the label are set even when no Picasso instance is
                        // available; only the icon is skipped then.
                        if (Utilities.picasso(getActivity()) != null) {
                            if (sideMenuItems.get(i2).getDynamicIcon() == null) {
                                // A resource above 0 was set by handleBottomMenu. An item that
                                // took the web-page icon branch there keeps its default resource
                                // and arrives here with an image URL instead, so it goes through
                                // displayImage.
                                if (sideMenuItems.get(i2).getImageResource() > 0) {
                                    _picasso = Utilities.picasso(getActivity()).load(sideMenuItems.get(i2).getImageResource()).placeholder(homeDefaultIcon);
                                    ImageView imgZero = this.imgZero;
                                    _picasso.into(imgZero);
                                    break;
                                }
                                Utilities.displayImage(getActivity(), sideMenuItems.get(i2).getImageUrl(), this.imgZero, homeDefaultIcon);
                                break;
                            }
                            this.imgZero.setImageBitmap(sideMenuItems.get(i2).getDynamicIcon());
                            break;
                        }
                        break;
                    case 1:
                        linOne.setTag(sideMenuItems.get(i2));
                        txtOne.setText(sideMenuItems.get(i2).getAppMenuItemName());
                        if (Utilities.picasso(getActivity()) != null) {
                            if (sideMenuItems.get(i2).getDynamicIcon() == null) {
                                if (sideMenuItems.get(i2).getImageResource() > 0) {
                                    _picasso = Utilities.picasso(getActivity()).load(sideMenuItems.get(i2).getImageResource()).placeholder(homeDefaultIcon);
                                    ImageView imgOne = this.imgOne;
                                    _picasso.into(imgOne);
                                    break;
                                }
                                Utilities.displayImage(getActivity(), sideMenuItems.get(i2).getImageUrl(), this.imgOne, homeDefaultIcon);
                                break;
                            }
                            this.imgOne.setImageBitmap(sideMenuItems.get(i2).getDynamicIcon());
                            break;
                        }
                        break;
                    case 2:
                        linTwo.setTag(sideMenuItems.get(i2));
                        txtTwo.setText(sideMenuItems.get(i2).getAppMenuItemName());
                        if (Utilities.picasso(getActivity()) != null) {
                            if (sideMenuItems.get(i2).getDynamicIcon() == null) {
                                if (sideMenuItems.get(i2).getImageResource() > 0) {
                                    _picasso = Utilities.picasso(getActivity()).load(sideMenuItems.get(i2).getImageResource()).placeholder(homeDefaultIcon);
                                    ImageView imgTwo = this.imgTwo;
                                    _picasso.into(imgTwo);
                                    break;
                                }
                                Utilities.displayImage(getActivity(), sideMenuItems.get(i2).getImageUrl(), this.imgTwo, homeDefaultIcon);
                                break;
                            }
                            this.imgTwo.setImageBitmap(sideMenuItems.get(i2).getDynamicIcon());
                            break;
                        }
                        break;
                    case 3:
                        linThree.setTag(sideMenuItems.get(i2));
                        txtThree.setText(sideMenuItems.get(i2).getAppMenuItemName());
                        if (Utilities.picasso(getActivity()) != null) {
                            if (sideMenuItems.get(i2).getDynamicIcon() == null) {
                                if (sideMenuItems.get(i2).getImageResource() > 0) {
                                    _picasso = Utilities.picasso(getActivity()).load(sideMenuItems.get(i2).getImageResource()).placeholder(homeDefaultIcon);
                                    ImageView imgThree = this.imgThree;
                                    _picasso.into(imgThree);
                                    break;
                                }
                                Utilities.displayImage(getActivity(), sideMenuItems.get(i2).getImageUrl(), this.imgThree, homeDefaultIcon);
                                break;
                            }
                            this.imgThree.setImageBitmap(sideMenuItems.get(i2).getDynamicIcon());
                            break;
                        }
                        break;
                    default:
                        break;
                }
                i2++;
            }
            return;
        }
        Utilities.log(MemberCheckInFragment.class.getSimpleName(), "Views are null Handled");
    }

    /**
     * The adapter's items are cleared and replaced by the given list, and the same list is kept
     * for the single-tap lookup in addSwipeListener.
     */
    private void loadBanners(ArrayList<EventExtended> sideMenuItems) {
        this.eventsInViewPager = sideMenuItems;
        this.adapterViewPager.clearList();
        this.adapterViewPager.addAllItems(sideMenuItems);
    }

    /**
     * Type 2 banners are announcements. Other events open the dining screen only when their id is
     * in diningEvents and the client unique id equals "jc" ignoring case; otherwise they open
     * event details, unless the main activity handles the event as a web view. For example, id 64
     * with client "JC" opens dining, while id 64 for another client opens details.
     */
    private void handleEventNavigation(Object object) {
        if (object instanceof EventExtended) {
            EventExtended event = (EventExtended) object;
            BaseFragment fragment;
            if (event.getType() == 2) {
                loadAnnouncements(event);
            } else if (!this.diningEvents.contains(Integer.valueOf(event.getEventId())) || !Configuration.getInstance().getClient().getUniqueId().equalsIgnoreCase("jc")) {
                if (!getMainActivity().checkForEventWebview(event.getEventId())) {
                    // The reservation id stays 0 unless the member holds a reservation for this
                    // event, in which case the first one in the list is used.
                    int reservationId = 0;
                    if (!(this.memberEventReservations.isEmpty() || this.memberEventReservations.get(Integer.valueOf(event.getEventId())) == null)) {
                        reservationId = ((MemberEventReservation) ((ArrayList) this.memberEventReservations.get(Integer.valueOf(event.getEventId()))).get(0)).getReservationId();
                    }
                    new EventDetailsFragmentExtended();
                    fragment = EventDetailsFragmentExtended.newInstance(event.getEventId(), 2, reservationId);
                    replaceFragment(fragment);
                }
            } else {
                fragment = new DiningOldDesignFragment();
                replaceFragment(fragment);
            }
        }
    }

    /**
     * Safe to call repeatedly: once the timer is cancelled and the field set to null, later calls
     * do nothing.
     */
    private void cancelTimer() {
        if (this.swipeTimer != null) {
            this.swipeTimer.cancel();
            this.swipeTimer = null;
        }
    }

    /**
     * The first tick comes after getTime() milliseconds and then repeats at that interval. A
     * period of 0 makes Timer.schedule throw, which is logged here, and no timer runs.
     */
    private void initAutoScroll() {
        try {
            cancelTimer();
            this.swipeTimer = new Timer();
            this.swipeTimer.schedule(new TimerTask() {
                public void run() {
                    // TimerTask runs on the timer's own thread, and the ViewPager must be changed
                    // on the UI thread, so each tick is posted there.
                    getMainActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            // The index advances by one and wraps to 0 when it equals totalPages.
                            // With 3 banners totalPages is 2, so the order is 0, 1, 2, 0. With no
                            // banners both are 0 and the index stays at 0.
                            HomeFragment.this.setCurrentIndex(HomeFragment.this.getCurrentIndex() == HomeFragment.this.getTotalPages() ? 0 : HomeFragment.this.getCurrentIndex() + 1);
                            HomeFragment.this.vpPagerEvents.setCurrentItem(HomeFragment.this.getCurrentIndex(), true);
                        }
                    });
                }
            }, getTime(), getTime());
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Chooses the screen from the announcement's event type id, and the description field carries
     * that type's payload. Any exception is logged and nothing opens.
     */
    public void loadAnnouncements(EventExtended eventExtended) {
        if (eventExtended != null) {
            try {
                SideMenuItem sideMenuItem;
                WebPage webPage;
                Bundle bundle;
                Gson gson;
                BaseFragment fragment;
                switch (eventExtended.getEventTypeId()) {
                    case 1:
                        // Type 1: the description must be a decimal event id, and anything else
                        // throws NumberFormatException. A Notification is built whose detail is
                        // the JSON of an EventExtended holding only that id, and it is handed to
                        // the main activity's dynamic navigation.
                        EventExtended details = new EventExtended(Integer.parseInt(eventExtended.getDescription()));
                        Notification notification = new Notification();
                        Gson gson2 = this.gson;
                        notification.setDetail(!(gson2 instanceof Gson) ? gson2.toJson(details) : GsonInstrumentation.toJson(gson2, details));
                        getMainActivity().handleEventDynamicNavigation(notification, getMemberId());
                        return;
                    case 2:
                        sideMenuItem = new SideMenuItem();
                        webPage = new WebPage();
                        sideMenuItem.setAppMenuItemName(eventExtended.getName());
                        webPage.setUrl(eventExtended.getDescription());
                        // Type 2 opens the PDF page with the stored settings' SSO parameters as
                        // page parameters. It opens only when homeInfo, the stored settings and
                        // their SSO map are all present; otherwise nothing happens.
                        if (!(this.homeInfo == null || prefHelper.getSettingsConfiguration() == null || prefHelper.getSettingsConfiguration().getSsoParameters() == null)) {
                            ArrayList<PageParameterKeyValue> paramsList = new ArrayList();
                            for (Map.Entry<String, String> entry : prefHelper.getSettingsConfiguration().getSsoParameters().entrySet()) {
                                Utilities.logSystem("Key: " + entry.getKey());
                                PageParameterKeyValue parameterKeyValue = new PageParameterKeyValue();
                                parameterKeyValue.setKey(entry.getKey());
                                parameterKeyValue.setValue(entry.getValue());
                                paramsList.add(parameterKeyValue);
                            }
                            webPage.setPageParameterKeyValue(paramsList);
                            sideMenuItem.setWebPage(webPage);
                            bundle = new Bundle();
                            String str = KEY_WEB_VIEW;
                            gson = this.gson;
                            bundle.putString(str, !(gson instanceof Gson) ? gson.toJson(sideMenuItem) : GsonInstrumentation.toJson(gson, sideMenuItem));
                            fragment = PdfPageFragment.newInstance();
                            fragment.setArguments(bundle);
                            replaceFragment(fragment);
                            return;
                        }
                        return;
                    case 3:
                        sideMenuItem = new SideMenuItem();
                        webPage = new WebPage();
                        sideMenuItem.setAppMenuItemName(eventExtended.getName());
                        ArrayList<PageParameterKeyValue> paramsList = new ArrayList();
                        // Type 3 always opens the web page. It attaches the SSO parameters from
                        // homeInfo only when the announcement asks for them through
                        // isConnectPageInURL; otherwise the parameter list is left empty.
                        if (!(this.homeInfo == null || this.homeInfo.getSsoParameters() == null || !eventExtended.isConnectPageInURL())) {
                            for (Map.Entry entry : this.homeInfo.getSsoParameters().entrySet()) {
                                PageParameterKeyValue parameterKeyValue = new PageParameterKeyValue();
                                Utilities.logSystem("Key: " + ((String) entry.getKey()));
                                parameterKeyValue.setKey((String) entry.getKey());
                                parameterKeyValue.setValue((String) entry.getValue());
                                paramsList.add(parameterKeyValue);
                            }
                        }
                        webPage.setPageParameterKeyValue(paramsList);
                        webPage.setUrl(eventExtended.getDescription());
                        sideMenuItem.setWebPage(webPage);
                        bundle = new Bundle();
                        String str2 = KEY_WEB_VIEW;
                        gson = this.gson;
                        bundle.putString(str2, !(gson instanceof Gson) ? gson.toJson(sideMenuItem) : GsonInstrumentation.toJson(gson, sideMenuItem));
                        fragment = WebPageFragment.newInstance();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment);
                        return;
                    case 4:
                        // Type 4 shows the name and description as offline content.
                        replaceFragment(OfflineContentWebPageFragment.newInstance(new GeneralDetails(eventExtended.getName(), eventExtended.getDescription())));
                        return;
                    case 5:
                        sideMenuItem = new SideMenuItem();
                        webPage = new WebPage();
                        sideMenuItem.setAppMenuItemName(eventExtended.getName());
                        webPage.setUrl(eventExtended.getDescription());
                        // Type 5 is like type 3, but the SSO parameters from homeInfo are
                        // required. Without them nothing opens.
                        if (this.homeInfo != null && this.homeInfo.getSsoParameters() != null) {
                            ArrayList<PageParameterKeyValue> paramsList2 = new ArrayList();
                            for (Map.Entry entry2 : this.homeInfo.getSsoParameters().entrySet()) {
                                Utilities.logSystem("Key: " + ((String) entry2.getKey()));
                                PageParameterKeyValue parameterKeyValue2 = new PageParameterKeyValue();
                                parameterKeyValue2.setKey((String) entry2.getKey());
                                parameterKeyValue2.setValue((String) entry2.getValue());
                                paramsList2.add(parameterKeyValue2);
                            }
                            webPage.setPageParameterKeyValue(paramsList2);
                            sideMenuItem.setWebPage(webPage);
                            Bundle bundle2 = new Bundle();
                            String str3 = KEY_WEB_VIEW;
                            Gson gson3 = this.gson;
                            bundle2.putString(str3, !(gson3 instanceof Gson) ? gson3.toJson(sideMenuItem) : GsonInstrumentation.toJson(gson3, sideMenuItem));
                            fragment = WebPageFragment.newInstance();
                            fragment.setArguments(bundle2);
                            replaceFragment(fragment);
                            return;
                        }
                        return;
                    default:
                        // Any other type shows the image viewer, but only when an image URL is
                        // present. A null or empty description becomes an empty string.
                        ImageInfo imageInfo = new ImageInfo();
                        if (!(eventExtended.getImageUrl() == null || eventExtended.getImageUrl() == null)) {
                            imageInfo.setImageUrl(eventExtended.getImageUrl());
                            imageInfo.setTitle(eventExtended.getName());
                            imageInfo.setImageDescription((eventExtended.getDescription() == null || eventExtended.getDescription().isEmpty()) ? "" : eventExtended.getDescription());
                            getMainActivity().showImageView(imageInfo, false);
                        }
                        return;
                }
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    /**
     * The loader, when requested, is hidden in the callback whatever the response was. A valid
     * reply sets callback1, stores homeWrapper, builds the banner if home info has already
     * arrived, and fills the tiles. An invalid reply shows the server's message. An exception
     * thrown before the request is sent finishes the main activity.
     */
    private void getHomeData(final boolean showLoader) {
        try {
            if (showLoader) {
                showLoader();
            }
            if (this.sideMenuManager != null) {
                this.sideMenuManager.getHomePageData(Configuration.getInstance().getMember().getMemberId(), new OnFetchData() {
                    public void receivedData(Response response) {
                        if (showLoader) {
                            HomeFragment.this.hideLoader();
                        }
                        if (response.isValid()) {
                            callback1 = true;
                            homeWrapper = (HomeWrapper) response.getResponse();
                            if (homeWrapper != null) {
                                if (homeWrapper.getBannerEvents() != null) {
                                    // The flags are passed as arguments, and
                                    // validateForAnnouncements uses the parameters rather than the
                                    // fields of the same name.
                                    validateForAnnouncements(callback1, callback2, homeWrapper.getBannerEvents());
                                }
                            }
                            // The surrounding try only covers code that runs before the request
                            // is sent, so a null homeWrapper is skipped here.
                            if (homeWrapper != null) {
                                handleBottomMenu(homeWrapper.getHomeViewTiles());
                            }
                        } else {
                            showToast(response.getResponseMessage());
                        }
                    }
                });
            }
        } catch (Exception e) {
            Utilities.log(e);
            getMainActivity().finish();
        }
    }

    /**
     * Assigns each tile a drawable from its app menu item id. An id with no case gets the web
     * page's own icon URL when it has one, with setImageResource skipped by continue, and
     * otherwise the generic web-page icon. A null or empty list changes nothing, so the tiles keep
     * their previous state.
     */
    private void handleBottomMenu(ArrayList<SideMenuItem> sideMenuItems) {
        if (sideMenuItems != null && !sideMenuItems.isEmpty()) {
            setBottomMenuItems(sideMenuItems);
            Iterator it = sideMenuItems.iterator();
            while (it.hasNext()) {
                SideMenuItem sideMenuItem = (SideMenuItem) it.next();
                int resourceID;
                switch (sideMenuItem.getAppMenuItemId()) {
                    case 1:
                        resourceID = R.drawable.ic_member_placeholder;
                        break;
                    case 2:
                        resourceID = R.drawable.ic_module_2;
                        break;
                    case 3:
                        resourceID = R.drawable.ic_module_3;
                        break;
                    case 21:
                        resourceID = R.drawable.ic_tee_time;
                        break;
                    case 23:
                        resourceID = R.drawable.ic_reservation;
                        break;
                    case 29:
                        resourceID = R.drawable.ic_spa;
                        break;
                    case 31:
                        resourceID = R.drawable.ic_module_31;
                        break;
                    case 32:
                        resourceID = R.drawable.ic_dining;
                        break;
                    case 100:
                        resourceID = R.drawable.ic_member_picture;
                        break;
                    case 111:
                    case 116:
                        resourceID = R.drawable.ic_module_111;
                        break;
                    case 112:
                        resourceID = R.drawable.ic_module_112;
                        break;
                    case 117:
                        resourceID = R.drawable.ic_module_117;
                        break;
                    case 119:
                        resourceID = R.drawable.ic_module_119;
                        break;
                    case 120:
                        resourceID = R.drawable.ic_module_120;
                        break;
                    case 121:
                        resourceID = R.drawable.ic_module_121;
                        break;
                    case 123:
                        resourceID = R.drawable.ic_module_123;
                        break;
                    case 124:
                        resourceID = R.drawable.ic_module_124;
                        break;
                    case 210:
                        resourceID = R.drawable.ic_activities;
                        break;
                    default:
                        if (sideMenuItem.getWebPage() != null) {
                            WebPage webPage = sideMenuItem.getWebPage();
                            if (webPage.getImageIcon() != null) {
                                // Web pages with their own icon use the icon URL instead of a resource
                                sideMenuItem.setImageUrl(webPage.getImageIcon().getImageInfo());
                                continue;
                            }
                        }
                        resourceID = R.drawable.ic_web_page_default;
                        break;
                }
                sideMenuItem.setImageResource(resourceID);
            }
            loadBottomMenu(sideMenuItems);
        }
    }

    /**
     * The gesture detector only observes touches. The touch listener returns false, so the
     * ViewPager still receives every touch and scrolls normally.
     */
    private void addSwipeListener() {
        OnSwipeListener onSwipeListener = new OnSwipeListener() {
            public boolean onSwipe(Direction direction) {
                // A single tap opens the banner at the pager's current item, looked up in
                // eventsInViewPager.
                if (direction == Direction.single_click) {
                    Utilities.log(HomeFragment.class.getSimpleName(), "Single Click");
                    handleEventNavigation(eventsInViewPager.get(vpPagerEvents.getCurrentItem()));
                    return false;
                } else if (direction == Direction.left) {
                    Utilities.log(HomeFragment.class.getSimpleName(), "LEFT");
                    initAutoScroll();
                    return false;
                } else if (direction == Direction.right) {
                    Utilities.log(HomeFragment.class.getSimpleName(), "RIGHT");
                    setRightIndex();
                    initAutoScroll();
                    return false;
                } else if (direction == Direction.up) {
                    return false;
                } else {
                    if (direction == Direction.down) {
                        return false;
                    }
                    return super.onSwipe(direction);
                }
            }
        };
        final GestureDetectorCompat gestureDetector = new GestureDetectorCompat(getActivity(), onSwipeListener);
        this.vpPagerEvents.setOnTouchListener(new android.view.View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
    }

    /**
     * Only index 0 is changed: it becomes totalPages minus one, so with totalPages 3 the index
     * becomes 2. Any other index is left as it is.
     */
    private void setRightIndex() {
        int tempCurrentIndex = getCurrentIndex();
        if (tempCurrentIndex == 0) {
            setCurrentIndex(getTotalPages() - 1);
        }
    }

    /**
     * Picks a logo URL by screen density. 120 and 160 dpi use a constant URL. 213 and 240 use the
     * HDPI logo and 280 and 320 the XHDPI logo. Every other density, including 420 dpi, uses the
     * XXHDPI logo. When no settings or no matching logo is stored, an empty string is returned.
     */
    private String getImageLogoUrl() {
        switch (getResources().getDisplayMetrics().densityDpi) {
            case 120:
            case 160:
                return Constants.LOGO_HDPI;
            case 213:
            case 240:
                if (prefHelper.getSettingsConfiguration() == null || prefHelper.getSettingsConfiguration().getAndroidHDPILogo() == null) {
                    return "";
                }
                return prefHelper.getSettingsConfiguration().getAndroidHDPILogo().getImageInfo();
            case 280:
            case 320:
                if (prefHelper.getSettingsConfiguration() == null || prefHelper.getSettingsConfiguration().getAndroidXHDPILogo() == null) {
                    return "";
                }
                return prefHelper.getSettingsConfiguration().getAndroidXHDPILogo().getImageInfo();
            case 360:
            case 400:
            case 420:
            case 480:
                if (prefHelper.getSettingsConfiguration() == null || prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() == null) {
                    return "";
                }
                return prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();
            case 560:
            case 640:
                if (prefHelper.getSettingsConfiguration() == null || prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() == null) {
                    return "";
                }
                return prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();
            default:
                if (prefHelper.getSettingsConfiguration() == null || prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo() == null) {
                    return "";
                }
                String url = prefHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo();
                return (url == null || url.isEmpty()) ? "" : url;
        }
    }

    /**
     * The configured scroll time is read in seconds and turned into milliseconds, so 7 gives 7000.
     * When no settings are stored, or reading them throws, WAIT_TIME is used.
     */
    private long getTime() {
        try {
            if (prefHelper.getSettingsConfiguration() != null) {
                return prefHelper.getSettingsConfiguration().getHomeScrollTime() * 1000;
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return WAIT_TIME;
    }

    /**
     * When events or announcements exist, eventsList is refilled, totalPages becomes size minus
     * one, the reservation table is rebuilt, and the adapter is reloaded. Otherwise the banner
     * area is hidden and a single default image is shown in its place.
     */
    private void handleBanners(EventsWrapperExtended eventsWrapperExtended) {
        try {
            if (eventsWrapperExtended != null && eventsWrapperExtended.getEvents() != null && eventsWrapperExtended.getEvents().size() > 0 || (eventsWrapperExtended.getAnnouncements() != null && !eventsWrapperExtended.getAnnouncements().isEmpty())) {
                getEventsList().clear();
                getEventsList().addAll(getAllEventsAndAnnouncements(eventsWrapperExtended));
                setTotalPages(getEventsList().size() - 1);
                setMemberEventReservations(this.eventManager.parseEventReservationsListToHashTable(eventsWrapperExtended.getMemberReservations()));
                loadBanners(getEventsList());
                return;
            }
            this.relBanners.setVisibility(View.GONE);
            this.imgDefaultBanner.setVisibility(View.VISIBLE);
            if (Utilities.picasso(getActivity()) != null && getBannerImageUrl() != null) {
                // The default banner's URL goes through Utilities.getEncryptedImageUrl before
                // loading, and the placeholder colour shows until the image arrives.
                Utilities.picasso(getActivity()).load(Utilities.getEncryptedImageUrl(getBannerImageUrl())).placeholder(R.color.home_banner_placeholder).into(this.imgDefaultBanner);
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * Uses the home-page image from the stored settings, or the client's no-banner image when no
     * settings are stored.
     */
    private String getBannerImageUrl() {
        if (prefHelper.getSettingsConfiguration() != null) {
            return prefHelper.getSettingsConfiguration().getHomePage().getImageInfo();
        }
        return Configuration.getInstance().getClient().getNoBannerImageURL();
    }

    /**
     * Reads the current Firebase instance token. A non-null token is logged and passed to the main
     * activity to upload; a null one is only logged.
     */
    private void getDeviceToken() {
        try {
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            if (refreshedToken != null) {
                String str = HomeFragment.class.getSimpleName();
                Log.d(str, refreshedToken + "");
                getMainActivity().updateDeviceToken(refreshedToken);
                return;
            }
            Log.d(HomeFragment.class.getSimpleName(), "NULL TOKEN");
        } catch (Exception e) {
            Log.d(HomeFragment.class.getSimpleName(), "Unable to upload device token");
            Utilities.log(e);
        }
    }

    /**
     * Builds the banner list with announcements first, each mapped through Mapper.from, and events
     * after them. Announcements that map to null are dropped. Any exception is logged and returns
     * what was collected so far, so a bad URL keeps only the announcements added before it.
     */
    private ArrayList<EventExtended> getAllEventsAndAnnouncements(EventsWrapperExtended eventsWrapperExtended) {
        ArrayList<EventExtended> testList = new ArrayList();
        try {
            if (!(eventsWrapperExtended.getAnnouncements() == null || eventsWrapperExtended.getAnnouncements().isEmpty())) {
                for (ClubAnnouncement announcement : eventsWrapperExtended.getAnnouncements()) {
                    EventExtended eventExtended = Mapper.from(announcement);
                    if (eventExtended != null) {
                        if (!(prefHelper.getSettingsConfiguration() == null || prefHelper.getSettingsConfiguration().getSsoParameters() == null)) {
                            // Each SSO entry is appended to the image URL as a query parameter,
                            // rebuilding the URL one entry at a time, so an image at /a.png with
                            // entries k=v and m=n becomes /a.png?k=v&m=n.
                            for (Map.Entry<String, String> entry : prefHelper.getSettingsConfiguration().getSsoParameters().entrySet()) {
                                URIBuilder build = new URIBuilder(eventExtended.getImageUrl());
                                build.addParameter(entry.getKey(), entry.getValue());
                                eventExtended.setImageUrl(build.toString());
                            }
                        }
                        testList.add(eventExtended);
                    }
                }
            }
            if (!(eventsWrapperExtended.getEvents() == null || eventsWrapperExtended.getEvents().isEmpty())) {
                testList.addAll(eventsWrapperExtended.getEvents());
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return testList;
    }

    /**
     * Builds the banner only when both arrival flags are true. A single arrival just records
     * itself and waits for the other.
     */
    public void validateForAnnouncements(boolean callback1, boolean callback2, EventsWrapperExtended eventsWrapperExtended) {
        if (callback1 && callback2) {
            handleBanners(eventsWrapperExtended);
        }
    }

    /**
     * Event ids that handleEventNavigation sends to the dining screen. They are added in onCreate.
     */
    private void initDiningEventsLists() {
        this.diningEvents.add(Integer.valueOf(665));
        this.diningEvents.add(Integer.valueOf(663));
        this.diningEvents.add(Integer.valueOf(266));
        this.diningEvents.add(Integer.valueOf(131));
        this.diningEvents.add(Integer.valueOf(66));
        this.diningEvents.add(Integer.valueOf(64));
        this.diningEvents.add(Integer.valueOf(63));
        this.diningEvents.add(Integer.valueOf(61));
        this.diningEvents.add(Integer.valueOf(60));
    }

    /**
     * Finds the first side-menu item whose app menu item id is 112 and broadcasts it so the side
     * menu can refresh. The loop stops at the first match.
     */
    private void setHomeFromSideMenu() {
        try {
            if (getMainActivity().getSideMenuItems() != null) {
                int i = 0;
                while (i < getMainActivity().getSideMenuItems().size()) {
                    if (getMainActivity().getSideMenuItems().get(i).getAppMenuItemId() == 112) {
                        sendRefreshBroadCast(getMainActivity().getSideMenuItems().get(i));
                        return;
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
    }

    /**
     * The top-bar counter is updated only when the side menu reports this fragment as the current
     * top fragment and the bar is set. The launcher badge is applied in every case, and failures
     * are logged.
     */
    private void setNotificationsSize(int size) {
        try {
            if (SideMenuFragment.currentTopFragment.equalsIgnoreCase(HomeFragment.class.getSimpleName()) && this.topBar != null) {
                this.topBar.setNotificationsCounterForClubNow1_0(size, this);
            }
            ShortcutBadger.applyCount(getActivity(), size);
        } catch (Exception e) {
            Utilities.log(e);
        }
    }
}
