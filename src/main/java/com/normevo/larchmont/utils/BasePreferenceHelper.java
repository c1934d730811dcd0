/*
 * Reads and writes the app's persistent state in one private SharedPreferences file. Objects and
 * lists go in as Gson JSON strings under fixed keys, while flags and ids go in as plain booleans
 * and ints. Each put replaces the whole stored value and is committed with apply, so later reads
 * in the process see it at once while the disk write happens in the background. Reads parse the
 * stored string again on every call, so each returns a new object, and a key never written gives
 * null, false or the stated default.
 */
package com.normevo.larchmont.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.member.model.Beacon;
import com.normevo.larchmont.dao.member.model.MemberBeacon;
import com.normevo.larchmont.dao.member.model.MemberLocationProperties;
import com.normevo.larchmont.dao.parking.Parking;
import com.normevo.larchmont.dao.shuttledriver.Shuttle;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.model.calendar.CalendarProperties;
import com.normevo.larchmont.model.chat.BuddyResponse;
import com.normevo.larchmont.model.chat.GroupResponse;
import com.normevo.larchmont.model.chat.RecentMessage;
import com.normevo.larchmont.model.event.UpComingEventsProperties;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.model.newdesign.home.GlanceResponse;
import com.normevo.larchmont.theme.Font;
import eddystone.Eddystone;

import java.util.ArrayList;

/**
 * The app's shared preferences: values kept between starts, stored as JSON.
 */
public class BasePreferenceHelper {
    /**
     * Stored data is found under these file and key names; renaming one leaves the values saved
     * under the old name unread.
     */
    private static final String FILENAME = "larchmont_preferences";
    private static final String KEY_CLIENT = "client";
    private static final String KEY_CLIENT_FONT_FAMILY = "client_font_family";
    private static final String KEY_SETTINGS_CONFIGURATION = "settings_configuration";
    private static final String KEY_BUDDIES = "chat_buddies";
    private static final String KEY_GROUPS = "chat_groups";
    private static final String KEY_RECENT_CHATS = "chat_recent_chats";

    private final SharedPreferences preferences;
    /**
     * Plain Gson without custom settings, so the stored JSON follows the models' field names.
     */
    private final Gson gson = new Gson();

    public BasePreferenceHelper(Context context) {
        // MODE_PRIVATE keeps the file to this app.
        preferences = context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public Client getClient() {
        // A missing key gives a null string, which Gson turns into a null Client.
        return gson.fromJson(preferences.getString(KEY_CLIENT, null), Client.class);
    }

    /** The club the app made its default (ClientManager.setAsDefault), as the services read it. */
    public void putClient(Client client) {
        preferences.edit().putString(KEY_CLIENT, gson.toJson(client)).apply();
    }

    public SettingsConfiguration getSettingsConfiguration() {
        return gson.fromJson(preferences.getString(KEY_SETTINGS_CONFIGURATION, null), SettingsConfiguration.class);
    }

    public void putSettingsConfiguration(SettingsConfiguration settingsConfiguration) {
        preferences.edit().putString(KEY_SETTINGS_CONFIGURATION, gson.toJson(settingsConfiguration)).apply();
    }

    /**
     * The chat lists are only written in this class; each call overwrites the previous list.
     */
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
        // The TypeToken carries the ArrayList<Font> element type that erasure would drop; without
        // it, Gson would return maps instead of Font objects.
        return gson.fromJson(preferences.getString(KEY_CLIENT_FONT_FAMILY, null), new TypeToken<ArrayList<Font>>() {
        }.getType());
    }

    public void putClientFontFamily(ArrayList<Font> fonts) {
        preferences.edit().putString(KEY_CLIENT_FONT_FAMILY, gson.toJson(fonts)).apply();
    }

    // the beacon, parking and shuttle state the services keep between runs
    private static final String KEY_MEMBER_BEACONS = "member_beacons";
    private static final String KEY_MEMBER_BEACONS_NEW = "member_beacons_new";
    private static final String KEY_MEMBER_LOCATION_PROPERTIES = "member_location_properties";
    private static final String KEY_LAST_BEACON = "last_beacon";
    private static final String KEY_BEACON_ID = "beacon_id";
    private static final String KEY_CHECK_IN_NOTIFICATION = "check_in_notification";
    private static final String KEY_SHUTTLE = "shuttle";
    private static final String KEY_PARKINGS = "parkings";

    /** The signed-in member (the session's, see Configuration), or null. */
    public Member getMember() {
        // Reads the session from Configuration, not from this file; nothing in this class stores a
        // member.
        return Configuration.getInstance().getMember();
    }

    /** The member's beacons of the old service, as stored, or null. */
    public ArrayList<MemberBeacon> getMemberBeacons() {
        // Only readable here; the newer beacon list lives under a separate key that has its own
        // put.
        return gson.fromJson(preferences.getString(KEY_MEMBER_BEACONS, null),
                new TypeToken<ArrayList<MemberBeacon>>() {
                }.getType());
    }

    public ArrayList<Beacon> getMemberBeaconsNew() {
        return gson.fromJson(preferences.getString(KEY_MEMBER_BEACONS_NEW, null),
                new TypeToken<ArrayList<Beacon>>() {
                }.getType());
    }

    public void putMemberBeaconsNew(ArrayList<Beacon> beacons) {
        preferences.edit().putString(KEY_MEMBER_BEACONS_NEW, gson.toJson(beacons)).apply();
    }

    public MemberLocationProperties getMemberLocationProperties() {
        return gson.fromJson(preferences.getString(KEY_MEMBER_LOCATION_PROPERTIES, null),
                MemberLocationProperties.class);
    }

    public void putMemberLocationProperties(MemberLocationProperties properties) {
        preferences.edit().putString(KEY_MEMBER_LOCATION_PROPERTIES, gson.toJson(properties)).apply();
    }

    public Eddystone getLastBeacon() {
        return gson.fromJson(preferences.getString(KEY_LAST_BEACON, null), Eddystone.class);
    }

    public void putLastBeacon(Eddystone eddystone) {
        preferences.edit().putString(KEY_LAST_BEACON, gson.toJson(eddystone)).apply();
    }

    /** The beacon of the last front-desk check-in offer, or -1. */
    public int getBeaconId() {
        // Returns -1 when no beacon id was ever stored.
        return preferences.getInt(KEY_BEACON_ID, -1);
    }

    public void putBeaconId(Integer beaconId) {
        // The Integer is unboxed for putInt, so a null id throws NullPointerException.
        preferences.edit().putInt(KEY_BEACON_ID, beaconId).apply();
    }

    /** Marks a check-in notification as waiting for the member. */
    public void putCheckInNotification() {
        preferences.edit().putBoolean(KEY_CHECK_IN_NOTIFICATION, true).apply();
    }

    public boolean hasCheckInNotification() {
        return preferences.getBoolean(KEY_CHECK_IN_NOTIFICATION, false);
    }

    public void removeCheckInNotification() {
        // The flag is removed rather than set to false, so afterwards hasCheckInNotification falls
        // back to its false default.
        preferences.edit().remove(KEY_CHECK_IN_NOTIFICATION).apply();
    }

    /** The shuttle the member drives, or null. */
    public Shuttle getShuttle() {
        return gson.fromJson(preferences.getString(KEY_SHUTTLE, null), Shuttle.class);
    }

    public void putShuttle(Shuttle shuttle) {
        preferences.edit().putString(KEY_SHUTTLE, gson.toJson(shuttle)).apply();
    }

    public ArrayList<Parking> getParkings() {
        return gson.fromJson(preferences.getString(KEY_PARKINGS, null),
                new TypeToken<ArrayList<Parking>>() {
                }.getType());
    }

    public void putParkings(ArrayList<Parking> parkings) {
        preferences.edit().putString(KEY_PARKINGS, gson.toJson(parkings)).apply();
    }

    // the screens' own flags
    private static final String KEY_UPCOMING_EVENTS_PROPERTIES = "upcoming_events_properties";
    private static final String KEY_LOAD_EVENT = "load_event";
    private static final String KEY_SYNC_CALENDAR = "sync_calendar";
    private static final String KEY_WEB_VIEW_SESSION_LOADED = "web_view_session_loaded";

    public void putUpComingEventsProperties(UpComingEventsProperties properties) {
        // Only stored; this class has no getter for it.
        preferences.edit().putString(KEY_UPCOMING_EVENTS_PROPERTIES, gson.toJson(properties)).apply();
    }

    /** Set when a booking changed the member's events, so the events screen loads them again. */
    public void setLoadEvent(boolean loadEvent) {
        // The value stays as set until the next call; reading it with getLoadEvent does not clear
        // it.
        preferences.edit().putBoolean(KEY_LOAD_EVENT, loadEvent).apply();
    }

    public boolean getLoadEvent() {
        return preferences.getBoolean(KEY_LOAD_EVENT, false);
    }

    /** Whether the member syncs the club's calendar into the device's. */
    public boolean getSyncCalendarStatus() {
        // Defaults to false, so syncing stays off until putSyncCalendarStatus; the disabled
        // variant writes false explicitly.
        return preferences.getBoolean(KEY_SYNC_CALENDAR, false);
    }

    public void putSyncCalendarStatus() {
        preferences.edit().putBoolean(KEY_SYNC_CALENDAR, true).apply();
    }

    public void putSyncCalendarStatusDisabled() {
        preferences.edit().putBoolean(KEY_SYNC_CALENDAR, false).apply();
    }

    /** Whether a cached web page's session was opened once already. */
    public boolean getWebViewSessionLoaded() {
        // Set one way only: putWebViewSessionLoaded writes true, and no method in this class
        // resets it.
        return preferences.getBoolean(KEY_WEB_VIEW_SESSION_LOADED, false);
    }

    public void putWebViewSessionLoaded() {
        preferences.edit().putBoolean(KEY_WEB_VIEW_SESSION_LOADED, true).apply();
    }

    // the member's glances as the home last loaded them
    private static final String KEY_GLANCE_RESPONSE = "glance_response";

    public void putGlanceResponse(GlanceResponse glanceResponse) {
        preferences.edit().putString(KEY_GLANCE_RESPONSE, gson.toJson(glanceResponse)).apply();
    }

    public GlanceResponse getGlanceResponse() {
        // Returns the last saved glances, or null if none were saved.
        return gson.fromJson(preferences.getString(KEY_GLANCE_RESPONSE, null), GlanceResponse.class);
    }

    // the home shell's menu (the member's side menu as the main screen last loaded it), the menu tab's list style and new-item dot
    private static final String KEY_MENU_ITEMS = "menu_items";
    private static final String KEY_LIST_MENU_STYLE = "list_menu_style";
    private static final String KEY_MENU_DOT = "menu_dot";

    /**
     * Null before any menu has been saved; the list is parsed anew on each call.
     */
    public ArrayList<SideMenuItem> getMenuItems() {
        return gson.fromJson(preferences.getString(KEY_MENU_ITEMS, null), new TypeToken<ArrayList<SideMenuItem>>() {
        }.getType());
    }

    public void putMenuItems(ArrayList<SideMenuItem> menuItems) {
        preferences.edit().putString(KEY_MENU_ITEMS, gson.toJson(menuItems)).apply();
    }

    /** Whether the menu tab shows its items as a list (true) or as a grid (false, the first time). */
    public boolean getListMenuStyle() {
        return preferences.getBoolean(KEY_LIST_MENU_STYLE, false);
    }

    public void putListMenuStyle(boolean listMenuStyle) {
        preferences.edit().putBoolean(KEY_LIST_MENU_STYLE, listMenuStyle).apply();
    }

    /** Whether the menu tab's new-item dot is on. */
    public boolean getMenuDot() {
        // Reads false while the key is absent; this class has no method that writes it.
        return preferences.getBoolean(KEY_MENU_DOT, false);
    }

    // the club's calendar settings as stored on the device (no code in the tree stores them yet: null)
    private static final String KEY_CALENDAR_PROPERTIES = "calendar_properties";

    public CalendarProperties getCalendarProperties() {
        return gson.fromJson(preferences.getString(KEY_CALENDAR_PROPERTIES, null), CalendarProperties.class);
    }
}
