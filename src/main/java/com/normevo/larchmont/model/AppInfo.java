/*
 * Each getter rereads the stored settings through settings(), so a newer save shows on the next
 * call. Neither getter ever returns null: a missing settings object is replaced by an empty one,
 * and a null flag reads as false.
 */
package com.normevo.larchmont.model;

import android.content.Context;

import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.utils.BasePreferenceHelper;

/**
 * The club's app info as the home's announcement strip asks for it (DockActivity.info): whether the
 * club shows announcements on the home, read from the club's settings as the app last stored them.
 */
public class AppInfo {
    private final Context context;

    public AppInfo(Context context) {
        this.context = context;
    }

    private SettingsConfiguration settings() {
        SettingsConfiguration settings = new BasePreferenceHelper(context).getSettingsConfiguration();
        return settings != null ? settings : new SettingsConfiguration();
    }

    public Boolean getShowNSConnectHomeAnnouncements() {
        return Boolean.TRUE.equals(settings().getShowNSConnectHomeAnnouncements());
    }

    /**
     * The general announcements flag, read and defaulted in the same way as the home flag.
     */
    public Boolean getShowNSConnectAnnouncements() {
        return Boolean.TRUE.equals(settings().getShowNSConnectAnnouncements());
    }
}
