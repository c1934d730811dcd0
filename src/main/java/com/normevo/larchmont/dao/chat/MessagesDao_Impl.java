/*
 * Implements the two MessagesDao deletes with reusable SharedSQLiteStatement objects. Each method
 * acquires its statement, binds its arguments by position and hands it to run. run executes the
 * delete inside a transaction and always gives the statement back. The query strings repeat the
 * interface's SQL with ? placeholders, so the bind order here must follow their column order.
 */
package com.normevo.larchmont.dao.chat;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MessagesDao.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessagesDao_Impl implements MessagesDao {
    private final RoomDatabase __db;

    // A shared statement is compiled once and reused: acquire hands out the cached one, so every
    // acquire must be matched by a release, which run does in its finally block.
    private final SharedSQLiteStatement __preparedStmtOfDeleteGroupHistoryLocally;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBuddyChatHistoryLocally;

    public MessagesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__preparedStmtOfDeleteGroupHistoryLocally = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM MessageResponse WHERE isGroupMsg = 1 AND friendId = ?";
            }
        };
        this.__preparedStmtOfDeleteBuddyChatHistoryLocally = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM MessageResponse WHERE clientId = ? AND loginMemberId = ? AND isGroupMsg = ? AND friendId = ?";
            }
        };
    }

    @Override
    public void deleteGroupHistoryLocally(int groupId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupHistoryLocally.acquire();
        _stmt.bindLong(1, groupId);
        run(_stmt, __preparedStmtOfDeleteGroupHistoryLocally);
    }

    @Override
    public void deleteBuddyChatHistoryLocally(int clientId, int loginMemberId, boolean isGroupMsg, int friendId) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBuddyChatHistoryLocally.acquire();
        _stmt.bindLong(1, clientId);
        _stmt.bindLong(2, loginMemberId);
        // SQLite has no boolean type, so the flag is bound as 1 or 0; for example, true binds 1,
        // the same value the group delete compares with isGroupMsg = 1.
        _stmt.bindLong(3, isGroupMsg ? 1 : 0);
        _stmt.bindLong(4, friendId);
        run(_stmt, __preparedStmtOfDeleteBuddyChatHistoryLocally);
    }

    // The release sits in finally after endTransaction, so the statement is returned even when the
    // delete throws; without it, the next acquire could not reuse the cached statement.
    private void run(SupportSQLiteStatement _stmt, SharedSQLiteStatement shared) {
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            shared.release(_stmt);
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
