/*
 * Wraps one notification setting as toggled, so it can be sent as a request of its own.
 */
package com.normevo.larchmont.model.notifications;

/**
 * Saves one notification setting as toggled.
 */
public class NotificationRequest {
    private NotificationSettings notificationSetting;

    public NotificationRequest(NotificationSettings notificationSetting) {
        this.notificationSetting = notificationSetting;
    }
}
