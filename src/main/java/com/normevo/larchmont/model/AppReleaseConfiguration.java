package com.normevo.larchmont.model;

/**
 * The club's release of the app: the current Android version, where to get it, whether updating
 * is mandatory and the message to show (UpdateApplicationDialog).
 */
public class AppReleaseConfiguration {
    private String androidVersion;
    private String androidAppUrl;
    private boolean androidUpdateMandatory;
    private String updateMessage;

    public String getAndroidVersion() {
        return androidVersion;
    }

    public String getAndroidAppUrl() {
        return androidAppUrl;
    }

    public boolean isAndroidUpdateMandatory() {
        return androidUpdateMandatory;
    }

    public String getUpdateMessage() {
        return updateMessage;
    }
}
