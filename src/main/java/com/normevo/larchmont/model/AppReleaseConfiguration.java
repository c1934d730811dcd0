/*
 * Plain holder with no setters: two fields take their JSON keys from the annotations, and the
 * other two match by field name. A missing forceUpdate leaves androidUpdateMandatory false, and
 * missing strings stay null.
 */
package com.normevo.larchmont.model;

import com.google.gson.annotations.SerializedName;

/**
 * The club's release of the app: the current Android version, where to get it, whether updating
 * is mandatory and the message to show (UpdateApplicationDialog). It is read from the club's app
 * settings (SettingsConfiguration), whose names the serialized names are.
 */
public class AppReleaseConfiguration {
    private String androidVersion;
    @SerializedName("appUpdateUrl")
    private String androidAppUrl;
    @SerializedName("forceUpdate")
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
