package com.normevo.larchmont.dao.sqlitedb;

import android.content.Context;

import androidx.room.t_2;
import androidx.room.u_2;

import com.normevo.larchmont.dao.chat.ClientDao;
import com.normevo.larchmont.dao.chat.MemberDao;
import com.normevo.larchmont.dao.chat.MessagesDao;

/**
 * Room database holding the client, member and message DAOs.
 */
public abstract class AppDatabase extends u_2 {
    public abstract ClientDao clientDao();

    public abstract MemberDao memberDao();

    public abstract MessagesDao messagesDao();

    /**
     * volatile makes a fully built instance visible to other threads, which the unsynchronized
     * first null check relies on.
     */
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getDatabase(final Context context) {
        // Double-checked locking: the outer check skips the lock after setup and the inner one
        // stops two threads both building a database.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the singleton does not hold an Activity;
                    // the database file is named after the class.
                    INSTANCE = (AppDatabase) t_2.a(context.getApplicationContext(), AppDatabase.class, AppDatabase.class.getSimpleName())
                            .a()
                            .c()
                            .b();
                }
            }
        }
        return INSTANCE;
    }
}
