/*
 * Checks the two local delete queries of messagesDao on the app's Room database under Robolectric.
 * setUp gets the writable SQLite database from the open helper and empties MessageResponse with
 * raw SQL. It then inserts five rows for client 4711 and signed-in member 101. Each test deletes
 * one chat and then counts the rows left for each friendId and group flag, so the tests check both
 * what was removed and what was kept.
 */
package com.normevo.larchmont.dao.chat;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.normevo.larchmont.dao.sqlitedb.AppDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Deleting a chat's history from the device (recent chats, "delete chat"): only that chat's stored
 * messages go.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesDaoTest {
    private AppDatabase database;
    private SupportSQLiteDatabase db;

    @Before
    public void setUp() {
        database = AppDatabase.getDatabase(RuntimeEnvironment.getApplication());
        db = database.getOpenHelper().getWritableDatabase();
        // The table is emptied first, so the counts below see only the five rows inserted here.
        db.execSQL("DELETE FROM MessageResponse");
        // club 4711, signed in as 101: two messages with buddy 102, one with buddy 103, two in group 7
        store(1, 102, false);
        store(2, 102, false);
        store(3, 103, false);
        store(4, 7, true);
        store(5, 7, true);
    }

    @Test
    public void deletingABuddyChatKeepsTheOtherChats() {
        // The client 4711, member 101 and non-group flag match the constants in store, so only the
        // two rows with friend 102 match.
        database.messagesDao().deleteBuddyChatHistoryLocally(4711, 101, false, 102);

        assertEquals(0, count(102, false));
        assertEquals(1, count(103, false));
        assertEquals(2, count(7, true));
    }

    @Test
    public void deletingAGroupChatKeepsTheBuddyChats() {
        // The group delete takes only the group id 7; the buddy rows with other friendIds must
        // survive it.
        database.messagesDao().deleteGroupHistoryLocally(7);

        assertEquals(0, count(7, true));
        assertEquals(2, count(102, false));
    }

    private void store(int messageId, int friendId, boolean group) {
        // The message type and status are fixed at 1, and messageId is also used as the id column,
        // so each of the five rows has its own key.
        db.execSQL("INSERT INTO MessageResponse (messageId, senderId, recipientId, isGroupMsg, message, messageType, status,"
                        + " friendId, clientId, loginMemberId, id) VALUES (?, ?, ?, ?, ?, 1, 1, ?, 4711, 101, ?)",
                new Object[]{messageId, 101, friendId, group ? 1 : 0, "message " + messageId, friendId, messageId});
    }

    private int count(int friendId, boolean group) {
        try (Cursor c = db.query("SELECT COUNT(*) FROM MessageResponse WHERE friendId = ? AND isGroupMsg = ?",
                new Object[]{friendId, group ? 1 : 0})) {
            // COUNT(*) always returns exactly one row, so moveToFirst needs no check before
            // reading column 0.
            c.moveToFirst();
            return c.getInt(0);
        }
    }
}
