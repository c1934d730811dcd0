/*
 * Groups notification settings under one title, as the server sends them.
 */
package com.normevo.larchmont.model.notifications;

import java.util.ArrayList;

/**
 * A titled group of notification settings.
 */
public class NotificationSettingCategory {
    private String title;
    /**
     * The field name is all lower case, which must match the name in the server's JSON.
     */
    private ArrayList<NotificationSettings> notificationsetting;

    public String getTitle() {
        return title;
    }

    public ArrayList<NotificationSettings> getNotificationsetting() {
        return notificationsetting;
    }
}
