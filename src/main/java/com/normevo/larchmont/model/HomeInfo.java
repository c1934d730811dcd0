/*
 * Three read-only values. The badge count is a primitive int, so a missing count reads 0, and the
 * sign-on parameters are a map from string name to string value, returned as held.
 */
package com.normevo.larchmont.model;

import java.util.HashMap;

/**
 * The old home screen's header: the welcome message, the unread badge and the single sign-on
 * parameters added to the club's web pages.
 */
public class HomeInfo {
    private String welcomeMessage;
    private int notificationBadgeCount;
    private HashMap<String, String> ssoParameters;

    public String getWelcomeMessage() {
        return welcomeMessage;
    }

    public int getNotificationBadgeCount() {
        return notificationBadgeCount;
    }

    public HashMap<String, String> getSsoParameters() {
        return ssoParameters;
    }
}
