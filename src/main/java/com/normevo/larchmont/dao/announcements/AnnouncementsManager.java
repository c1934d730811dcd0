/*
 * Stores the Android Context passed to its constructor in a final field, so it cannot be replaced
 * after construction.
 */
package com.normevo.larchmont.dao.announcements;

import android.content.Context;

/**
 * The announcements' manager of the notifications screen. The announcements themselves come with
 * the feed (FeedManager.getFeedAnnouncement), so it holds only its context.
 */
public class AnnouncementsManager {
    private final Context context;

    public AnnouncementsManager(Context context) {
        this.context = context;
    }
}
