/*
 * Fixed values shared by the dao and screen code: a device type and a login type compared with
 * server values, a log tag, the profile decryption key, settings row titles, a digits-only
 * pattern, a logo value and a list of document extensions. The pattern is anchored at both ends,
 * so "123" matches while "12a" and the empty string do not. The extensions are lower-case and have
 * no leading dot.
 */
package com.normevo.larchmont.dao;

/**
 * Values the dao classes send to the club's server.
 */
public class Constants {
    /** Device type of a location update made by a beacon. */
    public static final int MEMBER_TRACKER_DEVICE_TYPE_BEACON = 1;
    /** SettingsConfiguration.getLoginVia(): members sign in with their e-mail address. */
    public static final int TYPE_EMAIL = 2;
    /** Tag of the app's log lines. */
    public static final String KEY_PACKAGE = "com.normevo.larchmont";

    // the key the profile screens pass to Utilities.decryptMember. The club's key comes with
    // its settings (SettingsConfiguration.getNskey); this constant of the app is not in the tree, so it
    // is null, and decryptMember leaves the member's fields as the server sent them.
    public static final String NSKEY = null;

    // the settings rows every member sees, whatever the club's configuration says
    public static final String SETTINGS_APP_INFO = "App Info";
    public static final String SETTINGS_PRIVACY_POLICY = "Privacy Policy";

    // a notification detail that is an id only; the low-density logo; documents opened in their own viewer
    public static final String ONLY_NUMBERS_REGIX = "^[0-9]+$";
    /** The club sends logos for hdpi and up; at lower densities the top bar keeps its own image. */
    public static final String LOGO_HDPI = "";
    /** Kinds of document a viewer app opens (a PDF shows in the app). */
    public static final String[] MIME_TYPES = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "csv", "rtf", "pdf"};
}
