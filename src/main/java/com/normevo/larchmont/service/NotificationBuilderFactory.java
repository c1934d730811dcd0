/*
 * Creates a Notification.Builder bound to the given channel id; this two-argument constructor
 * needs API level 26 or later.
 */
package com.normevo.larchmont.service;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilderFactory {
    public static Notification.Builder createNotificationBuilder(Context context, String channel) {
        return new Notification.Builder(context, channel);
    }
}
