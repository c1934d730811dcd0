package com.normevo.larchmont.activities;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.callbacks.OnClickListener;
import com.normevo.larchmont.callbacks.OnDrawerOpen;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.customviews.CustomTopBar;
import com.normevo.larchmont.customviews.nextgenpicker.NextGenPicker;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Operations;
import com.normevo.larchmont.dao.activities.ActivitiesManager;
import com.normevo.larchmont.dao.activities.ActivitiesReservationRequest;
import com.normevo.larchmont.dao.activities.Activity;
import com.normevo.larchmont.dao.activities.ActivityArea;
import com.normevo.larchmont.dao.activities.ActivityAreaView;
import com.normevo.larchmont.dao.activities.ActivityReservation;
import com.normevo.larchmont.dao.activities.ActivitySlot;
import com.normevo.larchmont.dao.api.retrofit.CallbackAdapter;
import com.normevo.larchmont.dao.calendar.CalendarManager;
import com.normevo.larchmont.dao.calendar.CalendarPublishable;
import com.normevo.larchmont.dao.calendar.CalendarPublishableWrapper;
import com.normevo.larchmont.dao.calendar.Publishable;
import com.normevo.larchmont.dao.calendar.PublishableSearchCriteria;
import com.normevo.larchmont.dao.calendar.PublishableSearchCriteriaRequest;
import com.normevo.larchmont.dao.client.ClientManager;
import com.normevo.larchmont.dao.dining.DiningManager;
import com.normevo.larchmont.dao.dining.model.RequestHeader;
import com.normevo.larchmont.dao.events.EventManagerExtended;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.teetime.Course;
import com.normevo.larchmont.dao.teetime.CourseViewSearchCriteria;
import com.normevo.larchmont.dao.teetime.CourseViewTeeTime;
import com.normevo.larchmont.dao.teetime.SheetRequestHeader;
import com.normevo.larchmont.dao.teetime.TeeSlot;
import com.normevo.larchmont.dao.teetime.TeeTimeManager;
import com.normevo.larchmont.dao.teetime.TeeTimeProperties;
import com.normevo.larchmont.dao.teetime.TeeTimeReservationRequestExtended;
import com.normevo.larchmont.dao.teetime.TimeSlotTeeTime;
import com.normevo.larchmont.dialogs.LoadingDialog;
import com.normevo.larchmont.dialogs.UpdateApplicationDialog;
import com.normevo.larchmont.fragments.SideMenuFragment;
import com.normevo.larchmont.fragments.ViewImageFragment;
import com.normevo.larchmont.fragments.abstracts.BaseFragment;
import com.normevo.larchmont.fragments.activities.activitiesdecoupled.ActivitiesDetailsFragmentExtendedView;
import com.normevo.larchmont.fragments.events.eventsextended.eventdetailsone.EventDetailsFragmentExtended;
import com.normevo.larchmont.fragments.reservations.ReservationDetailsFragment;
import com.normevo.larchmont.fragments.teetime.TeeSheetInfoFragment;
import com.normevo.larchmont.fragments.teetime.multireservationteetime.RTeeTimeFragment;
import com.normevo.larchmont.model.AppInfo;
import com.normevo.larchmont.model.BookTeeTimeDataHolder;
import com.normevo.larchmont.model.ImageInfo;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.event.EventExtended;
import com.normevo.larchmont.model.image.ImageInfoNS;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.theme.Font;
import com.normevo.larchmont.theme.Theme;
import com.normevo.larchmont.theme.ThemeManager;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.Utilities;

import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

/**
 * Base of the app's activities: the loader, the alert dialogs and the steps of the start (club
 * lookup, app info, app settings, then the sign-in or main screen).
 */
public abstract class DockActivity extends FragmentActivity implements FragmentManager.OnBackStackChangedListener {
    public static boolean showingTimeoutDialog;
    /** The club's key (settings nskey) for the DESede encoding of requests and stored members. */
    public static String NSkey;
    /** With the club's settings encryptionEnabled, requests go out with URL and body encoded. */
    public static boolean encryptionEnabled;

    public boolean useNewService;
    public BasePreferenceHelper basePreferenceHelper;
    public BasePreferenceHelper prefHelper;
    public SettingsConfiguration settingsConfiguration;
    public ArrayList<SideMenuItem> sideMenuItems = new ArrayList<>();
    private CustomTopBar customTopBar;
    protected GenericConfirmationDialog warningDialog;
    private LoadingDialog loadingDialog;
    /** The update prompt was offered on this screen; the launcher's second settings load goes on without it. */
    private boolean updateOffered;

    public abstract int getContentFrameId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        basePreferenceHelper = prefHelper = new BasePreferenceHelper(this);
        settingsConfiguration = prefHelper.getSettingsConfiguration();
        animSlideInBottom = AnimationUtils.loadAnimation(this, R.anim.slide_in_bottom);
        animSlideOutBottom = AnimationUtils.loadAnimation(this, R.anim.slide_out_bottom);
    }

    public void showLoader() {
        if (loadingDialog == null && !isFinishing()) {
            loadingDialog = new LoadingDialog();
            loadingDialog.show(getSupportFragmentManager(), LoadingDialog.class.getSimpleName());
        }
    }

    public void hideLoader() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    /** An alert with the message and an Ok button. */
    public void showDialog(String message) {
        showDialogError(message, null);
    }

    /** An alert with the message; the callback, if any, hears which button closed it. */
    public void showDialogError(String message, OnClickListener callback) {
        if (message == null || isFinishing()) {
            return;
        }
        warningDialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString(GenericConfirmationDialog.KEY_TITLE, "Alert");
        bundle.putString(GenericConfirmationDialog.KEY_INFO, message);
        bundle.putString(GenericConfirmationDialog.KEY_BTN_CANCEL_TEXT, "");
        bundle.putString(GenericConfirmationDialog.KEY_BTN_OKAY_TEXT, "Ok");
        warningDialog.setArguments(bundle);
        warningDialog.setCallBack(new OnClickListener() {
            @Override
            public void onCrossClicked() {
                if (callback != null) callback.onCrossClicked();
            }

            @Override
            public void onOkayPressed() {
                if (callback != null) callback.onOkayPressed();
            }

            @Override
            public void onCancelledPressed() {
                if (callback != null) callback.onCancelledPressed();
            }
        });
        warningDialog.show(getSupportFragmentManager(), GenericConfirmationDialog.class.getSimpleName());
    }

    public String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    /** Whether the club's font list has a font of that name. */
    public boolean validateFonts(String fontName, ArrayList<Font> fonts) {
        if (fontName == null || fonts == null) {
            return false;
        }
        for (Font font : fonts) {
            if (font != null && fontName.equalsIgnoreCase(font.getFontName())) {
                return true;
            }
        }
        return false;
    }

    /** Looks the club up on the central server and makes it the current club. */
    public void getClient(String clientID) {
        showLoader();
        new ClientManager(getApplicationContext()).loadClient(clientID, getString(R.string.app_type_name), response -> {
            hideLoader();
            if (!response.isValid()) {
                showDialog(response.getResponseMessage());
            } else if (response.getResponse() == null) {
                showDialog(CallbackAdapter.INVALID_CLUB_ID);
            } else {
                Configuration.getInstance().setClient((Client) response.getResponse());
            }
        });
    }

    /** Asks the club's server for its app info and hands the answer on. */
    public void getAppInfo(OnItemClickCallback callback) {
        showLoader();
        new MemberManager(this).getAppInfo(response -> {
            hideLoader();
            if (response.isValid()) {
                callback.onItemClicked(response.getResponse());
            } else {
                showDialog(response.getResponseMessage());
            }
        });
    }

    /** Loads the club's app settings, keeps them in the preferences and hands them on. */
    public void getAppConfigurations(OnItemClickCallback callback) {
        showLoader();
        new MemberManager(this).getAppSettingsConfigurations(0, response -> {
            hideLoader();
            if (response.isValid()) {
                SettingsConfiguration settings = (SettingsConfiguration) response.getResponse();
                new BasePreferenceHelper(this).putSettingsConfiguration(settings);
                updateMultiSiteCase(settings);
                if (!updateOffered && isUpdateAvailable(settings)) {
                    updateOffered = true;
                    showUpdateApplicationDialog(settings, () -> callback.onItemClicked(settings));
                } else {
                    callback.onItemClicked(settings);
                }
            } else {
                showDialog(response.getResponseMessage());
            }
        });
    }

    public void redirectToMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /** The sign-in screen; its extras SERVER_DOWN and SERVER_DOWN_MESSAGE tell of a failed start. */
    public void startLoginActivity(boolean serverDown) {
        Intent intent = new Intent(this, LoginActivityNewDesign.class);
        intent.putExtra("SERVER_DOWN", serverDown);
        startActivity(intent);
        finish();
    }

    /** An alert with the message; the callback hears Ok. */
    public void showDialog(String message, OnItemClickCallback callback) {
        showDialog(null, message, "Ok", "", callback, null);
    }

    /** A question with Yes/No captions; the callback hears true for the positive answer, false for the negative. */
    public void showDialog(String message, String positive, String negative, OnItemClickCallback callback) {
        showDialog("", message, positive, negative, object -> callback.onItemClicked(true), object -> callback.onItemClicked(false));
    }

    public void showDialog(String title, String message, String positive, String negative,
                           OnItemClickCallback positiveCallback, OnItemClickCallback negativeCallback) {
        showDialog(title, message, positive, negative, positiveCallback, negativeCallback, null);
    }

    /**
     * A dialog with a title, the message and two buttons; each callback hears its button, the
     * common callback hears both (and the close icon).
     */
    public void showDialog(String title, String message, String positive, String negative, OnItemClickCallback positiveCallback,
                           OnItemClickCallback negativeCallback, OnItemClickCallback commonCallback) {
        if (message == null || isFinishing()) {
            return;
        }
        GenericConfirmationDialog dialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString(GenericConfirmationDialog.KEY_TITLE, title == null ? "" : title);
        bundle.putString(GenericConfirmationDialog.KEY_INFO, message);
        bundle.putString(GenericConfirmationDialog.KEY_BTN_OKAY_TEXT, positive);
        bundle.putString(GenericConfirmationDialog.KEY_BTN_CANCEL_TEXT, negative);
        dialog.setArguments(bundle);
        dialog.setCallBack(new OnClickListener() {
            @Override
            public void onCrossClicked() {
                if (commonCallback != null) commonCallback.onItemClicked(null);
            }

            @Override
            public void onOkayPressed() {
                if (positiveCallback != null) positiveCallback.onItemClicked(positive);
                if (commonCallback != null) commonCallback.onItemClicked(positive);
            }

            @Override
            public void onCancelledPressed() {
                if (negativeCallback != null) negativeCallback.onItemClicked(negative);
                if (commonCallback != null) commonCallback.onItemClicked(negative);
            }
        });
        dialog.show(getSupportFragmentManager(), GenericConfirmationDialog.class.getSimpleName());
    }

    /** The single-device prompt: the member's other devices are signed out if the member goes on. */
    public void showMultipleLoginDialog(String message, OnClickListener callback) {
        GenericConfirmationDialog dialog = new GenericConfirmationDialog();
        Bundle bundle = new Bundle();
        bundle.putString(GenericConfirmationDialog.KEY_TITLE, "Alert");
        bundle.putString(GenericConfirmationDialog.KEY_INFO, message);
        bundle.putString(GenericConfirmationDialog.KEY_BTN_OKAY_TEXT, "Yes");
        bundle.putString(GenericConfirmationDialog.KEY_BTN_CANCEL_TEXT, "No");
        dialog.setArguments(bundle);
        dialog.setCallBack(callback);
        dialog.show(getSupportFragmentManager(), GenericConfirmationDialog.class.getSimpleName());
    }

    /** Whether the member was last signed in on another device than this one. */
    public boolean isMultipleLogin(Member member) {
        return member.getDeviceUniqueId() != null && !member.getDeviceUniqueId().equals(Utilities.getAndroidUniqueId());
    }

    /** Registers this device as the member's device (the server keeps the last one). */
    public void updateDeviceUniqueId(String encryptedMemberId, String deviceUniqueId) {
        Member member = new Member();
        member.setEncryptedMemberId(encryptedMemberId);
        member.setDeviceUniqueId(deviceUniqueId);
        new MemberManager(this).updateDeviceUniqueId(member, response -> {
            if (!response.isValid()) {
                Utilities.log(getClass().getSimpleName(), response.getResponseMessage());
            }
        });
    }

    /** Keeps the club's settings for this session and applies the protocol's key and encoding. */
    public void updateMultiSiteCase(SettingsConfiguration settings) {
        if (settings == null) {
            return;
        }
        settingsConfiguration = settings;
        NSkey = settings.getNskey();
        encryptionEnabled = settings.isEncryptionEnabled();
    }

    /**
     * Loads the club's theme and fonts, then opens the main screen unless this screen has
     * already closed.
     */
    public void getAppTheme() {
        ClientManager clientManager = new ClientManager(getApplicationContext());
        showLoader();
        clientManager.getAppTheme("2", response -> {
            hideLoader();
            BaseApplication.theme = response.isValid() && response.getResponse() != null ? (Theme) response.getResponse() : new Theme();
            clientManager.getClientFontFamily("1", fonts -> {
                if (fonts.isValid() && fonts.getResponse() != null && BaseApplication.theme.getTypography() != null) {
                    BaseApplication.theme.getTypography().getFontFamily().setFontList((ArrayList<Font>) fonts.getResponse());
                }
                BaseApplication.themeManager = new ThemeManager(BaseApplication.theme, getApplicationContext());
                if (!isFinishing()) {
                    redirectToMainActivity();
                }
            });
        });
    }

    /** The club logo of the sign-in screen for this screen's density, or an empty address. */
    public String getLoginLogo() {
        SettingsConfiguration settings = prefHelper.getSettingsConfiguration();
        if (settings == null) {
            return "";
        }
        float density = getResources().getDisplayMetrics().density;
        ImageInfoNS logo = density >= 3 ? settings.getAndroidXXHDPILogo()
                : density >= 2 ? settings.getAndroidXHDPILogo() : settings.getAndroidHDPILogo();
        return logo != null && logo.getImageInfo() != null ? logo.getImageInfo() : "";
    }

    /** The settings icon (change of club) shows once a club is chosen. */
    public void validateSettingsIcon(ImageView imgSettings) {
        imgSettings.setVisibility(Configuration.getInstance().getClient() != null ? View.VISIBLE : View.GONE);
    }

    public Drawable getDrawableForViews(int drawableId) {
        return Utilities.getDrawableForViews(this, drawableId);
    }

    public boolean isEmailValid(String email) {
        return Utilities.isValidEmaill(email);
    }

    /** Opens the menu item's web page in WebViewActivity. */
    public void handleWebView(SideMenuItem sideMenuItem) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("webview", new Gson().toJson(sideMenuItem));
        startActivity(intent);
    }

    public CustomTopBar getCustomTopBar() {
        return customTopBar;
    }

    public void setCustomTopBar(CustomTopBar customTopBar) {
        this.customTopBar = customTopBar;
    }

    /** Shows the fragment in this screen's content frame, on the back stack. */
    public void replaceFragment(BaseFragment fragment) {
        replaceFragment(fragment, getContentFrameId(), true);
    }

    public void replaceFragment(BaseFragment fragment, int frameId, boolean addToBackStack) {
        // the screens that check for themselves on top (SideMenuFragment.currentTopFragment) find their class name
        SideMenuFragment.currentTopFragment = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(frameId, fragment, fragment.getClass().getSimpleName());
        if (addToBackStack) {
            transaction.addToBackStack(fragment.getClass().getSimpleName());
        }
        transaction.commitAllowingStateLoss();
    }

    /** Whether the club's settings name a newer Android version of the app than this one. */
    private boolean isUpdateAvailable(SettingsConfiguration settings) {
        if (settings == null || !Utilities.notNullOrEmpty(settings.getAndroidVersion())) {
            return false;
        }
        try {
            String installed = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            String[] mine = installed == null ? new String[0] : installed.split("\\.");
            String[] latest = settings.getAndroidVersion().trim().split("\\.");
            for (int i = 0; i < Math.max(mine.length, latest.length); i++) {
                int a = i < mine.length ? Integer.parseInt(mine[i].trim()) : 0;
                int b = i < latest.length ? Integer.parseInt(latest[i].trim()) : 0;
                if (a != b) {
                    return b > a;
                }
            }
        } catch (Exception e) {
            Utilities.log(e);
        }
        return false;
    }

    /**
     * The update prompt: Update Now opens the app's page; Maybe later (offered only when the update
     * is not mandatory) goes on with the start.
     */
    private void showUpdateApplicationDialog(SettingsConfiguration settings, Runnable later) {
        UpdateApplicationDialog dialog = new UpdateApplicationDialog();
        Bundle bundle = new Bundle();
        bundle.putString(UpdateApplicationDialog.KEY_TITLE, "Update Available");
        bundle.putString(UpdateApplicationDialog.KEY_INFO, new Gson().toJson(settings));
        dialog.setArguments(bundle);
        dialog.setCallBack(new OnClickListener() {
            @Override
            public void onCrossClicked() {
            }

            @Override
            public void onOkayPressed() {
                if (Utilities.notNullOrEmpty(settings.getAppUpdateUrl())) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(settings.getAppUpdateUrl())));
                }
            }

            @Override
            public void onCancelledPressed() {
                later.run();
            }
        });
        dialog.show(getSupportFragmentManager(), UpdateApplicationDialog.class.getSimpleName());
    }

    // what the screens share through the activity
    public static final String[] PERMISSIONS_LOCATIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    public static final String[] PERMISSIONS_POST_NOTIFICATIONS = {Manifest.permission.POST_NOTIFICATIONS};
    /** The pickers' slide up and down. */
    public Animation animSlideInBottom;
    public Animation animSlideOutBottom;
    /** Told when the side menu opens (a screen with open popups closes them). */
    public OnDrawerOpen callBackOnDrawerOpen;
    /** What the tee sheet hands to the booking screen. */
    public BookTeeTimeDataHolder bookTeeTimeDataHolder;
    /** The booked tee time being opened: its course and slot, whether the booking screen edits it, whether it opens inside the sheet. */
    public Course course;
    public TeeSlot teeSlot;
    public boolean editTeeTimeReservations;
    public boolean loadReservationInsideSheet = true;
    public ConciergeReservation conciergeReservation;
    /** The app was opened from a check-in (geofence) notification. */
    public boolean isFromGeofenceNotification;

    public ArrayList<SideMenuItem> getSideMenuItems() {
        return sideMenuItems;
    }

    public BasePreferenceHelper getPrefHelper() {
        return prefHelper;
    }

    /** The places of a slot still free: the slot's places less the players booked, never below none. */
    public int getAvailableSlots(int maxParticipantsPerSlot, int players) {
        return Math.max(0, maxParticipantsPerSlot - players);
    }

    /** As getAppConfigurations(callback); without the loader when the screen reads the settings in the background. */
    public void getAppConfigurations(boolean withLoader, OnItemClickCallback callback) {
        getAppConfigurations(callback);
        if (!withLoader) {
            hideLoader();
        }
    }

    // a picture (a member's, a buddy's, a banner's, an event's) full screen in the picture screen
    public void showImageView(ImageInfo info, boolean eventImage) {
        Bundle args = new Bundle();
        args.putString("img_info", new Gson().toJson(info));
        args.putBoolean("event_image", eventImage);
        ViewImageFragment fragment = new ViewImageFragment();
        fragment.setArguments(args);
        replaceFragment(fragment);
    }

    // whether the loader is on screen (SpaDetailsFragment waits for it before its tabs)
    public boolean isLoading() {
        return loadingDialog != null;
    }

    // the title of the screen a glance opens
    public void setTitleText(String titleText) {
        if (getCustomTopBar() != null) {
            getCustomTopBar().setTitle(titleText);
        }
    }

    // the sheet's client id given up, the information dialog closed
    /** Tells the club's server this screen no longer holds times for the sheet's client id (the module's sheet, 210 activities). */
    public void removeClient(int clientId, int moduleId) {
        Operations.getTeeTimeOperations().removeClientID(moduleId, clientId, response -> {
            if (!response.isValid()) {
                Utilities.log(DockActivity.class.getSimpleName(), response.getResponseMessage());
            }
        });
    }

    /** Closes the information dialog when it is showing. */
    public void hideInfoDialog() {
        if (warningDialog != null && warningDialog.isAdded()) {
            warningDialog.dismissAllowingStateLoss();
        }
    }

    // the screens a reservation or an event opens in (deep links, notifications, chat, calendar)
    /**
     * An event reservation: the event is looked up by the reservation (for the member the
     * reservation names, else the signed-in member) and its details open in reservation mode.
     */
    public void handleEventNavigation(ConciergeReservation conciergeReservation) {
        int memberId = conciergeReservation.getMemberId() > 0 ? conciergeReservation.getMemberId()
                : Configuration.getInstance().getMember().getMemberId();
        showLoader();
        new EventManagerExtended(this).loadEventByReservationId(memberId, conciergeReservation.getReservationId(), response -> {
            hideLoader();
            if (response.isValid() && response.getResponse() != null) {
                EventExtended event = (EventExtended) response.getResponse();
                replaceFragment(EventDetailsFragmentExtended
                        .newInstance(event.getEventId(), 2, conciergeReservation.getReservationId()));
            } else {
                showDialog("Unable to View Event Reservation");
            }
        });
    }

    /** An event by its id: its details. */
    public void handleEventNavigationByEventId(int eventId, int memberId) {
        replaceFragment(EventDetailsFragmentExtended.newInstance(eventId, 2, 0));
    }

    /** A dining reservation: loaded for the signed-in member, shown in the reservation details screen. */
    public void handleDiningNavigation(ConciergeReservation conciergeReservation) {
        showLoader();
        new DiningManager(this).getDiningReservation(Configuration.getInstance().getMember().getMemberId(),
                conciergeReservation.getReservationId(), response -> {
                    hideLoader();
                    if (response.isValid() && response.getResponse() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("KEY_DINING_RESERVATION", new Gson().toJson(response.getResponse()));
                        ReservationDetailsFragment fragment = new ReservationDetailsFragment();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment);
                    } else {
                        showDialog(response.getResponseMessage());
                    }
                });
    }

    // the booking panel's pickers and the calendar sync
    /** The picker row a booking panel borrows from the screen that hosts it. */
    public LinearLayout pickerGeneral;

    /** The picker a lottery times dialog borrows from the screen that hosts it. */
    public NextGenPicker nextGenPicker;



    /**
     * The calendar sync (the calendar screen's Subscribe and Unsubscribe, a tee time booked with sync
     * on): the member's reservations from today on, as the club's calendar lists them (CalendarManager;
     * WebServices has no iCal download path), each replace their earlier copy in the device's calendar,
     * an event whose description carries the reservation id (as Utilities.deleteEvent finds it); without
     * subscribe they are only taken out. The calendar request names no site, and every caller syncs
     * (sync is always true). Without the calendar permission it is asked for and nothing is written.
     */
    public void downloadFile(int memberId, int siteId, boolean sync, boolean subscribe) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_CALENDAR, 27);
            return;
        }
        PublishableSearchCriteria criteria = new PublishableSearchCriteria();
        criteria.setStartDate(Utilities.getFormattedDate(new Date(), "MM/dd/yyyy"));
        criteria.setPageNumber(1);
        PublishableSearchCriteriaRequest request = new PublishableSearchCriteriaRequest();
        request.setPublishableSearchCriteria(criteria);
        request.setRequestHeader(new RequestHeader(memberId));
        showLoader();
        new CalendarManager(this).loadCalendarEventsWith(request, response -> {
            hideLoader();
            if (!response.isValid()) {
                showDialog(response.getResponseMessage());
                return;
            }
            long calendarId = getDeviceCalendarId();
            if (calendarId < 0) {
                showDialog("There is no calendar on this device to sync with.");
                return;
            }
            CalendarPublishableWrapper wrapper = (CalendarPublishableWrapper) response.getResponse();
            for (CalendarPublishable day : wrapper.getCalendarEvents()) {
                for (Publishable publishable : day.getPublishables()) {
                    if (Publishable.TYPE_RESERVATION.equals(publishable.getReferenceType())) {
                        syncDeviceCalendarEvent(calendarId, publishable, subscribe);
                    }
                }
            }
        });
    }

    // a picture opened from the profile screens, full screen by its address
    public void showImageViewEdit(ImageInfo info, int memberId) {
        showImageView(info, false);
    }

    // a booked tee time or an activity reservation opened by its id (deep links, notifications, chat, calendar)
    /**
     * A booked tee time: the reservation is loaded for the signed-in member, then its course and
     * its slot (ReservationCallback, CourseCallback, TeeSlotCallback), and it opens in
     * showTeeTimeReservation, inside the tee sheet or full screen as loadReservationInsideSheet says.
     */
    public void handleTeeTimeNavigation(ConciergeReservation conciergeReservation, boolean loadReservationInsideSheet) {
        this.loadReservationInsideSheet = loadReservationInsideSheet;
        int memberId = Configuration.getInstance().getMember().getMemberId();
        TeeTimeManager teeTimeManager = new TeeTimeManager(this);
        showLoader();
        teeTimeManager.loadReservationByIdWithRequest(conciergeReservation.getReservationId(), 0,
                new ReservationCallback(this, conciergeReservation, teeTimeManager, memberId));
    }

    /**
     * Opens the booked tee time for editing: inside the sheet, the tee sheet of its course and day
     * on its time (the sheet reads course and conciergeReservation from here); else full screen in
     * RTeeTimeFragment, with the club's tee time properties and the course's sheet of that day, the
     * reservation's time holding its slot, handed over in bookTeeTimeDataHolder.
     */
    public void showTeeTimeReservation(ConciergeReservation conciergeReservation, TeeTimeManager teeTimeManager,
                                       TeeSlot teeSlot, TeeTimeReservationRequestExtended request, boolean loadReservationInsideSheet) {
        this.conciergeReservation = conciergeReservation;
        this.teeSlot = teeSlot;
        this.editTeeTimeReservations = true;
        if (loadReservationInsideSheet) {
            replaceFragment(TeeSheetInfoFragment.newInstance(request.getSheetRequestHeader().getDate(),
                    request.getReservationTeeTime().getTime()));
            return;
        }
        showLoader();
        teeTimeManager.loadProperties(properties -> {
            if (!properties.isValid()) {
                hideLoader();
                showDialog(properties.getResponseMessage());
                return;
            }
            CourseViewSearchCriteria criteria = new CourseViewSearchCriteria();
            criteria.setCourseId(course.getCourseId());
            criteria.setDate(request.getSheetRequestHeader().getDate());
            teeTimeManager.loadCourseView(criteria, sheet -> {
                hideLoader();
                CourseViewTeeTime courseView = (CourseViewTeeTime) sheet.getResponse();
                if (!sheet.isValid() || courseView == null || courseView.getTimeSlotsTeeTime() == null) {
                    showDialog(sheet.getResponseMessage());
                    return;
                }
                for (TimeSlotTeeTime time : courseView.getTimeSlotsTeeTime()) {
                    if (time.getTime().equalsIgnoreCase(request.getReservationTeeTime().getTime()) && !time.getTees().isEmpty()) {
                        time.getTees().set(0, teeSlot);
                        ArrayList<Course> courses = new ArrayList<>();
                        courses.add(course);
                        bookTeeTimeDataHolder = new BookTeeTimeDataHolder(courseView, courses, time,
                                (TeeTimeProperties) properties.getResponse(), request.getSheetRequestHeader(), ((MainActivity) this).isBuddyEnabled());
                        bookTeeTimeDataHolder.setReservationTeeTimeExtended(request.getReservationTeeTime());
                        Bundle bundle = new Bundle();
                        bundle.putString("key_concierge_reservation", new Gson().toJson(conciergeReservation));
                        bundle.putInt("KEY_FROM", 1);
                        BaseFragment fragment = RTeeTimeFragment.newInstance();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment);
                        return;
                    }
                }
            });
        });
    }

    /**
     * An activity reservation: the reservation, its activity, the activity's properties and the
     * slot's durations are loaded in turn (as the calendar opens one), then its details open in
     * ActivitiesDetailsFragmentExtendedView. A reservation the club does not know shows its message.
     */
    public void handleActivitiesNavigationExtended(ConciergeReservation conciergeReservation) {
        final int memberId = Configuration.getInstance().getMember().getMemberId();
        final ActivitiesManager activitiesManager = new ActivitiesManager(this);
        showLoader();
        activitiesManager.getReservationById(memberId, conciergeReservation.getReservationId(), response -> {
            hideLoader();
            if (!response.isValid() || response.getResponse() == null) {
                showDialog(response.getResponseMessage());
                return;
            }
            ActivityReservation activityReservation = (ActivityReservation) response.getResponse();
            ActivitySlot activitySlot = new ActivitySlot();
            activitySlot.setReservationActivities(activityReservation);
            activitySlot.setStartTime(activityReservation.getReservationStartTime());
            activitySlot.setEndTime(activityReservation.getReservationEndTime());
            showLoader();
            activitiesManager.getActivityByActivityId(memberId, activityReservation.getActivityId(), activityResponse -> {
                hideLoader();
                if (!activityResponse.isValid() || activityResponse.getResponse() == null) {
                    return;
                }
                Activity activity = (Activity) activityResponse.getResponse();
                ActivityArea activityArea = null;
                if (activity.getActivityAreas() != null) {
                    for (ActivityArea area : activity.getActivityAreas()) {
                        if (area.getAreaId() != null && area.getAreaId().equals(activityReservation.getAreaId())) {
                            activityArea = area;
                        }
                    }
                }
                final ActivityArea selectedArea = activityArea;
                showLoader();
                activitiesManager.loadProperties(activity.getActivityId(), memberId, propertiesResponse -> {
                    hideLoader();
                    if (!propertiesResponse.isValid()) {
                        return;
                    }
                    SheetRequestHeader sheetRequestHeader = new SheetRequestHeader(memberId);
                    ActivitiesReservationRequest request = new ActivitiesReservationRequest();
                    request.setReservationActivities(activityReservation);
                    request.setSheetRequestHeader(sheetRequestHeader);
                    ActivityAreaView activityAreaView = new ActivityAreaView();
                    activityAreaView.setActivityArea(selectedArea);
                    activityAreaView.setSheetRequestHeader(sheetRequestHeader);
                    activitiesManager.getSlotDurations(request, durationsResponse -> {
                        Gson gson = new Gson();
                        Bundle bundle = new Bundle();
                        bundle.putString("key_activity_slot", gson.toJson(activitySlot));
                        bundle.putString("key_activity_propertie", gson.toJson(propertiesResponse.getResponse()));
                        bundle.putString("key_activity_area_view", gson.toJson(activityAreaView));
                        bundle.putString("key_activity", gson.toJson(activity));
                        bundle.putString("key_no_of_time_slots", Integer.toString(1));
                        bundle.putString("key_activity_date", activityReservation.getReservationDate());
                        bundle.putString("key_activity_slot_durations", gson.toJson(durationsResponse.getResponse()));
                        bundle.putString("key_activity_selected_area", gson.toJson(selectedArea));
                        bundle.putBoolean("KEY_EDITABLE", activityReservation.isEditable());
                        bundle.putInt("KEY_FROM", 1);
                        ActivitiesDetailsFragmentExtendedView fragment = new ActivitiesDetailsFragmentExtendedView();
                        fragment.setArguments(bundle);
                        replaceFragment(fragment);
                    });
                });
            });
        });
    }

    // the app's info as the home's announcement strip reads it
    public AppInfo info = new AppInfo(this);

    // the calendar sync's permission and the device calendar it writes to
    public static final String[] PERMISSIONS_CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /** The device's first visible calendar, or -1 when it has none. */
    private long getDeviceCalendarId() {
        try (Cursor cursor = getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.VISIBLE + " = ?",
                new String[]{"1"}, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getLong(0) : -1;
        }
    }

    /** Takes the reservation's event out of the device calendar and, to subscribe, writes it again. */
    private void syncDeviceCalendarEvent(long calendarId, Publishable publishable, boolean subscribe) {
        String description = "Reservation #" + publishable.getReferenceId();
        getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.DESCRIPTION + " = ?", new String[]{description});
        if (!subscribe) {
            return;
        }
        Date start = Utilities.getDateFromCustomFormat(publishable.getDate() + " " + publishable.getStartTime(), "MM/dd/yyyy HH:mm");
        Date end = Utilities.getDateFromCustomFormat(publishable.getDate() + " " + publishable.getEndTime(), "MM/dd/yyyy HH:mm");
        if (start == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        values.put(CalendarContract.Events.TITLE, publishable.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, description);
        values.put(CalendarContract.Events.DTSTART, start.getTime());
        values.put(CalendarContract.Events.DTEND, (end != null && end.after(start) ? end : start).getTime());
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
    }

    // the activity reservation's member search, laid over the reservation it fills
    /**
     * Shows the fragment over the current screen, on the back stack: the screen below keeps its
     * view and state (it is not paused) and shows again as it was when the fragment is popped.
     */
    public void addFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(getContentFrameId(), fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }
}
