/*
 * Implements MemberDao on Room. Reads pass a raw SELECT to the shared query helper, which maps
 * every cursor row to a new MemberCD. Writes go through one of three prepared adapters, each
 * wrapped in a single transaction by write. The insert and update adapters share bindMember, so
 * both bind the six columns in the same order, 1 to 6; the update then binds the key again as
 * parameter 7 for its WHERE clause. Every path calls assertNotSuspendingTransaction first, and
 * every cursor and acquired statement is closed or released in a finally block.
 */
package com.normevo.larchmont.dao.chat;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.normevo.larchmont.coredata.MemberCD;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MemberDao over the MemberCD table, written like ClientDao_Impl.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MemberDao_Impl implements MemberDao {
    // Shared by every read and write; write opens and ends its transactions on this database.
    private final RoomDatabase __db;

    // Uses INSERT OR REPLACE, so adding a member whose MemberCDUK already exists replaces that row
    // instead of failing.
    private final EntityInsertionAdapter __insertionAdapterOfMemberCD;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMemberCD;

    // The key is bound to both SET and WHERE from the same getter, so an update never moves a row
    // to a different key.
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfMemberCD;

    public MemberDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMemberCD = new EntityInsertionAdapter(__db) {
            @Override
            public String createQuery() {
                // The column order here must match the indices bindMember uses: MemberCDUK 1,
                // memberNumber 2, password 3, clientId 4, primaryEmail 5, encryptedMemberId 6.
                return "INSERT OR REPLACE INTO `MemberCD` (`MemberCDUK`,`memberNumber`,`password`,`clientId`,`primaryEmail`,`encryptedMemberId`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindMember(statement, (MemberCD) entity);
            }
        };
        this.__deletionAdapterOfMemberCD = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MemberCD` WHERE `MemberCDUK` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                // Only the key is bound, so deletion matches on MemberCDUK alone and every other
                // field of the passed object is ignored.
                statement.bindString(1, ((MemberCD) entity).getMemberCDUK());
            }
        };
        this.__updateAdapterOfMemberCD = new EntityDeletionOrUpdateAdapter(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `MemberCD` SET `MemberCDUK` = ?,`memberNumber` = ?,`password` = ?,`clientId` = ?,`primaryEmail` = ?,`encryptedMemberId` = ? WHERE `MemberCDUK` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, Object entity) {
                bindMember(statement, (MemberCD) entity);
                // Parameter 7 is the WHERE key. It must come after bindMember, which fills
                // parameters 1 to 6.
                statement.bindString(7, ((MemberCD) entity).getMemberCDUK());
            }
        };
    }

    // The key goes straight to bindString, without the null check that bindText adds. clientId is
    // bound as a long, so it always gets a number.
    private static void bindMember(SupportSQLiteStatement statement, MemberCD entity) {
        statement.bindString(1, entity.getMemberCDUK());
        bindText(statement, 2, entity.getMemberNumber());
        bindText(statement, 3, entity.getPassword());
        statement.bindLong(4, entity.getClientId());
        bindText(statement, 5, entity.getPrimaryEmail());
        bindText(statement, 6, entity.getEncryptedMemberId());
    }

    // Turns a Java null into SQL NULL, so bindString is only ever given a non-null value here;
    // used for every nullable text column.
    private static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public List<MemberCD> getAllUsers() {
        // No arguments, so the query is acquired with 0 bind slots. The result holds every stored
        // member and is empty when the table is empty.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MemberCD", 0);
        return query(_statement);
    }

    @Override
    public List<MemberCD> getMemberByClientId(int clientId) {
        // Acquired with one bind slot, filled with clientId. Several rows may match, and query
        // returns them all in cursor order.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MemberCD WHERE clientId = ?", 1);
        _statement.bindLong(1, clientId);
        return query(_statement);
    }

    // Looks up each column by name once, before the loop, so a result missing any of the six
    // columns throws before any row is read. Text columns are null-checked, so SQL NULL becomes a
    // Java null; MemberCDUK and clientId are read without that check.
    private List<MemberCD> query(RoomSQLiteQuery _statement) {
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMemberCDUK = CursorUtil.getColumnIndexOrThrow(_cursor, "MemberCDUK");
            final int _cursorIndexOfMemberNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "memberNumber");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientId");
            final int _cursorIndexOfPrimaryEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "primaryEmail");
            final int _cursorIndexOfEncryptedMemberId = CursorUtil.getColumnIndexOrThrow(_cursor, "encryptedMemberId");
            // Sized from getCount, so the list never has to grow. An empty result gives an empty
            // list, never null.
            final List<MemberCD> _result = new ArrayList<MemberCD>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MemberCD _item = new MemberCD();
                _item.setMemberCDUK(_cursor.getString(_cursorIndexOfMemberCDUK));
                _item.setMemberNumber(_cursor.isNull(_cursorIndexOfMemberNumber) ? null : _cursor.getString(_cursorIndexOfMemberNumber));
                _item.setPassword(_cursor.isNull(_cursorIndexOfPassword) ? null : _cursor.getString(_cursorIndexOfPassword));
                _item.setClientId(_cursor.getInt(_cursorIndexOfClientId));
                _item.setPrimaryEmail(_cursor.isNull(_cursorIndexOfPrimaryEmail) ? null : _cursor.getString(_cursorIndexOfPrimaryEmail));
                _item.setEncryptedMemberId(_cursor.isNull(_cursorIndexOfEncryptedMemberId) ? null : _cursor.getString(_cursorIndexOfEncryptedMemberId));
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closes the cursor and releases the statement even when a column lookup throws.
            // Releasing hands the RoomSQLiteQuery back to Room's shared pool, so _statement must
            // not be used after this.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void addMember(MemberCD member) {
        // Each write runs in its own transaction through write, so a failing write leaves the
        // table unchanged.
        write(() -> __insertionAdapterOfMemberCD.insert(member));
    }

    @Override
    public void updateMember(MemberCD users) {
        // handle matches the row by MemberCDUK; if no row has that key, nothing changes.
        write(() -> __updateAdapterOfMemberCD.handle(users));
    }

    @Override
    public void deleteMember(MemberCD users) {
        write(() -> __deletionAdapterOfMemberCD.handle(users));
    }

    // The transaction is marked successful only after run returns normally. If the change throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the change back, while the
    // exception still reaches the caller.
    private void write(Runnable change) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            change.run();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    // Returns an empty list because none of the mapped columns needs a type converter.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
