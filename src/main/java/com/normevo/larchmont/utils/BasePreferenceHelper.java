package com.normevo.larchmont.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.theme.Font;

import java.util.ArrayList;

/**
 * The app's shared preferences: values kept between starts, stored as JSON.
 */
public class BasePreferenceHelper {
    private static final String FILENAME = "larchmont_preferences";
    private static final String KEY_CLIENT = "client";
    private static final String KEY_CLIENT_FONT_FAMILY = "client_font_family";
    private static final String KEY_SETTINGS_CONFIGURATION = "settings_configuration";
    private static final String KEY_BUDDIES = "chat_buddies";
    private static final String KEY_GROUPS = "chat_groups";
    private static final String KEY_RECENT_CHATS = "chat_recent_chats";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    public BasePreferenceHelper(Context context) {
        preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public Client getClient() {
        return gson.fromJson(preferences.getString(KEY_CLIENT, null), Client.class);
    }

    public SettingsConfiguration getSettingsConfiguration() {
        return gson.fromJson(preferences.getString(KEY_SETTINGS_CONFIGURATION, null), SettingsConfiguration.class);
    }

    public void putSettingsConfiguration(SettingsConfiguration settingsConfiguration) {
        preferences.edit().putString(KEY_SETTINGS_CONFIGURATION, gson.toJson(settingsConfiguration)).apply();
    }

    public void putBuddies(ArrayList<BuddyResponse> buddies) {
        preferences.edit().putString(KEY_BUDDIES, gson.toJson(buddies)).apply();
    }

    public void putGroups(ArrayList<GroupResponse> groups) {
        preferences.edit().putString(KEY_GROUPS, gson.toJson(groups)).apply();
    }

    public void putRecentChats(ArrayList<RecentMessage> recentChats) {
        preferences.edit().putString(KEY_RECENT_CHATS, gson.toJson(recentChats)).apply();
    }

    /** The cached fonts of the club, or null when they were never fetched. */
    public ArrayList<Font> getClientFontFamily() {
        return gson.fromJson(preferences.getString(KEY_CLIENT_FONT_FAMILY, null), new TypeToken<ArrayList<Font>>() {
        }.getType());
    }

    public void putClientFontFamily(ArrayList<Font> fonts) {
        preferences.edit().putString(KEY_CLIENT_FONT_FAMILY, gson.toJson(fonts)).apply();
    }
}
