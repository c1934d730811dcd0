/*
 * Runs the new-design home screen: it inflates and binds the layout, creates a NewHomePOpsImpl
 * presenter, and implements NewHomeVOps so the presenter can fill three glance slots, the weather
 * panel, upcoming events, announcements, a background video or banner, the logo, the member name
 * and picture, and the notification and check dots. Control flows from onCreate (settings
 * snapshot, fadeIn animation, configuration requests, device token) to onViewCreated (listeners,
 * presenter, animation, currency label), and then to presenter callbacks and user taps. The
 * presenter, the weatherIcons map and the pref helper's load-event flag are state shared between
 * these methods. The fragment also observes the application's badge-counter Observable between
 * setEventListeners and onDestroyView. Almost every method catches its own exceptions and passes
 * them to Utilities.log, so a failing step leaves the screen partly updated rather than crashing.
 */
package com.normevo.larchmont.newdesign.front.home;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.transition.Slide;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.firebase.iid.FirebaseInstanceId;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.PrimaryTextView;
import com.normevo.larchmont.customviews.TitleTextView;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.NewDesignsConstants;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dialogs.ConfirmationDialog;
import com.normevo.larchmont.fragments.HomeFragment;
import com.normevo.larchmont.fragments.NotificationsFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.event.UpcomingEvent;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.newdesign.feed.Feed;
import com.normevo.larchmont.model.newdesign.home.Glance;
import com.normevo.larchmont.model.newdesign.home.Weather;
import com.normevo.larchmont.newdesign.front.HomeAbstractFragment;
import com.normevo.larchmont.newdesign.front.check.CheckFragment;
import com.normevo.larchmont.newdesign.front.glances.GlancesFragmentNewDesign;
import com.normevo.larchmont.newdesign.front.glances.UpcomingEventsView;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Observable;
import java.util.Observer;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Plays three roles: the view side of the presenter contract, a click listener that is handed to
 * AnnouncementView and UpcomingEventsView as `this`, and an Observer of the badge counter.
 */
public class HomeFragmentNewDesign extends BaseFragment implements NewHomeVOps, View.OnClickListener, Observer {

    @BindView(R.id.imgGlances)
    ImageView imgGlances;

    @BindView(R.id.imgLogo)
    ImageView imgLogo;

    @BindView(R.id.imgProfile)
    ImageView imgProfile;

    @BindView(R.id.imgWeather)
    ImageView imgWeather;

    @BindView(R.id.txtDegrees)
    PrimaryTextView txtDegrees;

    @BindView(R.id.txtWinds)
    TextView txtWinds;

    @BindView(R.id.txtClubsName)
    TextView txtClubsName;

    @BindView(R.id.video)
    VideoView videoView;

    @BindView(R.id.txtHumidity)
    TextView txtHumidity;

    @BindView(R.id.txtOtherInfo)
    TextView txtOtherInfo;

    @BindView(R.id.imgRedCircle)
    TextView imgRedCircle;

    @BindView(R.id.imgCheck)
    TextView imgCheck;

    @BindView(R.id.imgBell)
    ImageView imgBell;

    @BindView(R.id.view)
    View viewDummy;

    @BindView(R.id.view1)
    View viewDummy1;

    @BindView(R.id.viewAnimation)
    View viewAnimation;

    @BindView(R.id.txtWelcomeMessage)
    PrimaryTextView txtWelcomeMessage;

    @BindView(R.id.txtBottomMessage)
    TitleTextView txtBottomMessage;

    @BindView(R.id.linBottomTop)
    LinearLayout linBottomTop;

    @BindView(R.id.linH1)
    LinearLayout linVideo;

    @BindView(R.id.linTopCenter)
    LinearLayout linTopCenter;

    @BindView(R.id.linBottomBottom)
    LinearLayout linBottomBottom;

    @BindView(R.id.linTop)
    LinearLayout linTop;

    @BindView(R.id.linLogo)
    LinearLayout linLogo;

    @BindView(R.id.linRow1)
    LinearLayout linRow1;

    @BindView(R.id.linBottom)
    LinearLayout linBottom;

    @BindView(R.id.linPart1)
    LinearLayout linPart1;

    @BindView(R.id.linPart2)
    LinearLayout linPart2;

    @BindView(R.id.linPart3)
    LinearLayout linPart3;

    @BindView(R.id.divider1)
    View linDivider1;

    @BindView(R.id.divider2)
    View linDivider2;

    @BindView(R.id.divider3)
    View linDivider3;

    @BindView(R.id.rel_parent)
    RelativeLayout relParent;

    @BindView(R.id.txtValue1)
    TitleTextView txtValue1;

    @BindView(R.id.txtValue1Description)
    PrimaryTextView txtValue1Description;

    @BindView(R.id.imgGlance1)
    ImageView imgGlance1;

    @BindView(R.id.txtValue2)
    TitleTextView txtValue2;

    @BindView(R.id.txtValue2Description)
    PrimaryTextView txtValue2Description;

    @BindView(R.id.imgGlance2)
    ImageView imgGlance2;

    @BindView(R.id.txtValue3)
    TitleTextView txtValue3;

    @BindView(R.id.txtValue3Description)
    PrimaryTextView txtValue3Description;

    @BindView(R.id.imgGlance3)
    ImageView imgGlance3;

    @BindView(R.id.relChecks)
    RelativeLayout relChecks;

    @BindView(R.id.linRight)
    LinearLayout linRight;

    @BindView(R.id.linEmpty)
    LinearLayout linEmpty;

    @BindView(R.id.linEvent)
    LinearLayout linEvent;

    @BindView(R.id.linUI)
    LinearLayout linUI;

    @BindView(R.id.linH2Bg)
    LinearLayout linH2Bg;

    @BindView(R.id.linWeather)
    LinearLayout linWeather;

    @BindView(R.id.linAnnouncement)
    LinearLayout linAnnouncement;

    @BindView(R.id.imgRedCircleCheck)
    TextView imgRedCircleCheck;

    @BindView(R.id.imgDefaultBanner)
    ImageView imgDefaultBanner;

    String degrees = "\u00B0";

    /**
     * Root view inflated in onCreateView; applyFragmentTheme sets the blurred home background on
     * it.
     */
    View view;
    public MemberProfileProperties profileProperties;

    private Slide transition;
    /**
     * Null until initPresenters runs from onViewCreated. Glance click listeners and
     * setCustomTopBar dereference it, and onDestroyView tells it to clean up.
     */
    private NewHomePOpsImpl presenter;
    /**
     * Set in onCreate. Its badge observable is subscribed to in setEventListeners and unsubscribed
     * in onDestroyView, so this field must be set before both.
     */
    private BaseApplication baseApplication;
    private AnnouncementView announcementView;
    /**
     * Built only by the reference-id-23 branch of setGlance while the load-event flag is true.
     * showUpComingEvents does nothing while this is null or holds no events.
     */
    private UpcomingEventsView upcomingEventsView;
    WebView webView;
    /**
     * Maps a weather icon code string to a bundled drawable. It is filled by addWeatherIcons and
     * read by showWeatherInfo, which leaves the previous image in place for a code not in the map.
     */
    private LinkedHashMap<String, Drawable> weatherIcons = new LinkedHashMap<>();
    /**
     * fadeIn is loaded in onCreate and used in setEventListeners. animSlideUp is loaded in
     * onViewCreated and animSlideDown in setEventListeners.
     */
    private Animation fadeIn, animSlideUp, animSlideDown;

    /**
     * Snapshot taken once in onCreate from the dock activity's pref helper. setCurrencySymbol
     * reads this copy, so it does not see settings saved later.
     */
    private SettingsConfiguration settingsConfiguration;

    /**
     * Builds the fragment with no arguments bundle, which matches getArgumentsData having nothing
     * to read.
     */
    public static BaseFragment newInstance() {
        BaseFragment fragment = new HomeFragmentNewDesign();
        return fragment;
    }

    @Override
    public void getArgumentsData() {

    }

    /**
     * @return The selected MenuItem, if it was found.
     * No guarantee that it will exists always.
     */
    public SideMenuItem getMenuItem(int keyPosition, ArrayList<SideMenuItem> menuItems) {
        // Linear scan that returns the first item whose app menu item id equals keyPosition. For
        // ids [5, 23, 23] and key 23, it returns the item at index 1. A null list, an empty list
        // or no match gives null, so callers such as setGlance and setDynamicGlanceImage must
        // handle null.
        if (menuItems != null && !menuItems.isEmpty()) {
            try {

                for (int k = 0; k < menuItems.size(); k++) {
                    if (menuItems.get(k).getAppMenuItemId() == keyPosition) {
                        return menuItems.get(k);
                    }
                }


            } catch (Exception ex) {
                // Any failure during the scan is logged, and the method falls through to return
                // null.
                Utilities.log(ex);
            }
        }
        return null;
    }

    @Override
    public void handleNavigation(SideMenuItem menu) {
        // Menu navigation is owned by the main activity; this fragment only forwards the item, and
        // a failure is logged.
        try {
            getMainActivity().handleMenuNavigation(menu);
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    public void hideAnnouncement() {
        try {
            // Collapses the announcement container only while it is visible; the completion
            // callback does nothing.
            if (linAnnouncement.getVisibility() == View.VISIBLE) {
                BaseFragment.collapseView(linAnnouncement, 0, 0, new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object data, int position) {

                    }
                });
            }
        } catch (Exception er) {
            Utilities.log(er);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Reads the settings through the static dock activity's pref helper, while the lines
            // below read the fragment's own prefHelper.
            settingsConfiguration = BaseApplication.dockActivity.prefHelper.getSettingsConfiguration();
            baseApplication = (BaseApplication) getActivity().getApplication();
            fadeIn = AnimationUtils.loadAnimation(getMainActivity(), R.anim.fade_in);
            // With no cached settings, it requests the app configuration with true and ignores the
            // callback. Otherwise it copies the cached currency symbol into the client
            // configuration's unit.
            if (prefHelper.getSettingsConfiguration() == null) {
                getMainActivity().getAppConfigurations(true, new OnItemClickCallback() {
                    @Override
                    public void onItemClicked(Object data) {
                    }
                });
            } else {
                Configuration.getInstance().getClient().setUnit(prefHelper.getSettingsConfiguration().getCurrencySymbol());

            }
            // Runs on every onCreate, after the branch above. When no settings were cached, two
            // configuration requests are made, and only this one's callback shows the privacy
            // policy dialog.
            getMainActivity().getAppConfigurations(false, new OnItemClickCallback() {
                @Override
                public void onItemClicked(Object data) {
                    getMainActivity().showPrivacyPolicyDialog();
                }
            });
            getDeviceToken();
        } catch (Exception er) {
            Utilities.log(er);

        }
    }

    private void getDeviceToken() {
        try {
            // FirebaseInstanceId.getToken returns the current token synchronously and gives null
            // when none has been generated yet. In that case nothing is sent, and only the log
            // line is written.
            String refreshedToken = FirebaseInstanceId.getInstance().getToken();
            if (refreshedToken != null) {
                Log.d(HomeFragment.class.getSimpleName(), "Device token received");
                getMainActivity().updateDeviceToken(refreshedToken);
            } else {
                Log.d(HomeFragment.class.getSimpleName(), "NULL TOKEN");

            }
        } catch (Exception er) {
            Log.d(HomeFragment.class.getSimpleName(), "Unable to upload device token");
            Utilities.log(er);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home_new_design, container, false);
        // Binding must happen here because every @BindView field stays null until it does, and all
        // later methods use those fields.
        ButterKnife.bind(this,
                view);
        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addObserver call in setEventListeners, so that badge updates stop
        // reaching this fragment once its views are destroyed.
        if (baseApplication != null) {
            baseApplication.getBadgeCounterObservable().deleteObserver(this);
        }
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Load the animations.
            animSlideUp = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);

            // Handle the UI events here.
            setEventListeners();

            // Init the presenter here.
            initPresenters();

            delayedAnimation();

            setCurrencySymbol();

            // When the activity was opened from a geofence notification, it builds a Glance with
            // reference id 119 and routes it through the presenter. This is the same path a tap on
            // a glance with that id takes, and it relies on initPresenters having just run.
            if (((DockActivity) getMainActivity()).isFromGeofenceNotification) {
                Glance glance = new Glance();
                glance.setReferenceId(119);
                presenter.manageNavigation(glance);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void setCustomTopBar(CustomTopBar customTopBar) {

        super.setCustomTopBar(customTopBar);
        try {
            // Acts only when the home tab index is active and this is the sole fragment on the
            // stack. It then clears and collapses the top bar and asks the presenter for the
            // member's glances. If this runs before onViewCreated, the presenter is null and no
            // glances are requested.
            if (HomeAbstractFragment.index == NewDesignsConstants.HOME && getMainActivity().getFragmentSizeOnStack() == 1) {
                customTopBar.hideRightIcons();
                customTopBar.setTitle("");
                this.collapse(getCustomTopBar());
                if (presenter != null) {
                    presenter.manageGlances(getMemberId());
                }
            }
        } catch (Exception er) {
            Utilities.log(er);

        }
    }

    @Override
    protected void setEventListeners() {
        try {
            // The weather icon map is filled here, before any presenter callback can call
            // showWeatherInfo.
            addWeatherIcons();
            // Starts badge-counter updates into update(); onDestroyView removes this observer.
            baseApplication.getBadgeCounterObservable().addObserver(this);
            imgBell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(NotificationsFragment.newInstance());
                }
            });
            imgGlances.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(GlancesFragmentNewDesign.newInstance());
                }
            });
            imgProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadProfilePicture();
                }
            });

            // If the settings hold a non-empty profile web view URL, the profile web view opens.
            // Otherwise the profile fragment replaces this one once for every side menu item whose
            // id is 1.
            txtBottomMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl() != null && !prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl().isEmpty()) {
                        Utilities.openProfileWebView();
                    } else {
                        for (SideMenuItem menu : BaseApplication.dockActivity.sideMenuItems) {
                            if (menu.getAppMenuItemId() == 1) {
                                getMainActivity().setTitleText("");
                                replaceFragment(ProfileAbstractFragment.newInstance());
                            }
                        }
                    }
                }
            });
            // Same routing as the bottom message, but the settings configuration is dereferenced
            // without a null check, so null settings throw inside the click handler.
            txtWelcomeMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl() != null && !prefHelper.getSettingsConfiguration().getMyProfileWebViewUrl().isEmpty()) {
                        Utilities.openProfileWebView();
                    } else {
                        for (SideMenuItem menu : BaseApplication.dockActivity.sideMenuItems) {
                            if (menu.getAppMenuItemId() == 1) {
                                getMainActivity().setTitleText("");
                                replaceFragment(ProfileAbstractFragment.newInstance());
                            }
                        }
                    }
                }
            });
            imgCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replaceFragment(CheckFragment.newInstance());
                }
            });

            // Only imgGlances reuses the shared fadeIn instance; the other three views each get a
            // freshly loaded fade-in animation.
            imgGlances.startAnimation(fadeIn);
            imgBell.startAnimation(AnimationUtils.loadAnimation(getMainActivity(), R.anim.fade_in));
            imgLogo.startAnimation(AnimationUtils.loadAnimation(getMainActivity(), R.anim.fade_in));
            linAnnouncement.startAnimation(AnimationUtils.loadAnimation(getMainActivity(), R.anim.fade_in));

            animSlideDown = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
            animSlideDown.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Prepares a 600 ms slide-from-bottom transition that targets only the weather panel.
            transition = new Slide(Gravity.BOTTOM);
            transition.setDuration(600);
            transition.addTarget(linWeather);

            // Re-arms the one-shot flag that lets the next reference-id-23 glance in setGlance
            // build UpcomingEventsView.
            prefHelper.setLoadEvent(true);
        } catch (Exception er) {
            Utilities.log(er);

        }
    }

    private void addWeatherIcons() {
        try {
            // Registers 18 entries: each of nine two-digit codes has a "d" and an "n" variant. If
            // a drawable lookup throws partway through, the entries already added stay in the map.
            weatherIcons.put("01d", Utilities.getDrawableForViews(getContext(), R.drawable.w01d));
            weatherIcons.put("02d", Utilities.getDrawableForViews(getContext(), R.drawable.w02d));
            weatherIcons.put("03d", Utilities.getDrawableForViews(getContext(), R.drawable.w03d));
            weatherIcons.put("04d", Utilities.getDrawableForViews(getContext(), R.drawable.w04d));
            weatherIcons.put("09d", Utilities.getDrawableForViews(getContext(), R.drawable.w09d));
            weatherIcons.put("10d", Utilities.getDrawableForViews(getContext(), R.drawable.w10d));
            weatherIcons.put("11d", Utilities.getDrawableForViews(getContext(), R.drawable.w11d));
            weatherIcons.put("13d", Utilities.getDrawableForViews(getContext(), R.drawable.w13d));
            weatherIcons.put("50d", Utilities.getDrawableForViews(getContext(), R.drawable.w50d));
            weatherIcons.put("01n", Utilities.getDrawableForViews(getContext(), R.drawable.w01n));
            weatherIcons.put("02n", Utilities.getDrawableForViews(getContext(), R.drawable.w02n));
            weatherIcons.put("03n", Utilities.getDrawableForViews(getContext(), R.drawable.w03n));
            weatherIcons.put("04n", Utilities.getDrawableForViews(getContext(), R.drawable.w04n));
            weatherIcons.put("09n", Utilities.getDrawableForViews(getContext(), R.drawable.w09n));
            weatherIcons.put("10n", Utilities.getDrawableForViews(getContext(), R.drawable.w10n));
            weatherIcons.put("11n", Utilities.getDrawableForViews(getContext(), R.drawable.w11n));
            weatherIcons.put("13n", Utilities.getDrawableForViews(getContext(), R.drawable.w13n));
            weatherIcons.put("50n", Utilities.getDrawableForViews(getContext(), R.drawable.w50n));
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void delayedAnimation() {
        try {
            // A background thread sleeps 300 ms and then posts the collapse of viewAnimation to
            // the UI thread, because views may only be changed there. If the fragment has lost its
            // activity by then, the failure is caught and logged inside the thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(300);
                        getMainActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                collapse(viewAnimation);
                            }
                        });
                    } catch (Exception ex) {
                        Utilities.log(ex);
                    }
                }
            }).start();

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Navigate to details for the selected record.
     *
     * @param event
     */
    @Override
    public void navigateToDetails(UpcomingEvent event) {
        try {
            // An event with a name opens its details fragment unless checkForEventWebview returns
            // true for its id. A null event or a null name falls back to side menu navigation with
            // id 23, the same id setGlance uses for its upcoming-events case.
            if (event != null && event.getName() != null) {
                if (!getMainActivity().checkForEventWebview(event.getEventId())) {
                    replaceFragment(EventDetailsFragmentExtended.newInstance(event.getEventId(), 2, 0));
                }
            } else {
                handleNavigation(new SideMenuItem("Upcoming Events", 23));
            }
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    public void navigateToAnnouncement(Feed feed) {
        // A null feed is ignored; otherwise the announcement details fragment replaces this one.
        if (feed != null) {
            try {
                replaceFragment(AnnouncementDetailsFragment.newInstance(feed));
            } catch (Exception e) {
                Utilities.log(e);
            }
        }
    }

    private void resetWeather(PrimaryTextView txtValueDescription, TitleTextView txtNumber) {
        try {
            // Clears the left drawable and the number, shows "NA" and detaches both click
            // listeners. An emptied slot therefore cannot navigate with a glance tag left over
            // from an earlier fill.
            setViewDrawablesLTRB(txtNumber, null, null, null, null);
            txtNumber.setText("");
            txtValueDescription.setText("NA");
            txtNumber.setOnClickListener(null);
            txtValueDescription.setOnClickListener(null);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    protected void applyFragmentTheme() {
        try {
            // Fixes the background, a white bell and 14 sp text on all six glance text views,
            // whatever sizes the layout declares.
            view.setBackgroundResource(R.drawable.bg_home_blur);
            themeManager.applyIconsColorFilter(imgBell, "#ffffff");
            txtValue1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtValue1Description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtValue2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtValue2Description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtValue3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            txtValue3Description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void showNotificationsDot(boolean show) {
        try {
            if (show) {
                imgRedCircle.setVisibility(View.VISIBLE);
            } else {

                // INVISIBLE rather than GONE keeps the dot's layout space, so neighbouring views
                // do not shift when it toggles.
                imgRedCircle.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {

            Utilities.log(e);
        }
    }

    @Override
    public void showNotificationsDot(boolean show, int badgeCounter) {
        try {
            if (show) {
                imgRedCircle.setVisibility(View.VISIBLE);

                // Besides the in-app dot, this overload sets the launcher icon badge to
                // badgeCounter through ShortcutBadger, or removes the badge when show is false.
                ShortcutBadger.applyCount(getActivity(), badgeCounter);
            } else {

                imgRedCircle.setVisibility(View.INVISIBLE);
                ShortcutBadger.removeCount(getMainActivity());
            }
        } catch (Exception e) {

            Utilities.log(e);
        }
    }


    /**
     * Returns true only when the menu exists and has an icon image that is not empty, in which case the
     * image view is shown. A false result tells the caller to use its built-in icon.
     */
    private boolean setDynamicGlanceImage(final SideMenuItem menu, ImageView imageView) {
        try {
            if (menu != null) {
                if (!Utilities.isNullOrEmpty(menu.getIconImage())) {
                    imageView.setVisibility(View.VISIBLE);
                    // True is returned as soon as the icon string is non-empty, even when decoding
                    // gives a null bitmap. The caller then skips its built-in icon, and the image
                    // view keeps whatever it showed before.
                    Bitmap image = Utilities.getBitmapFromBase64(menu.getIconImage());
                    if (image != null) {
                        imageView.setImageBitmap(image);
                    }
                    return true;
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return false;
    }

    private void setGlance(TitleTextView txtNumber, ImageView imageView, PrimaryTextView txtValueDescription, Glance glance) {
        try {
            // A null glance or a null figure blanks the slot through resetWeather. A String figure
            // is a text glance; any other figure type is treated as a weather object and converted
            // with Gson.
            if (glance != null && glance.getFigure() != null) {
                if (glance.getFigure() instanceof String) {
                    String figure = (String) glance.getFigure();
                    StringBuilder sb = new StringBuilder();
                    // The default for text glances is text shown and image hidden. Only the
                    // menu-type-2 and dynamic-icon paths below switch the image back on.
                    txtNumber.setVisibility(View.VISIBLE);
                    imageView.setVisibility(View.GONE);
                    // For reference id 3, the figure must parse as a double before currency
                    // formatting. A non-numeric string throws NumberFormatException, which is
                    // logged at the bottom after the visibility changes above have already been
                    // applied.
                    if (glance.getReferenceId() == 3) {
                        setViewDrawablesLTRB(txtNumber, null, null, null, null);
                        double amountDue = Double.parseDouble(figure);
                        String amountDueDue = Utilities.getCurrencyWithoutFormate(amountDue);
                        sb.append(amountDueDue);
                    } else {
                        // Looks up the side menu item that shares this glance's reference id; it
                        // is null when no saved menu item matches.
                        SideMenuItem menu = getMenuItem(glance.getReferenceId(), prefHelper.getMenuItems());

                        sb.append(figure);
                        Drawable drawableLeft = null;
                        // Reference id 200 always gets the bundled weather icon in white; there is
                        // no server-icon override.
                        if (glance.getReferenceId() == 200) {
                            drawableLeft = getDrawable(R.drawable.ic_weather3);
                            themeManager.getColoredDrawable(drawableLeft, "#ffffff");
                            setViewDrawablesLTRB(txtNumber, drawableLeft, null, null, null);
                        } else if (glance.getReferenceId() == 21) {
                            // Reference ids 21, 119, 32 and 124 try the server-supplied menu icon
                            // first. They fall back to their own bundled white icon only when
                            // setDynamicGlanceImage returns false.
                            if (!setDynamicGlanceImage(menu, imageView)) {
                                drawableLeft = getDrawable(R.drawable.ic_profile);
                                themeManager.getColoredDrawable(drawableLeft, "#ffffff");
                                setViewDrawablesLTRB(txtNumber, drawableLeft, null, null, null);
                            }
                        } else if (glance.getReferenceId() == 119) {
                            if (!setDynamicGlanceImage(menu, imageView)) {
                                drawableLeft = getDrawable(R.drawable.ic_location);
                                themeManager.getColoredDrawable(drawableLeft, "#ffffff");
                                setViewDrawablesLTRB(txtNumber, drawableLeft, null, null, null);
                            }
                        } else if (glance.getReferenceId() == 32) {
                            if (!setDynamicGlanceImage(menu, imageView)) {
                                drawableLeft = getDrawable(R.drawable.ic_dollar);
                                themeManager.getColoredDrawable(drawableLeft, "#ffffff");
                                setViewDrawablesLTRB(txtNumber, drawableLeft, null, null, null);
                            }
                        } else if (glance.getReferenceId() == 124) {
                            if (!setDynamicGlanceImage(menu, imageView)) {
                                drawableLeft = getDrawable(R.drawable.ic_mass);
                                themeManager.getColoredDrawable(drawableLeft, "#ffffff");
                                setViewDrawablesLTRB(txtNumber, drawableLeft, null, null, null);
                            }
                        } else if (glance.getReferenceId() == 23) {
                            setViewDrawablesLTRB(txtNumber, null, null, null, null);
                            // Reference id 23 builds the upcoming-events view into linEvent only
                            // while the load-event flag is true, then clears the flag. Later
                            // glance refreshes reuse the existing view until setEventListeners
                            // re-arms the flag.
                            if (prefHelper != null && prefHelper.getLoadEvent()) {
                                upcomingEventsView = new UpcomingEventsView(getContext(), BaseApplication.themeManager, getMemberId(), linEvent, HomeFragmentNewDesign.this);
                                linEvent.invalidate();
                                prefHelper.setLoadEvent(false);
                            }
                        } else {
                            // Other ids depend on the matching menu item. Type 2 makes an
                            // image-only slot with the decoded icon or the globe; any other type
                            // shows text without a drawable. An exception here puts a white globe
                            // on the text, and a null menu leaves the drawables unchanged.
                            if (menu != null) {
                                try {
                                    if (menu.getAppMenuItemType() == 2) {
                                        txtNumber.setVisibility(View.GONE);
                                        imageView.setVisibility(View.VISIBLE);
                                        if (!Utilities.isNullOrEmpty(menu.getIconImage())) {
                                            Bitmap image = Utilities.getBitmapFromBase64(menu.getIconImage());
                                            if (image != null) {
                                                imageView.setImageBitmap(image);
                                            }
                                        } else {
                                            imageView.setImageResource(R.drawable.ic_globe);
                                        }
                                    } else {
                                        setViewDrawablesLTRB(txtNumber, null, null, null, null);
                                    }
                                } catch (Exception ex) {
                                    drawableLeft = getDrawable(R.drawable.ic_globe);
                                    drawableLeft = themeManager.getColoredDrawable(drawableLeft, "#ffffff");
                                    setViewDrawablesLTRB(txtNumber, drawableLeft, null, null, null);
                                }
                            }
                        }
                    }
                    // Reference id 1 shows "NA" instead of the figure. The click listeners are
                    // still attached again below, because that step runs for every non-null
                    // glance.
                    if (glance.getReferenceId() == 1) {
                        resetWeather(txtValueDescription, txtNumber);
                    } else {
                        txtNumber.setText(sb.toString());
                        txtValueDescription.setText(Utilities.notNullOrEmpty(glance.getGlanceType()) ? glance.getGlanceType() : "");

                    }
                } else {
                    imageView.setVisibility(View.GONE);
                    setViewDrawablesLTRB(txtNumber, null, null, null, null);
                    // The weather branch shows "temp unit" as the number, for example 72 and "F"
                    // give "72 F". The description reads like "Clear\nWinds 5 mph", using the
                    // weather description and the wind speed.
                    Weather weather = (com.normevo.larchmont.model.newdesign.home.Weather) NorthstarJSON.getJsonEncodedObjectGson(glance.getFigure(), com.normevo.larchmont.model.newdesign.home.Weather.class);
                    StringBuilder sb = new StringBuilder();
                    sb.append(weather.getTemp());
                    sb.append(" ");
                    sb.append(weather.getUnitDegree());
                    txtNumber.setText(Utilities.notNullOrEmpty(sb.toString()) ? sb.toString() : "");
                    txtValueDescription.setText(weather.getWeatherDesc() + "\nWinds " + weather.getWindSpeed() + " mph");
                }
                // The glance is stored as the tag on all three views, so each listener reads it
                // back from the clicked view and hands it to presenter.manageNavigation.
                txtNumber.setTag(glance);
                txtValueDescription.setTag(glance);
                imageView.setTag(glance);
                txtNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.manageNavigation((Glance) v.getTag());
                    }
                });
                txtValueDescription.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.manageNavigation((Glance) v.getTag());
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.manageNavigation((Glance) v.getTag());
                    }
                });
            } else {
                imageView.setVisibility(View.GONE);
                resetWeather(txtValueDescription, txtNumber);
            }
        } catch (Exception e) {
            Utilities.log(e);

        }
    }

    private void loadProfilePicture() {
        try {
            ImageInfo imageInfo = new ImageInfo();
            if (getMainActivity().profileProperties != null && getMainActivity().profileProperties.isShowPicture()) {
                if (getMember().getPictureImage() != null)
                    imageInfo.setImageUrl(getMember().getPictureImage().getImageInfo());
            } else {
                imageInfo.setImageUrl("drawable://" + R.drawable.img_profile_placeholder);
            }
            imageInfo.setTitle(getMember().getOnlineName());
            imageInfo.setImageDescription("");
            getMainActivity().showImageViewEdit(imageInfo, getMemberId());
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void showCheckDot(boolean show) {
        try {
            // Only the red dot follows the show flag; the check icon and its container are always
            // made visible here, and hideChecks reverses this.
            imgRedCircleCheck.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
            imgCheck.setVisibility(View.VISIBLE);
            relChecks.setVisibility(View.VISIBLE);
        } catch (Exception er) {
            Utilities.log(er);

        }

    }

    public void showDialog() {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity().getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
    }

    @Override
    public void onClick(View view) {
        // Shared click handler for views that receive this fragment as their listener. Views with
        // the event or announcement ids must carry an UpcomingEvent or a Feed tag, because the
        // cast is not guarded. The three close ids hide both the events and the announcement
        // panels, and unknown ids are ignored.
        switch (view.getId()) {
            case R.id.imgCloseEvents:
            case R.id.imgHide:
            case R.id.img_hide:
                hideUpComingEvents();
                hideAnnouncement();
                break;
            case R.id.relEventGlanceItemRoot:
            case R.id.btnSeeMore:
                navigateToDetails((UpcomingEvent) view.getTag());
                break;
            case R.id.relAnnouncement:
                navigateToAnnouncement((Feed) view.getTag());
                break;
        }
    }

    @Override
    public void loadAnnouncement() {
        try {
            // The container is emptied first so that repeated loads replace the announcement
            // content instead of stacking new views under the old ones.
            linAnnouncement.removeAllViews();
            announcementView = new AnnouncementView(getContext(), getMemberId(), linAnnouncement, this);
            linAnnouncement.invalidate();
        } catch (Exception er) {
            Utilities.log(er);

        }
    }

    @Override
    public void loadProfileProperties(MemberProfileProperties memberProfileProperties) {
        try {
            // Stored on the main activity rather than on this fragment; loadProfilePicture reads
            // it back from there.
            getMainActivity().profileProperties = memberProfileProperties;
        } catch (Exception er) {
            Utilities.log(er);
        }
    }

    @Override
    public void hideChecks() {
        try {
            imgRedCircleCheck.setVisibility(View.INVISIBLE);
            imgCheck.setVisibility(View.INVISIBLE);
            relChecks.setVisibility(View.GONE);
        } catch (Exception er) {

            Utilities.log(er);

        }
    }

    @Override
    public void hideFirstGlance() {
        try {
            // The divider is hidden together with the slot so no stray separator remains;
            // showFirstGlance makes both visible again.
            linDivider1.setVisibility(View.GONE);
            linPart1.setVisibility(View.GONE);
        } catch (Exception er) {

            Utilities.log(er);

        }
    }

    @Override
    public void hideLoaders() {
        hideLoader();
    }

    @Override
    public void hideMemberPicture() {
        try {
            imgProfile.setVisibility(View.GONE);
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void hideSecondGlance() {
        try {
            linDivider2.setVisibility(View.GONE);
            linPart2.setVisibility(View.GONE);
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void hideThirdGlance() {
        try {
            linDivider3.setVisibility(View.GONE);
            linPart3.setVisibility(View.GONE);
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void hideUpComingEvents() {
        try {
            // Collapses only when visible, so calling it on an already hidden panel does nothing.
            if (linEvent.getVisibility() == View.VISIBLE) {
                BaseFragment.collapseView(linEvent, 500, 0, new OnReceivedCallBack() {
                    @Override
                    public void onReceived(Object data, int position) {

                    }
                });
            }
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void hideVideo() {

    }

    @Override
    public void hideWeather() {
        try {
            // Uses the fragment's own collapse helper, and only while the weather panel is
            // visible.
            if (linWeather.getVisibility() == View.VISIBLE) {
                collapse(linWeather);
            }
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void initPresenters() {
        try {
            // The presenter receives the main activity, this fragment as its view and the pref
            // helper. If construction throws, presenter stays null and later glance taps cannot
            // navigate.
            presenter = new NewHomePOpsImpl(getMainActivity(), this, prefHelper);
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void showAnimation() {

    }

    @Override
    public void showBackgroundImage(String backgroundImageUrl) {
        // Loads only when a Picasso instance is available and the URL is non-null; the blurred
        // home drawable is passed as the fallback image.
        if (Utilities.picasso(getActivity()) != null && backgroundImageUrl != null) {
            Utilities.displayImage(getActivity(), backgroundImageUrl, imgDefaultBanner, R.drawable.bg_home_blur);
        }
    }


    @Override
    public void showClubLogo(String clubLogoUrl) {
        try {
            Utilities.displayImage(getMainActivity(), clubLogoUrl, imgLogo);
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void showFirstGlance(Glance glance) {
        try {
            // The slot and its divider are made visible before filling, so a slot hidden by
            // hideFirstGlance comes back on the next show.
            linPart1.setVisibility(View.VISIBLE);
            linDivider1.setVisibility(View.VISIBLE);
            setGlance(txtValue1, imgGlance1, txtValue1Description, glance);
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void showGreetingMessage(String greetingMessage) {
        try {
            // The text set here is also the tap target that opens the profile, as wired in
            // setEventListeners.
            txtWelcomeMessage.setText(greetingMessage);
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void showLoaders() {
        showLoader();
    }

    @Override
    public void showMemberName(String memberName) {
        try {
            txtBottomMessage.setText(memberName);
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void showMemberPicture(String memberImageUrl) {
        // Loads only when Picasso is available, through the non-caching display helper, with the
        // profile placeholder passed as the fallback image.
        if (Utilities.picasso(getMainActivity()) != null) {
            Utilities.displayImageWithoutCache(getMainActivity(), memberImageUrl, imgProfile, R.drawable.img_profile_placeholder);
        }
    }

    @Override
    public void showMessage(String message) {
        showInfoDialog(message);
    }

    @Override
    public void showSecondGlance(Glance glance) {
        try {
            // As with the first slot, visibility is restored before setGlance fills the views.
            linPart2.setVisibility(View.VISIBLE);
            linDivider2.setVisibility(View.VISIBLE);
            setGlance(txtValue2, imgGlance2, txtValue2Description, glance);
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void showThirdGlance(Glance glance) {
        try {
            linPart3.setVisibility(View.VISIBLE);
            linDivider3.setVisibility(View.VISIBLE);
            setGlance(txtValue3, imgGlance3, txtValue3Description, glance);
        } catch (Exception er) {

            Utilities.log(er);
        }
    }

    @Override
    public void showUpComingEvents() {
        try {
            // Acts as a toggle. The weather panel is always hidden first. If events exist, the
            // announcement is hidden and the events panel expands to 350 dp when its height is 0,
            // refreshing its rows once the expansion finishes; otherwise it collapses. With no
            // events, only the weather panel is hidden.
            hideWeather();
            if (upcomingEventsView != null && upcomingEventsView.events.size() > 0) {
                hideAnnouncement();
                if (linEvent.getHeight() == 0) {
                    BaseFragment.expandView(linEvent, 500, Utilities.dpToPx(350), new OnReceivedCallBack() {
                        @Override
                        public void onReceived(Object data, int position) {
                            upcomingEventsView.refreshViews();
                        }
                    });
                } else {
                    BaseFragment.collapseView(linEvent, 500, 0, new OnReceivedCallBack() {
                        @Override
                        public void onReceived(Object data, int position) {

                        }
                    });
                }
            }
        } catch (Exception er) {

            Utilities.log(er);
        }
    }


    @Override
    public void showVideo(final File file) {
        try {
            // Skipped while a video is already playing, so repeated presenter calls do not restart
            // playback.
            if (!videoView.isPlaying()) {
                linVideo.setVisibility(View.VISIBLE);
                imgDefaultBanner.setVisibility(View.GONE);
                videoView.setVideoURI(Uri.parse(file.getAbsolutePath()));
                videoView.requestFocus();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    // Play the video muted and in a loop.
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Playback starts muted, with both channel volumes set to 0, and loops, so
                        // the completion listener below is not expected to fire.
                        mp.start();
                        mp.setLooping(true);
                        mp.setVolume(0, 0);

                    }
                });
                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    @Override
                    public void onCompletion(MediaPlayer mp) {

                    }
                });
                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {

                        // Returning true marks the error as handled, which stops VideoView from
                        // showing its own error dialog; the banner image replaces the video
                        // instead.
                        hideVideoDialog();
                        return true;
                    }
                });

            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }

    }

    public void hideVideoDialog() {
        try {
            // Swaps the video container for the default banner; showVideo does the reverse.
            linVideo.setVisibility(View.GONE);
            imgDefaultBanner.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void showWeatherInfo(Weather weather) {
        try {

            // Acts as a toggle keyed on the panel being GONE. Opening it closes the events and
            // announcement panels and fills the fields; otherwise the panel collapses and no
            // fields are updated.
            if (linWeather.getVisibility() == View.GONE) {
                hideUpComingEvents();
                hideAnnouncement();
                expand(linWeather);

                int minTemprature = weather.getTempMin();
                String unit = weather.getUnitDegree();
                int maxTemprature = weather.getTempMax();
                String unit2 = weather.getUnitDegree();

                // With a minimum of 60, a maximum of 75 and unit "F", the text reads "60 F - 75
                // F".
                txtDegrees.setText(minTemprature + " " + unit + " - " + maxTemprature + " " + unit2);
                txtHumidity.setText(weather.getHumidity() + "%");
                txtWinds.setText(weather.getWindSpeed() + " mph");
                // A null icon or an unknown icon code leaves the previous weather image unchanged.
                if (weather.getIcon() != null && weatherIcons.containsKey(weather.getIcon())) {
                    imgWeather.setImageDrawable(weatherIcons.get(weather.getIcon()));
                }
                // The club name is shown only when the activity's settings enable it; INVISIBLE
                // keeps its space in the layout otherwise.
                if (((DockActivity) getMainActivity()).settingsConfiguration != null && ((DockActivity) getMainActivity()).settingsConfiguration.isShowClubNameOnWeather()) {
                    txtClubsName.setVisibility(View.VISIBLE);
                    txtClubsName.setText(Configuration.getInstance().getClient().getClientName());
                } else {
                    txtClubsName.setVisibility(View.INVISIBLE);
                }
                if (weather.getWeatherDesc() != null) {
                    txtOtherInfo.setText(weather.getWeatherDesc());
                }
            } else {

                collapse(linWeather);
            }
        } catch (Exception er) {

            Utilities.log(er);
        }

    }

    @Override
    public void showWeatherInfo(String placeName, String city) {
        try {

            // Only makes the panel visible, with no animation and no field updates, when placeName
            // is non-empty and the panel is GONE. A null placeName throws here, and the exception
            // is logged.
            if (!placeName.isEmpty() && linWeather.getVisibility() == View.GONE) {
                linWeather.setVisibility(View.VISIBLE);
            }
        } catch (Exception er) {

            Utilities.log(er);
        }

    }

    @Override
    public void update(Observable o, Object arg) {

        // Observable calls update on whichever thread ran notifyObservers, so the dot change is
        // posted to the UI thread. A non-null argument shows the dot, and a null argument leaves
        // it as it is rather than hiding it.
        if (arg != null) {
            getMainActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showNotificationsDot(true);
                }
            });
        }
    }

    private void setCurrencySymbol() {
        try {
            // The check button's label is the currency symbol from the onCreate snapshot. With
            // null settings the call throws, the exception is logged and the label keeps its
            // layout text.
            imgCheck.setText(settingsConfiguration.getCurrencySymbol());
        } catch (Exception er) {
            Utilities.log(er);
        }
    }
}
