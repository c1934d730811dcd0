/*
 * Serves calendar queries, inserts and deletes from memory for tests. query reports a single
 * calendar with id 1 for paths under /calendars and an empty cursor for anything else. insert
 * appends the values and returns the URI with the new list size added, and delete removes events
 * by description. titles() reads the inserted titles back in insertion order.
 */
package com.normevo.larchmont.signin;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's calendar provider (Robolectric has none): one visible calendar, and the
 * events written to it kept in memory; an event is deleted by its exact description.
 */
public class DeviceCalendar extends ContentProvider {
    /**
     * Package-private so tests in this package can inspect it. It keeps insertion order and lasts
     * as long as the provider instance.
     */
    final List<ContentValues> events = new ArrayList<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
        if (uri.getPath().startsWith("/calendars")) {
            // Only calendar paths get the row, so a query on events gets a cursor with the same
            // _ID column but no rows.
            cursor.addRow(new Object[]{1L});
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        events.add(values);
        // The id is the list size after adding, so ids can repeat. For example, insert two events
        // to get /2, delete one, insert again, and /2 comes back.
        return Uri.withAppendedPath(uri, String.valueOf(events.size()));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = events.size();
        // The selection string is ignored and only selectionArgs[0] is compared with each
        // description, so the args need at least one element. Two events with the same description
        // are both removed, and 2 is returned.
        events.removeIf(event -> selectionArgs[0].equals(event.getAsString(CalendarContract.Events.DESCRIPTION)));
        return before - events.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Nothing is ever updated, and 0 reports that no rows changed.
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** The titles of the events in the calendar. */
    List<String> titles() {
        List<String> out = new ArrayList<>();
        for (ContentValues event : events) {
            out.add(event.getAsString(CalendarContract.Events.TITLE));
        }
        return out;
    }
}
