/*
 * Holds the club-wide app settings parsed from the server: sign-in and sign-up options, login art
 * and logos, update rules, date patterns, home and feed switches, e-mail and SSO details, activity
 * time ranges and announcement flags. Almost every field is read-only, so values come only from
 * deserialisation, and any the reply leaves out read as false, 0 or null. Only nskey and
 * showOnlyTax have setters and can change after parsing. Lists, the map and the ImageInfoNS
 * objects are handed out by reference, so a caller's edits change this instance.
 */
package com.normevo.larchmont.model.member;

import com.normevo.larchmont.dao.activities.TimePeriod;
import com.normevo.larchmont.dao.sidemenuitem.PageHeaderKeyValue;
import com.normevo.larchmont.model.image.ImageInfoNS;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The club's app settings (member/get-member-profile-properties).
 */
public class SettingsConfiguration {
    /**
     * One of only two fields with a setter, so it can be replaced after the settings are parsed;
     * it is the value that isEncryptionEnabled's encoding uses.
     */
    private String nskey;
    private boolean encryptionEnabled;
    private int loginVia;
    private boolean enableMultipleLogins;
    /**
     * forgotPasswordUrl, guestWebviewUrl, myProfileWebViewUrl, appUpdateUrl and privacyPolicyUrl
     * are plain strings, null when absent, and nothing here checks their form.
     */
    private String forgotPasswordUrl;
    /**
     * Boxed so the reply can leave it out; read it through getHideForgotPassword, which turns a
     * missing value into false.
     */
    private Boolean hideForgotPassword;
    private String guestWebviewUrl;
    private String guestSignUpLabel;
    private boolean linkWebview;
    private boolean mobileSignUp;
    private boolean phoneRequiredForSignUp;
    private boolean showLoginInstructions;
    private String loginInstructions;
    /**
     * Null whenever the reply leaves it out, and the three logos below behave the same way.
     */
    private ImageInfoNS loginBg;
    /**
     * One logo for each Android screen density bucket (hdpi, xhdpi, xxhdpi); choosing among them
     * is left to the caller.
     */
    private ImageInfoNS androidHDPILogo;
    private ImageInfoNS androidXHDPILogo;
    private ImageInfoNS androidXXHDPILogo;
    private String myProfileWebViewUrl;
    private String clubPhoneNumber;
    private boolean showMobileFeed;
    private boolean forceUpdate;
    /**
     * Kept as a string. This class compares no versions, so whatever applies isForceUpdate has to
     * parse it against the installed version.
     */
    private String androidVersion;
    private String appUpdateUrl;
    private String updateMessage;
    private String backOfficeDateFormat;
    private String backOfficeTrimmedDate;

    public String getNskey() {
        return nskey;
    }

    public void setNskey(String nskey) {
        this.nskey = nskey;
    }

    /** Whether requests go out with their URL and body DESede-encoded with the nskey. */
    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    /** How members sign in: Constants.TYPE_EMAIL (e-mail) or the member number. */
    public int getLoginVia() {
        return loginVia;
    }

    public boolean isEnableMultipleLogins() {
        return enableMultipleLogins;
    }

    public String getForgotPasswordUrl() {
        return forgotPasswordUrl;
    }

    /**
     * Never returns null despite the Boolean type: null gives false, FALSE gives false and TRUE
     * gives true, so unboxing the result cannot throw.
     */
    public Boolean getHideForgotPassword() {
        return hideForgotPassword != null && hideForgotPassword;
    }

    public String getGuestWebviewUrl() {
        return guestWebviewUrl;
    }

    public String getGuestSignUpLabel() {
        return guestSignUpLabel;
    }

    /** Whether guest sign-up opens the guest web page instead of the registration screen. */
    public boolean islinkWebview() {
        return linkWebview;
    }

    public boolean isMobileSignUp() {
        return mobileSignUp;
    }

    public boolean isPhoneRequiredForSignUp() {
        return phoneRequiredForSignUp;
    }

    public boolean isShowLoginInstructions() {
        return showLoginInstructions;
    }

    public String getLoginInstructions() {
        return loginInstructions;
    }

    public ImageInfoNS getLoginBg() {
        return loginBg;
    }

    public ImageInfoNS getAndroidHDPILogo() {
        return androidHDPILogo;
    }

    public ImageInfoNS getAndroidXHDPILogo() {
        return androidXHDPILogo;
    }

    public ImageInfoNS getAndroidXXHDPILogo() {
        return androidXXHDPILogo;
    }

    public String getMyProfileWebViewUrl() {
        return myProfileWebViewUrl;
    }

    public String getClubPhoneNumber() {
        return clubPhoneNumber;
    }

    public boolean isShowMobileFeed() {
        return showMobileFeed;
    }

    /** Whether a version of the app older than androidVersion must be updated before use. */
    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAppUpdateUrl() {
        return appUpdateUrl;
    }

    /** The club's back-office date pattern, e.g. MM/dd/yyyy. */
    public String getBackOfficeDateFormat() {
        return backOfficeDateFormat;
    }

    /** The back-office date pattern without the year, e.g. MM/dd. */
    public String getBackOfficeTrimmedDate() {
        return backOfficeTrimmedDate;
    }

    // the settings the screens read
    private String cellPhoneLabel;
    private String zipCodeLabel;
    /**
     * Both are text, not dates: parse them with the patterns their getters give. They are fixed
     * when the settings are parsed, so they grow stale while the app runs.
     */
    private String todayDate;
    private String currentDateTime;
    private boolean showBuddyList;
    /**
     * The getter returns this map itself, not a copy; it is null when the reply carries no SSO
     * parameters.
     */
    private HashMap<String, String> ssoParameters;
    private boolean showNewCheckLayout;
    private ImageInfoNS upcomingPage;
    private ImageInfoNS homePage;
    private String homePageVideoURL;
    /**
     * These three lists are null when absent and are returned without copying.
     */
    private ArrayList<PageHeaderKeyValue> clubNowHeaders;
    private ArrayList<String> emailTOList;
    private ArrayList<String> emailCCList;
    private String emailSubject;
    private String currencySymbol;
    private boolean voiceAssistance;
    /**
     * Reads 0 when the reply leaves it out, as every int field here does.
     */
    private int homeScrollTime;
    private int eventDetailsType;
    private int clubNowVersion;
    private String clientAccessToken;
    private int areaNamesViewType;
    /**
     * The only boolean with a setter, so the app can override the server's value locally after
     * parsing.
     */
    private boolean showOnlyTax;
    private boolean showStatementsTab;
    private boolean showStatementsFeeds;
    private boolean showPublishOnline;
    private boolean showClubNameOnWeather;
    private boolean showCampaignFeeds;
    private boolean showAvailableCount;
    private boolean notification;
    private boolean location;
    private boolean general;
    private boolean club;
    private boolean campaignCategories;
    private boolean allowEditEventSchedule;
    /**
     * A reply that leaves this out reads as 0, which the getter's scale maps to Kelvin, not to
     * Fahrenheit or Celsius.
     */
    private int weatherUnit;
    private int notificationDateDisplay;

    public String getCellPhoneLabel() {
        return cellPhoneLabel;
    }

    public String getZipCodeLabel() {
        return zipCodeLabel;
    }

    /** The club's today, MM/dd/yyyy (the server's clock, not the device's). */
    public String getTodayDate() {
        return todayDate;
    }

    /** The server's date and time when the settings were read, MM/dd/yyyy hh:mm a. */
    public String getCurrentDateTime() {
        return currentDateTime;
    }

    public boolean isShowBuddyList() {
        return showBuddyList;
    }

    public HashMap<String, String> getSsoParameters() {
        return ssoParameters;
    }

    public boolean isShowNewCheckLayout() {
        return showNewCheckLayout;
    }

    public ImageInfoNS getUpcomingPage() {
        return upcomingPage;
    }

    public ImageInfoNS getHomePage() {
        return homePage;
    }

    public String getHomePageVideoURL() {
        return homePageVideoURL;
    }

    public ArrayList<PageHeaderKeyValue> getClubNowHeaders() {
        return clubNowHeaders;
    }

    public ArrayList<String> getEmailTOList() {
        return emailTOList;
    }

    public ArrayList<String> getEmailCCList() {
        return emailCCList;
    }

    public String getEmailSubject() {
        return emailSubject;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public boolean isVoiceAssistance() {
        return voiceAssistance;
    }

    /** Seconds between the home screen's slides. */
    public int getHomeScrollTime() {
        return homeScrollTime;
    }

    /** 1: the event details screen in one page, 2: in two steps. */
    public int getEventDetailsType() {
        return eventDetailsType;
    }

    public int getClubNowVersion() {
        return clubNowVersion;
    }

    public String getClientAccessToken() {
        return clientAccessToken;
    }

    public int getAreaNamesViewType() {
        return areaNamesViewType;
    }

    public boolean isShowOnlyTax() {
        return showOnlyTax;
    }

    public void setShowOnlyTax(boolean showOnlyTax) {
        this.showOnlyTax = showOnlyTax;
    }

    public boolean isShowStatementsTab() {
        return showStatementsTab;
    }

    public boolean isShowStatementsFeeds() {
        return showStatementsFeeds;
    }

    public boolean isShowPublishOnline() {
        return showPublishOnline;
    }

    public boolean isShowClubNameOnWeather() {
        return showClubNameOnWeather;
    }

    public boolean isShowCampaignFeeds() {
        return showCampaignFeeds;
    }

    public boolean isShowAvailableCount() {
        return showAvailableCount;
    }

    public boolean isNotification() {
        return notification;
    }

    public boolean isLocation() {
        return location;
    }

    public boolean isGeneral() {
        return general;
    }

    public boolean isClub() {
        return club;
    }

    public boolean isCampaignCategories() {
        return campaignCategories;
    }

    public boolean isAllowEditEventSchedule() {
        return allowEditEventSchedule;
    }

    /** 0: Kelvin, 1: Fahrenheit, 2: Celsius. */
    public int getWeatherUnit() {
        return weatherUnit;
    }

    public int getNotificationDateDisplay() {
        return notificationDateDisplay;
    }

    // activities
    private ArrayList<TimePeriod> timeRanges;

    /** The parts of the day the activity sheet filters by (morning, mid day, evening), "hh:mm a" spans. */
    public ArrayList<TimePeriod> getTimeRanges() {
        return timeRanges;
    }

    // the address of the club's privacy policy (the settings' Privacy Policy row)
    private String privacyPolicyUrl;

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    // the club's announcements on the home (the home's own, and those of the club's connect feed)
    private Boolean showNSConnectHomeAnnouncements;
    private Boolean showNSConnectAnnouncements;

    public Boolean getShowNSConnectHomeAnnouncements() {
        return showNSConnectHomeAnnouncements;
    }

    public Boolean getShowNSConnectAnnouncements() {
        return showNSConnectAnnouncements;
    }
}
