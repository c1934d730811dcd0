package com.normevo.larchmont.newdesign.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentController;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleEventObserver;

import butterknife.ButterKnife;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnClickListenerWithData;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.callbacks.OnPermissionsCallBack;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.coredata.MemberCD;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.member.model.MemberPreferences;
import com.normevo.larchmont.dao.notification.Notification;
import com.normevo.larchmont.dao.parking.Parking;
import com.normevo.larchmont.dao.parking.ParkingManager;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.larchmont.dao.sidemenuitem.WebPage;
import com.normevo.larchmont.dialogs.GenericConfirmationDialogWithText;
import com.normevo.larchmont.dialogs.ViewPdfDialog;
import com.normevo.larchmont.fragments.HomeFragment;
import com.normevo.larchmont.fragments.NotificationsFragment;
import com.normevo.larchmont.fragments.OfflineContentWebPageFragment;
import com.normevo.larchmont.fragments.PdfPageFragment;
import com.normevo.larchmont.fragments.ReportBugFragment;
import com.normevo.larchmont.fragments.SideMenuFragment;
import com.normevo.larchmont.fragments.ViewImageFragment;
import com.normevo.larchmont.fragments.ViewImageFragmentWithEdit;
import com.normevo.larchmont.fragments.WebPageFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.buddy.abstractchat.ChatAbstractFragment;
import com.normevo.larchmont.fragments.buddy.buddygroup.BuddyGroupsFragment;
import com.normevo.larchmont.fragments.buddy.buddyinvitations.BuddyInvitationsFragment;
import com.normevo.larchmont.fragments.calendar.CalendarFragment;
import com.normevo.larchmont.fragments.clubactivity.ClubActivityFragment;
import com.normevo.larchmont.fragments.dining.DiningOldDesignFragment;
import com.normevo.larchmont.fragments.drivershuttle.DriverShuttleSettingsFragment;
import com.normevo.larchmont.fragments.events.eventsextended.upcomingevents.UpcomingEventsListExtended;
import com.normevo.larchmont.fragments.myrequests.MyRequestsFragment;
import com.normevo.larchmont.fragments.parking.ParkingInfoMapFragment;
import com.normevo.larchmont.fragments.reservations.MyReservationsFragment;
import com.normevo.larchmont.fragments.settings.SettingsFragment;
import com.normevo.larchmont.fragments.spa.SpaDetailsFragment;
import com.normevo.larchmont.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.larchmont.fragments.user.FamilyProfileFragment;
import com.normevo.larchmont.fragments.user.MemberCheckInFragment;
import com.normevo.larchmont.fragments.user.MemberShipCardFragment;
import com.normevo.larchmont.fragments.user.MembersRoastersFragment;
import com.normevo.larchmont.fragments.user.MyAccountsFragment;
import com.normevo.larchmont.fragments.user.memberinterestsmvp.MemberInterestsFragment;
import com.normevo.larchmont.fragments.user.profile.ProfileAbstractFragment;
import com.normevo.larchmont.model.HomeWrapper;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.newdesign.front.HomeAbstractFragment;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.model.notifications.GeneralDetails;
import com.normevo.larchmont.newdesign.front.activities.NewActivitiesInfoFragment;
import com.normevo.larchmont.newdesign.front.valetparking.ValetParkingFragment;
import com.normevo.larchmont.service.EddyStoneBeaconMonitorService;
import com.normevo.larchmont.service.LocationUpdateService;
import com.normevo.websockets.WebSocketListener;

import com.google.gson.Gson;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Observer;

/**
 * The member's main screen: the top bar, the side menu and the content frame where the menu's
 * screens open (handleMenuNavigation). LoginActivityNewDesign opens it after sign-in.
 */
public class MainActivity extends DockActivity {
    /** Menu item ids (SideMenuItem.appMenuItemId). */
    public static final int MENU_PROFILE = 1;
    public static final int MENU_BUDDY_INVITATIONS = 2;
    public static final int MENU_STATEMENTS = 3;
    public static final int MENU_INTERESTS = 8;
    public static final int MENU_BUDDY_GROUPS = 9;
    public static final int MENU_EVENTS = 23;
    public static final int MENU_FAMILY_PROFILE = 100;
    public static final int MENU_ROSTER = 111;
    public static final int MENU_HOME = 112;
    public static final int MENU_REQUESTS = 113;
    public static final int MENU_PARKING_MAP = 117;
    public static final int MENU_CHECK_IN = 119;
    public static final int MENU_REPORT_BUG = 120;
    public static final int MENU_DRIVER_SHUTTLE = 121;
    public static final int MENU_CHAT = 123;
    public static final int MENU_VALET_PARKING = 124;
    public static final int MENU_CALL_CLUB = 200;

    RelativeLayout relativeMain;
    public MemberProfileProperties profileProperties;
    private DrawerLayout drawerLayout;
    private MemberManager memberManager;
    private String titleText;
    private ChatConfigurations chatConfigurations;
    /** The side menu's own fragment manager: the activity's holds the screens of the content frame only. */
    private FragmentController sideMenuHost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getMainLayout());
        ButterKnife.bind(this);
        BaseApplication.dockActivity = this;
        memberManager = new MemberManager(this);
        sideMenuHost = createSideMenuHost();
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                if (callBackOnDrawerOpen != null) callBackOnDrawerOpen.onDrawerOpen();
            }
        });
        CustomTopBar topBar = findViewById(R.id.mainTopBar);
        showSideMenuIcon(topBar);
        setCustomTopBar(topBar);
        topBar.setTitle(Configuration.getInstance().getClient().getClientName());
        Member member = Configuration.getInstance().getMember();
        if ("1".equals(getIntent().getStringExtra(LoginActivityNewDesign.KEY_FROM_LOGIN))) {
            // the sign-in screen's settings button: the settings menu (Back returns to the sign-in screen), not the member's screens
            // nor their side menu, which stays shut with no menu icon
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            replaceFragment(SettingsFragment.newInstance(), getContentFrameId(), false);
        } else if (member != null) {
            showMember(member);
        } else if (memberManager.getDefaultMember(Configuration.getInstance().getClient().getClientId()) != null) {
            signInStoredMember();
        }
    }

    /** The top bar's left icon of the main screen: the menu icon, opening the side menu. */
    public void showSideMenuIcon(CustomTopBar topBar) {
        topBar.leftMenuClickListener(R.drawable.ic_menu, v -> drawerLayout.openDrawer(Gravity.LEFT));
        if (drawerLayout.getDrawerLockMode(Gravity.LEFT) == DrawerLayout.LOCK_MODE_LOCKED_CLOSED) {
            topBar.hideLeftMenu();
        }
    }

    /**
     * The club's chat settings, and the chat socket of the signed-in member at the URL the club's
     * server gives for the session.
     */
    private void connectChatSocket() {
        memberManager.getChatConfigurations(response -> {
            if (response.isValid()) {
                chatConfigurations = (ChatConfigurations) response.getResponse();
            }
        });
        memberManager.getWebSocketUrl(response -> {
            if (response.isValid() && response.getResponse() != null) {
                WebSocketListener.getInstance((String) response.getResponse(), encryptionEnabled, NSkey);
            }
        });
    }

    private void showMember(Member member) {
        sideMenuHost.getSupportFragmentManager().beginTransaction().replace(R.id.sideMenuContainer, new SideMenuFragment()).commitAllowingStateLoss();
        loadProfileProperties(member);
        loadSideMenuItems(member);
        loadParkings(member);
        connectChatSocket();
        ((BaseApplication) getApplication()).getIndentObservable().addObserver(checkInOffer);
        startService(new Intent(this, EddyStoneBeaconMonitorService.class));
        replaceFragment(homeScreen());
        if (prefHelper.hasCheckInNotification()) {
            // a beacon's check-in notification waiting: the membership card over the home, with its Check In
            Bundle args = new Bundle();
            args.putBoolean("KEY_FROM_BEACON", true);
            BaseFragment card = MemberShipCardFragment.newInstance();
            card.setArguments(args);
            replaceFragment(card);
        }
    }

    /**
     * The side menu's fragments in the drawer, in a fragment manager of their own that follows this
     * activity's lifecycle.
     */
    private FragmentController createSideMenuHost() {
        FragmentController host = FragmentController.createController(new FragmentHostCallback<MainActivity>(this, new Handler(Looper.getMainLooper()), 0) {
            @Override
            public MainActivity onGetHost() {
                return MainActivity.this;
            }

            @Override
            public LayoutInflater onGetLayoutInflater() {
                return getLayoutInflater().cloneInContext(MainActivity.this);
            }

            @Override
            public View onFindViewById(int id) {
                return findViewById(id);
            }
        });
        host.attachHost(null);
        getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            switch (event) {
                case ON_CREATE:
                    host.dispatchCreate();
                    host.dispatchActivityCreated();
                    break;
                case ON_START:
                    host.dispatchStart();
                    break;
                case ON_RESUME:
                    host.dispatchResume();
                    break;
                case ON_PAUSE:
                    host.dispatchPause();
                    break;
                case ON_STOP:
                    host.dispatchStop();
                    break;
                case ON_DESTROY:
                    host.dispatchDestroy();
                    break;
                default:
                    break;
            }
        });
        return host;
    }

    /** The first screen of the signed-in member, the only one on the back stack: the home with its bottom bar (home, feed, menu). */
    protected BaseFragment homeScreen() {
        return HomeAbstractFragment.newInstance(false);
    }

    /** Opened after the connect screen validated the stored member: the member is signed in again. */
    private void signInStoredMember() {
        MemberCD memberCD = memberManager.getDefaultMember(Configuration.getInstance().getClient().getClientId());
        if (prefHelper.getSettingsConfiguration() != null && prefHelper.getSettingsConfiguration().getNskey() != null) {
            memberCD = Utilities.decryptMember(memberCD, prefHelper.getSettingsConfiguration().getNskey());
        }
        Member member = new Member();
        member.setMemberNumber(memberCD.getMemberNumber());
        member.setPassword(memberCD.getPassword());
        member.setCompanyId(Configuration.getInstance().getClient().getCompanyId());
        member.setSiteId(Configuration.getInstance().getClient().getSiteId());
        member.setUseNewService(useNewService);
        showLoader();
        memberManager.validateMember(member, response -> {
            hideLoader();
            if (response.isValid() && response.getResponse() != null) {
                Configuration.getInstance().setMember((Member) response.getResponse());
                showMember((Member) response.getResponse());
            } else {
                startLoginActivity(false);
            }
        });
    }

    /** The screen's layout; its root is bound as relativeMain. */
    protected int getMainLayout() {
        return R.layout.activity_main_new_design;
    }

    @Override
    public int getContentFrameId() {
        return R.id.mainFrameLayout;
    }

    private void loadProfileProperties(Member member) {
        memberManager.getMemberProfileProperties(member.getMemberId(), response -> {
            if (response.isValid()) {
                profileProperties = (MemberProfileProperties) response.getResponse();
            }
        });
    }

    /** The club's parkings, kept for the parking map's site tabs and the location updates. */
    private void loadParkings(Member member) {
        new ParkingManager(this).getParkingsForFencing(member.getMemberId(), response -> {
            if (response.isValid() && response.getResponse() != null) {
                prefHelper.putParkings((ArrayList<Parking>) response.getResponse());
            }
        });
    }

    /** The member's side menu; the side menu fragment shows it when it arrives. */
    private void loadSideMenuItems(Member member) {
        new SideMenuItemManager(this).loadMenuItems(member.getMemberId(), response -> {
            if (response.isValid() && response.getResponse() != null) {
                sideMenuItems = (ArrayList<SideMenuItem>) response.getResponse();
                prefHelper.putMenuItems(sideMenuItems);
                Fragment sideMenu = sideMenuHost.getSupportFragmentManager().findFragmentById(R.id.sideMenuContainer);
                if (sideMenu instanceof SideMenuFragment) {
                    ((SideMenuFragment) sideMenu).showMenu(sideMenuItems);
                }
            } else {
                showDialog(response.getResponseMessage());
            }
        });
    }

    public ArrayList<SideMenuItem> getSideMenuItems() {
        return sideMenuItems;
    }

    /** Opens the screen of a menu item (by its appMenuItemId) and closes the side menu. */
    public void handleMenuNavigation(SideMenuItem sideMenuItem) {
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
        if (sideMenuItem == null) {
            return;
        }
        setTitleText(sideMenuItem.getAppMenuItemName());
        switch (sideMenuItem.getAppMenuItemId()) {
            case MENU_CALL_CLUB:
                if (settingsConfiguration != null && Utilities.notNullOrEmpty(settingsConfiguration.getClubPhoneNumber())) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + settingsConfiguration.getClubPhoneNumber())));
                } else {
                    showDialog("The club's phone number is not available");
                }
                break;
            case 3:
                replaceFragment(MyAccountsFragment.newInstance());
                break;
            case 21:
                replaceFragment(TeeSheetInfoFragment.newInstance());
                break;
            case 31: // my reservations
                replaceFragment(MyReservationsFragment.newInstance());
                break;
            case 29: // spa
                replaceFragment(SpaDetailsFragment.newInstance());
                break;
            case 32: // dining
                replaceFragment(DiningOldDesignFragment.newInstance());
                break;
            case MENU_EVENTS:
                replaceFragment(UpcomingEventsListExtended.newInstance());
                break;
            case 116: // club activity
                replaceFragment(ClubActivityFragment.newInstance());
                break;
            case 33: // the calendar
                replaceFragment(CalendarFragment.newInstance());
                break;
            case MENU_PROFILE:
                // the club's profile page on ClubNow 2 with one set (as the roster and chat profile open it), else the profile screen
                if (settingsConfiguration != null && Utilities.notNullOrEmpty(settingsConfiguration.getMyProfileWebViewUrl()) && settingsConfiguration.getClubNowVersion() == 2) {
                    Utilities.openProfileWebView();
                } else {
                    replaceFragment(ProfileAbstractFragment.newInstance());
                }
                break;
            case MENU_ROSTER:
                replaceFragment(new MembersRoastersFragment());
                break;
            case MENU_CHAT: // recent chats, buddies and groups
                replaceFragment(ChatAbstractFragment.newInstance());
                break;
            case MENU_HOME: // the home with its bottom bar (home, feed, menu), the only screen on the back stack (as the home's glances expect)
                getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                replaceFragment(homeScreen());
                break;
            case 210: // courts, classes and trainers
                replaceFragment(NewActivitiesInfoFragment.newInstance());
                break;
            case MENU_BUDDY_INVITATIONS:
                replaceFragment(BuddyInvitationsFragment.newInstance());
                break;
            case MENU_INTERESTS:
                replaceFragment(MemberInterestsFragment.newInstance());
                break;
            case MENU_BUDDY_GROUPS:
                replaceFragment(BuddyGroupsFragment.newInstance());
                break;
            case MENU_FAMILY_PROFILE:
                // the signed-in member's own profile, editable
                Bundle family = new Bundle();
                family.putString(FamilyProfileFragment.KEY_MEMBER, new Gson().toJson(Configuration.getInstance().getMember()));
                family.putBoolean("key_edit", true);
                family.putBoolean("KEY_FROM_PROFILE", true);
                BaseFragment familyProfile = FamilyProfileFragment.newInstance();
                familyProfile.setArguments(family);
                replaceFragment(familyProfile);
                break;
            case MENU_REQUESTS:
                replaceFragment(MyRequestsFragment.newInstance());
                break;
            case MENU_PARKING_MAP:
                replaceFragment(ParkingInfoMapFragment.newInstance());
                break;
            case MENU_CHECK_IN:
                replaceFragment(MemberCheckInFragment.newInstance());
                break;
            case MENU_REPORT_BUG:
                replaceFragment(ReportBugFragment.newInstance());
                break;
            case MENU_DRIVER_SHUTTLE:
                replaceFragment(DriverShuttleSettingsFragment.newInstance());
                break;
            case MENU_VALET_PARKING:
                replaceFragment(ValetParkingFragment.newInstance());
                break;
            default:
                if (sideMenuItem.getWebPage() != null) {
                    handleWebView(sideMenuItem);
                }
                break;
        }
    }

    /** Opens a page by its address in the web view screen. */
    public void handleWebViewWithURL(String title, String url) {
        SideMenuItem sideMenuItem = new SideMenuItem();
        WebPage webPage = new WebPage();
        sideMenuItem.setAppMenuItemName(title);
        webPage.setUrl(url);
        sideMenuItem.setWebPage(webPage);
        handleWebView(sideMenuItem);
    }

    public ChatConfigurations getChatConfigurations() {
        return chatConfigurations;
    }

    /** The title of the screen opened from the menu. */
    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public Fragment getFragmentByTag(String tag) {
        return getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Goes back to the named entry of the back stack, keeping it. */
    public void popBackStackTillEntry(String entryName) {
        getSupportFragmentManager().popBackStack(entryName, 0);
    }

    /**
     * Signs the member out: the server ends the session, the stored member is forgotten and the
     * sign-in screen opens.
     */
    public void logOutMemberFromServer() {
        Member member = Configuration.getInstance().getMember();
        if (member == null) {
            startLoginActivity(false);
            return;
        }
        showLoader();
        memberManager.logoutMember(member.getMemberId(), response -> {
            hideLoader();
            if (!response.isValid()) {
                showDialog(response.getResponseMessage());
                return;
            }
            MemberCD memberCD = memberManager.getDefaultMember(Configuration.getInstance().getClient().getClientId());
            if (memberCD != null) {
                memberManager.deleteMemberCDExtended(memberCD);
            }
            Configuration.getInstance().setMember(null);
            startLoginActivity(false);
        });
    }

    @Override
    public void onBackStackChanged() {
    }

    /**
     * Back closes an open side menu; on the one screen on the back stack (the home shell, the old home, or the
     * page an old home's tile opened in its place) it leaves the app as Back on a first screen does, unless the
     * sign-in screen's settings lie under it, kept off the back stack.
     */
    @Override
    public void onBackPressed() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawers();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 1
                && !"1".equals(getIntent().getStringExtra(LoginActivityNewDesign.KEY_FROM_LOGIN))) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public int getFragmentSizeOnStack() {
        FragmentManager manager = getSupportFragmentManager();
        return manager.getBackStackEntryCount();
    }

    // the member's card lines (club, name, number) kept for the card and check-in screens; a picture opened to view or change
    private MemberPreferences memberPreferences;

    public MemberPreferences getMemberPreferences() {
        return memberPreferences;
    }

    public void setMemberPreferences(MemberPreferences memberPreferences) {
        this.memberPreferences = memberPreferences;
    }

    public void getMemberPreferenceFromServer(MemberManager memberManager, OnFetchData callback) {
        memberManager.getMemberPreferences(Configuration.getInstance().getMember().getMemberId(), callback);
    }

    /** The member's picture, full screen, in the picture editor (a new picture when the member's settings allow it). */
    public void showImageViewEdit(ImageInfo info, int memberId) {
        Bundle args = new Bundle();
        args.putString("img_info", new Gson().toJson(info));
        args.putInt("key_member", memberId);
        ViewImageFragmentWithEdit fragment = new ViewImageFragmentWithEdit();
        fragment.setArguments(args);
        replaceFragment(fragment);
    }

    // the member's picture full screen (the glances screen's picture); a prompt with one text field (the campaigns screen's e-mail address)
    public void showImage(Member member) {
        if (member != null && member.getPictureImage() != null) {
            handleWebViewWithURL(member.getDisplayName(), member.getPictureImage().getMemberProfileImageInfo());
        }
    }

    public void showWarningWithEditText(String title, String info, String hint, String cancelText, String okayText,
                                        OnClickListenerWithData callBack) {
        GenericConfirmationDialogWithText dialog = new GenericConfirmationDialogWithText();
        Bundle bundle = new Bundle();
        bundle.putString(GenericConfirmationDialogWithText.KEY_TITLE, title);
        bundle.putString(GenericConfirmationDialogWithText.KEY_INFO, info);
        bundle.putString(GenericConfirmationDialogWithText.KEY_HINT, hint);
        bundle.putString(GenericConfirmationDialogWithText.KEY_BTN_CANCEL_TEXT, cancelText);
        bundle.putString(GenericConfirmationDialogWithText.KEY_BTN_OKAY_TEXT, okayText);
        dialog.setArguments(bundle);
        dialog.setCallBack(callBack);
        dialog.show(getSupportFragmentManager(), GenericConfirmationDialogWithText.class.getSimpleName());
    }

    // back to the back stack's entry at an index, keeping it; the index counts the screens above the home shell, the stack's first entry;
    // an index at or past the top screen's leaves that screen
    public void popBackStackTillEntry(int entryIndex) {
        FragmentManager manager = getSupportFragmentManager();
        int top = Math.min(entryIndex + 2, manager.getBackStackEntryCount() - 1);
        if (top >= 0) {
            manager.popBackStack(manager.getBackStackEntryAt(top).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    // the upcoming list's placeholder image, kept between visits; events opened as the club's web page; a picture full screen
    public Bitmap eventsPlaceHolder;

    /**
     * When the club's events menu item is a web page, the event opens there (its id as the page's
     * eventId parameter) and this returns true; otherwise false, and the caller opens the event's details.
     */
    public boolean checkForEventWebview(int eventId) {
        if (sideMenuItems != null) {
            for (SideMenuItem item : sideMenuItems) {
                if (item.getAppMenuItemId() == MENU_EVENTS && item.getWebPage() != null && Utilities.notNullOrEmpty(item.getWebPage().getUrl())) {
                    handleWebViewWithURL(item.getAppMenuItemName(), Uri.parse(item.getWebPage().getUrl()).buildUpon()
                            .appendQueryParameter("eventId", String.valueOf(eventId)).build().toString());
                    return true;
                }
            }
        }
        return false;
    }

    // activities
    /** Buddies (the chat, menu item 123) are on for the member when the side menu offers them. */
    public boolean isBuddyEnabled() {
        if (sideMenuItems != null) {
            for (SideMenuItem item : sideMenuItems) {
                if (item.getAppMenuItemId() == MENU_CHAT) {
                    return true;
                }
            }
        }
        return false;
    }

    // runtime permissions asked for a screen, and the location updates of the parking map
    private OnPermissionsCallBack permissionsCallBack;

    /** Asks for the permissions; the screen hears whether the first was granted. */
    public void requestPermission(int requestCode, String[] permissions, OnPermissionsCallBack callBack) {
        permissionsCallBack = callBack;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionsCallBack != null && permissions.length > 0) {
            permissionsCallBack.onPermissionsGranted(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED, permissions[0]);
        }
    }

    /**
     * The device's location drives the parking and shuttle updates: with the location permission
     * LocationUpdateService runs (it reports the driver's shuttle and entering a stored parking's
     * region); without it the permission is asked first.
     */
    public void handleGpsMechanism() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            startService(new Intent(this, LocationUpdateService.class));
        } else {
            requestPermission(25, PERMISSIONS_LOCATIONS, (granted, permission) -> {
                if (granted) {
                    startService(new Intent(this, LocationUpdateService.class));
                }
            });
        }
    }

    // the device's push token for the signed-in member; the member's notifications (the feed's bell)
    public void replaceNotificationsScreen() {
        replaceFragment(NotificationsFragment.newInstance());
    }

    /** Sends the device's push token to the club's server for the signed-in member. */
    public void updateDeviceToken(String token) {
        Member member = Configuration.getInstance().getMember();
        if (member != null) {
            member.setDeviceToken(token);
            memberManager.updateMemberDeviceToken(member, response -> {
            });
        }
    }

    private Object activeChat;
    private boolean chatActive;

    /** The buddy or group whose chat is open (null when none is). */
    public void setActiveChat(Object activeChat) {
        this.activeChat = activeChat;
    }

    /** Whether the open chat can take messages. */
    public void setChatActive(boolean chatActive) {
        this.chatActive = chatActive;
    }

    /** A chat's picture (a message's, a group's) full screen from its file on the device. */
    public void showImageViewVideo(ImageInfo info) {
        Bundle args = new Bundle();
        args.putString("img_info", new Gson().toJson(info));
        args.putBoolean("receiver_file_path", true);
        ViewImageFragment fragment = new ViewImageFragment();
        fragment.setArguments(args);
        replaceFragment(fragment);
    }

    // web pages and PDFs in the content frame, the old home's data, the routes of a notification
    /** The cookies of the web page screen's own requests (WebPageFragment's OkHttp client). */
    public CookieManager coreCookieManager = new CookieManager();
    private HomeWrapper homeWrapper;
    private boolean fromNotification;
    private Notification notification;
    private boolean privacyPolicyShown;

    /** The menu item's web page in the web page screen, in the content frame. */
    @Override
    public void handleWebView(SideMenuItem sideMenuItem) {
        Bundle args = new Bundle();
        args.putString(HomeFragment.KEY_WEB_VIEW, new Gson().toJson(sideMenuItem));
        BaseFragment fragment = WebPageFragment.newInstance();
        fragment.setArguments(args);
        replaceFragment(fragment);
    }

    /** A menu item whose page is a PDF: the PDF screen (fetched anew unless the page allows caching). */
    public void openPdfLink(SideMenuItem sideMenuItem) {
        Bundle args = new Bundle();
        args.putString(HomeFragment.KEY_WEB_VIEW, new Gson().toJson(sideMenuItem));
        args.putBoolean("load_network", sideMenuItem.getWebPage() == null || !sideMenuItem.getWebPage().isEnableCaching());
        BaseFragment fragment = PdfPageFragment.newInstance();
        fragment.setArguments(args);
        replaceFragment(fragment);
    }

    /** The old home's data as the home last loaded it; null before. */
    public HomeWrapper getHomeWrapper() {
        return homeWrapper;
    }

    public void setHomeWrapper(HomeWrapper homeWrapper) {
        this.homeWrapper = homeWrapper;
    }

    /** Whether the screen was opened from a notification of the status bar. */
    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    /** The notification whose details item 115 shows. */
    public void setNotification(Notification notification) {
        this.notification = notification;
    }

    /**
     * A tile's or a notification's item: 115 shows the notification set before as a page (its title,
     * its detail); any other item opens as the side menu opens it. No item, nothing.
     */
    public void handleEventListener(SideMenuItem sideMenuItem) {
        if (sideMenuItem == null) {
            return;
        }
        if (sideMenuItem.getAppMenuItemId() == 115) {
            if (notification != null) {
                replaceFragment(OfflineContentWebPageFragment.newInstance(
                        new GeneralDetails(notification.getTitle(), notification.getDetail())));
            }
            return;
        }
        handleMenuNavigation(sideMenuItem);
    }

    /**
     * A notification that names its event in its detail ({"eventNumber": n}, or an event's JSON with
     * its eventId): the event's details.
     */
    public void handleEventDynamicNavigation(Notification notification, int memberId) {
        try {
            JsonObject detail = JsonParser.parseString(notification.getDetail()).getAsJsonObject();
            int eventId = detail.has("eventNumber") ? detail.get("eventNumber").getAsInt() : detail.get("eventId").getAsInt();
            handleEventNavigationByEventId(eventId, memberId);
        } catch (RuntimeException e) {
            Utilities.log(e);
            showDialog("Unable to View Event");
        }
    }

    /**
     * A notification with its own detail: an event's (eventNumber) opens the event, an address opens
     * as a web page (outside the app when the notification says so), a parking entry (117) opens the
     * parking map at its parking; any other detail shows as a page under the notification's title.
     */
    public void handleDynamicNotification(Notification notification) {
        String detail = notification.getDetail() == null ? "" : notification.getDetail().trim();
        if (detail.contains("eventNumber")) {
            handleEventDynamicNavigation(notification, Configuration.getInstance().getMember().getMemberId());
        } else if (notification.getReferenceId() == 117) {
            BaseFragment fragment = new ParkingInfoMapFragment();
            if (notification.getParameters() != null) {
                fragment.setRunTimeParameters(new HashMap<>(notification.getParameters()));
            }
            replaceFragment(fragment);
        } else if (detail.startsWith("http://") || detail.startsWith("https://")) {
            if (notification.isOpenLinksInNewWindow()) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(detail)));
            } else {
                handleWebViewWithURL(notification.getTitle(), detail);
            }
        } else {
            setNotification(notification);
            handleEventListener(new SideMenuItem(115));
        }
    }

    /** The club's privacy policy (its settings' address), once a session, in the document dialog. */
    public void showPrivacyPolicyDialog() {
        String url = Utilities.getPrivacyPolicyUrl(this, prefHelper.getSettingsConfiguration());
        if (privacyPolicyShown || !Utilities.notNullOrEmpty(url)) {
            return;
        }
        privacyPolicyShown = true;
        ViewPdfDialog dialog = new ViewPdfDialog();
        dialog.setCancelable(true);
        dialog.setNotificationUrl(url);
        dialog.show(getSupportFragmentManager(), ViewPdfDialog.class.getSimpleName());
    }

    /**
     * The beacon service's front-desk check-in offer (its Intend, the place stored as the beacon id):
     * the check-in screen, unless it is open already.
     */
    private final Observer checkInOffer = (observable, intend) -> runOnUiThread(() -> {
        if (getFragmentByTag(MemberCheckInFragment.class.getSimpleName()) == null) {
            replaceFragment(MemberCheckInFragment.newInstance());
        }
    });

    @Override
    protected void onDestroy() {
        ((BaseApplication) getApplication()).getIndentObservable().deleteObserver(checkInOffer);
        super.onDestroy();
    }
}
