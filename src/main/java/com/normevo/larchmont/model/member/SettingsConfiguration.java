package com.normevo.larchmont.model.member;

import com.normevo.larchmont.model.image.ImageInfoNS;

/**
 * The club's app settings (member/get-member-profile-properties).
 */
public class SettingsConfiguration {
    private String nskey;
    private boolean encryptionEnabled;
    private int loginVia;
    private boolean enableMultipleLogins;
    private String forgotPasswordUrl;
    private Boolean hideForgotPassword;
    private String guestWebviewUrl;
    private String guestSignUpLabel;
    private boolean linkWebview;
    private boolean mobileSignUp;
    private boolean phoneRequiredForSignUp;
    private boolean showLoginInstructions;
    private String loginInstructions;
    private ImageInfoNS loginBg;
    private ImageInfoNS androidHDPILogo;
    private ImageInfoNS androidXHDPILogo;
    private ImageInfoNS androidXXHDPILogo;
    private String myProfileWebViewUrl;
    private String clubPhoneNumber;
    private boolean showMobileFeed;
    private boolean forceUpdate;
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

    // homeui
    /** The check details' newer layout (a property row per item, the tax only). */
    private boolean showNewCheckLayout;
    private boolean showOnlyTax;

    public boolean isShowNewCheckLayout() {
        return showNewCheckLayout;
    }

    public boolean isShowOnlyTax() {
        return showOnlyTax;
    }

    public void setShowOnlyTax(boolean showOnlyTax) {
        this.showOnlyTax = showOnlyTax;
    }
}
