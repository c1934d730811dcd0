/*
 * Drives the home screen by fetching member settings and glance data and pushing the results to
 * the view through NewHomeVOps. Construction hides the three glance slots, starts a
 * member-settings fetch, reads the stored settings and subscribes to the default EventBus.
 * manageGlances loads glances from the server, falling back to a bundled asset file, and passes
 * them to manageGlanceResponse, which fills the view; it also starts the home video download.
 * Socket events re-run the glance or profile loads, glance taps go through manageNavigation, and
 * onDestroy must be called to unsubscribe from the bus.
 */
package com.normevo.larchmont.newdesign.front.home;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.krishna.fileloader.FileLoader;
import com.krishna.fileloader.listener.FileRequestListener;
import com.krishna.fileloader.pojo.FileResponse;
import com.krishna.fileloader.request.FileLoadRequest;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnFetchData;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.member.MemberManager;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItemManager;
import com.normevo.larchmont.dao.sidemenuitem.WebPage;
import com.normevo.larchmont.fragments.SideMenuFragment;
import com.normevo.larchmont.fragments.user.MembersRoastersFragment;
import com.normevo.larchmont.model.MemberProfileProperties;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.newdesign.home.Glance;
import com.normevo.larchmont.model.newdesign.home.GlanceResponse;
import com.normevo.larchmont.model.newdesign.home.Weather;
import com.normevo.larchmont.utils.BasePreferenceHelper;
import com.normevo.larchmont.utils.EncryptionDecryption;
import com.normevo.larchmont.utils.NorthstarJSON;
import com.normevo.larchmont.utils.Utilities;
import com.normevo.websockets.WebSocketEvent;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHomePOpsImpl implements NewHomePOps {


    private MemberProfileProperties profileProperties;
    DockActivity mainActivity;
    private MemberManager memberManager;
    private SideMenuItemManager sideMenuItemManager;
    private GlanceResponse glanceResponse;
    private Context appContext;
    private Member member;
    private int memberId;
    /**
     * Set while a glance request is in flight and cleared in its callback, so repeated
     * manageGlances calls (for example from socket actions) are dropped instead of overlapping.
     */
    private boolean gettingGlances = false;
    private NewHomeVOps viewOps;
    private BasePreferenceHelper preferenceHelper;
    /**
     * Snapshot read once in the constructor; manageGlances, callTheClub and the member-name
     * decryption use this copy, while the logo and banner code read the helper again each time.
     */
    private SettingsConfiguration settingsConfiguration;

    /**
     * The context must be a DockActivity; otherwise the cast throws, the exception is logged, and
     * every later step (managers, view hiding, settings, bus registration) is skipped.
     */
    public NewHomePOpsImpl(final Context appContext, NewHomeVOps viewOps, BasePreferenceHelper preferenceHelper) {
        try {
            this.appContext = appContext;
            mainActivity= (DockActivity) appContext;
            this.viewOps = viewOps;
            member = Configuration.getInstance().getMember();
            memberId = member.getMemberId();
            memberManager = new MemberManager(this.appContext);
            sideMenuItemManager = new SideMenuItemManager(this.appContext);
            // The settings fetch runs asynchronously, so its callback can arrive after the rest of
            // the constructor has finished.
            manageMemberProperties(member.getMemberId());
            this.preferenceHelper = preferenceHelper;
            // All three slots start hidden; manageGlanceResponse shows only the slots that have
            // data.
            viewOps.hideFirstGlance();
            viewOps.hideSecondGlance();
            viewOps.hideThirdGlance();
            settingsConfiguration = preferenceHelper.getSettingsConfiguration();
            // Registration lets onMessageEvent receive WebSocketEvent posts until onDestroy
            // unregisters.
            registerEventBus();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Fetches the member's profile settings and decides whether to show the picture; an invalid or
     * empty response leaves the view unchanged.
     */
    private void manageMemberProperties(int memberId) {
        try {
            memberManager.getMemberSettings(memberId, 1, new OnFetchData() {
                @Override
                public void receivedData(Response response) {
                    if (response.isValid() && response.getResponse() != null) {
                        profileProperties = (MemberProfileProperties) response.getResponse();
                        // The picture is shown only when the settings allow it and the member has
                        // image info; when showPicture is false the picture is hidden.
                        if (profileProperties != null && profileProperties.isShowPicture()) {
                            viewOps.loadProfileProperties(profileProperties);
                            if (member != null && member.getPictureImage() != null && member.getPictureImage().getImageInfo() != null) {
                                viewOps.showMemberPicture(member.getPictureImage().getMemberProfileImageInfo());
                            }
                        } else {
                            viewOps.hideMemberPicture();
                        }
                    }
                }
            });
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * The isRegistered check makes repeated calls harmless; EventBus would otherwise reject a
     * second registration of the same subscriber.
     */
    private void registerEventBus() {
        try {
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void onDestroy() {
        try {
            unRegisterBus();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void manageGlances(int memberId) {
        try {
            // The video download sits inside this guard as well, so it only starts alongside a new
            // glance request.
            if (!gettingGlances) {
                gettingGlances = true;
                sideMenuItemManager.loadMemberGlances(memberId, new OnFetchData() {
                    @Override
                    public void receivedData(Response response) {
                        if (response.isValid()) {
                            glanceResponse = (GlanceResponse) response.getResponse();
                            manageGlanceResponse(glanceResponse);
                        } else {
                            // When the server response is not valid, the bundled glances.json
                            // asset is parsed into a GlanceResponse and rendered the same way, so
                            // the screen still has content.
                            String jsonFileContent = Utilities.loadJSONFromAssets(appContext, "glances.json");
                            if (jsonFileContent != null) {
                                glanceResponse = GsonInstrumentation.fromJson(new Gson(), jsonFileContent, GlanceResponse.class);
                                if (glanceResponse != null)
                                    manageGlanceResponse(glanceResponse);
                            }
                        }
                        // Cleared on both the valid and the fallback path so the next
                        // manageGlances call can run.
                        gettingGlances = false;
                    }
                });
                if (settingsConfiguration != null && Utilities.notNullOrEmpty(settingsConfiguration.getHomePageVideoURL())) {
                    // A value already starting with "http" is used as is; anything else is treated
                    // as relative and prefixed with the application root, e.g. "/media/home.mp4"
                    // becomes root + "/media/home.mp4".
                    String videoUrl = settingsConfiguration.getHomePageVideoURL().startsWith("http") ? settingsConfiguration.getHomePageVideoURL() : Utilities.getApplicationRoot() + settingsConfiguration.getHomePageVideoURL();
                    downloadVideo(videoUrl);
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    private void downloadVideo(String videoUrl) {
        try {
            if (videoUrl != null && !videoUrl.isEmpty()) {
                // FileLoader fetches the file into the "clubNow" directory and hands it back
                // asynchronously; only a non-null body reaches the view.
                FileLoader
                        .with(appContext)
                        .load("" + videoUrl, false)
                        .fromDirectory("clubNow", 2)
                        .asFile(new FileRequestListener<File>() {
                            @Override
                            public void onLoad(FileLoadRequest fileLoadRequest, FileResponse<File> fileResponse) {
                                File loadedFile = fileResponse.getBody();
                                if (loadedFile != null) {
                                    viewOps.showVideo(loadedFile);
                                }
                            }

                            @Override
                            public void onError(FileLoadRequest fileLoadRequest, Throwable throwable) {
                            }
                        });
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * Caches the response in preferences, then fills the header (name, logo, dots, greeting,
     * banner) and the glance slots.
     */
    private void manageGlanceResponse(GlanceResponse glanceResponse) {
        try {
            if (glanceResponse != null) {
                preferenceHelper.putGlanceResponse(glanceResponse);
                int i = 0;
                if (member.getOnlineName() != null && settingsConfiguration != null)
                    viewOps.showMemberName(EncryptionDecryption.decrypt(member.getOnlineName(), settingsConfiguration.getNskey()));
                if (preferenceHelper.getSettingsConfiguration() != null && preferenceHelper.getSettingsConfiguration().getAndroidXXHDPILogo() != null)
                    viewOps.showClubLogo(preferenceHelper.getSettingsConfiguration().getAndroidXXHDPILogo().getImageInfo());
                // The dot is visible only for a positive count, e.g. 3 gives (true, 3) and 0 gives
                // (false, 0).
                viewOps.showNotificationsDot(glanceResponse.getNotificationCount() > 0, glanceResponse.getNotificationCount());
                if (glanceResponse.isOpenChecksEnabled())
                    viewOps.showCheckDot(glanceResponse.isUnpaidCheckExist());
                else {
                    viewOps.hideChecks();
                }
                // Only the GREETING type uses the server message; any other greeting id falls back
                // to the fixed "Welcome Back" text.
                if (glanceResponse.getGreetingMsgId() == GlanceResponse.GreetingType.GREETING.getValue()) {
                    viewOps.showGreetingMessage(glanceResponse.getGreetingMsg());
                } else {
                    viewOps.showGreetingMessage("Welcome Back");
                }
                viewOps.showBackgroundImage(getBannerImageUrl());
                viewOps.loadAnnouncement();
                if (!Utilities.isObjectNullOrEmpty(glanceResponse.getGlances())) {

                    // Glances map in order to slots 0, 1 and 2; a fourth or later glance matches
                    // no case and is not shown.
                    for (Glance glance : glanceResponse.getGlances()) {
                        switch (i) {
                            case 0:
                                viewOps.showFirstGlance(glance);
                                break;
                            case 1:
                                viewOps.showSecondGlance(glance);
                                break;
                            case 2:
                                viewOps.showThirdGlance(glance);
                                break;
                        }
                        ++i;
                    }
                    // Hides the slots left without data: one glance hides the second and third,
                    // two glances hide the third, three or more hide nothing. An empty list skips
                    // this block, so the slots keep their earlier state.
                    switch (glanceResponse.getGlances().size()) {
                        case 1:
                            viewOps.hideSecondGlance();
                            viewOps.hideThirdGlance();
                            break;
                        case 2:
                            viewOps.hideThirdGlance();
                            break;
                    }
                }
                viewOps.showAnimation();
                // Weather and upcoming-events panels opened from manageNavigation are closed on
                // every refresh.
                viewOps.hideWeather();
                viewOps.hideUpComingEvents();
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Uses the home-page image from stored settings, or the client's no-banner image when no
     * settings are stored; any exception, such as a missing home page, is logged and yields null.
     */
    private String getBannerImageUrl() {
        String imageUrl = null;
        try {
            if (preferenceHelper.getSettingsConfiguration() != null)
                imageUrl = preferenceHelper.getSettingsConfiguration().getHomePage().getImageInfo();
            else imageUrl = Configuration.getInstance().getClient().getNoBannerImageURL();
        } catch (Exception ex) {
            Utilities.log(ex);
        }
        return imageUrl;
    }

    @Override
    public void manageNavigation(Glance glance) {
        try {
            // Routing is by the glance's reference id: 1 shows weather, 200 dials the club, 23
            // opens upcoming events, 111 opens the members roster, and all others open a side menu
            // page.
            switch (glance.getReferenceId()) {
                case 1:
                    handleWeatherInfo(glance);
                    break;
                case 200:
                    callTheClub(glance);
                    break;
                case 23:
                    viewOps.showUpComingEvents();
                    break;
                case 111:
                    // Skips the transaction when the roster is already the top fragment, so
                    // repeated taps do not stack copies.
                    if (!SideMenuFragment.currentTopFragment.equalsIgnoreCase(MembersRoastersFragment.class.getSimpleName())) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("KEY_FROM_GLANCE", true);
                        MembersRoastersFragment membersRoastersFragment = new MembersRoastersFragment();
                        mainActivity.setTitleText(glance.getGlanceType());
                        membersRoastersFragment.setArguments(bundle);
                        mainActivity.replaceFragment(membersRoastersFragment);
                    }
                    break;
                case 3:
                    WebPage sideMenuItem44 = null;
                    String itemName22 = "";
                    if (mainActivity.getSideMenuItems() != null) {
                        // Looks up the side menu entry with the same id to get its name and web
                        // page; if several match the last one wins, and with no match the name
                        // stays empty and the page null.
                        for (SideMenuItem sideMenuItem : mainActivity.getSideMenuItems()) {
                            if (sideMenuItem.getAppMenuItemId() == glance.getReferenceId()) {
                                itemName22 = sideMenuItem.getAppMenuItemName();
                                sideMenuItem44 = sideMenuItem.getWebPage();
                            }
                        }
                    }
                    SideMenuItem sideMenuItem11 = new SideMenuItem(itemName22, glance.getReferenceId(), sideMenuItem44);
                    // Balance-type glances open with load index 0 and all other id-3 glances with
                    // index 1.
                    if (glance.getGlanceType().equals("Current Balance") || glance.getGlanceType().equals("Current Amount Due"))
                        sideMenuItem11.setLoadIndex(0);
                    else sideMenuItem11.setLoadIndex(1);
                    viewOps.handleNavigation(sideMenuItem11);
                    break;
                default:
                    WebPage sideMenuItem4 = null;
                    String itemName2 = "";
                    if (mainActivity.getSideMenuItems() != null) {
                        for (SideMenuItem sideMenuItem : mainActivity.getSideMenuItems()) {
                            if (sideMenuItem.getAppMenuItemId() == glance.getReferenceId()) {
                                itemName2 = sideMenuItem.getAppMenuItemName();
                                sideMenuItem4 = sideMenuItem.getWebPage();
                            }
                        }
                    }
                    SideMenuItem sideMenuItem2 = new SideMenuItem(itemName2, glance.getReferenceId(), sideMenuItem4);
                    viewOps.handleNavigation(sideMenuItem2);
                    break;
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    @Override
    public void callTheClub(Glance glance) {
        try {
            if (settingsConfiguration != null && Utilities.notNullOrEmpty(settingsConfiguration.getClubPhoneNumber())) {
                Utilities.dialPhone(appContext, settingsConfiguration.getClubPhoneNumber().trim());
            } else {
                viewOps.showMessage(appContext.getString(R.string.text_welcome_message));
            }

        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * The glance's figure holds JSON that is decoded into a Weather; a missing glance or figure
     * shows "Weather not found", while a failed decode shows nothing.
     */
    private void handleWeatherInfo(Glance glance) {
        try {
            if (glance != null && glance.getFigure() != null) {
                Weather weather = (Weather) NorthstarJSON.getJsonEncodedObjectGson(glance.getFigure(), Weather.class);
                if (weather != null)
                    viewOps.showWeatherInfo(weather);
            } else viewOps.showMessage("Weather not found");
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * EventBus delivers this on the main thread, so the view calls it triggers run on the UI
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocketEvent webSocketEvent) {
        try {
            if (webSocketEvent != null && webSocketEvent.getMessage() != null) {
                if (webSocketEvent.getMessage() != null) {
                    switch (webSocketEvent.getMessageType()) {
                        case RECEIVED:
                            // RECEIVED messages are parsed into a SocketResponse and checked for a
                            // glance-refresh action.
                            handleActions(Utilities.getParsedSocketResponse(new Gson(), webSocketEvent.getMessage()));
                            break;
                        case REFRESH_SCREEN:
                            // REFRESH_SCREEN reloads only the profile settings and picture, not
                            // the glances.
                            manageMemberProperties(member.getMemberId());
                            break;

                    }
                }
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }


    /**
     * Public so it can be called directly as well as from onDestroy; the isRegistered check makes
     * repeat calls do nothing.
     */
    public void unRegisterBus() {
        try {
            if (EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    private void handleActions(SocketResponse socketResponse) {
        try {
            // Action 7004 reloads glances for the member id captured at construction; it is
            // dropped if a glance request is already running.
            if (socketResponse != null && socketResponse.getAction() == 7004) {
                manageGlances(memberId);
            }
        } catch (Exception ex) {
            Utilities.log(ex);
        }
    }

    /**
     * Pushes the member's profile image when one exists; failures are logged with the class name
     * and the exception message only.
     */
    private void showMemberPicture() {
        try {
            if (member.getPictureImage() != null) {
                viewOps.showMemberPicture(member.getPictureImage().getMemberProfileImageInfo());
            }
        } catch (Exception ex) {
            Utilities.log(NewHomePOpsImpl.class.getSimpleName(), ex.getMessage());
        }
    }
}
