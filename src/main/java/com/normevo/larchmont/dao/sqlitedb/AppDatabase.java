/*
 * Room database holding the chat client, member and message DAOs, shared as one lazily built
 * instance per process through getDatabase.
 */
package com.normevo.larchmont.dao.sqlitedb;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.normevo.larchmont.dao.chat.ClientDao;
import com.normevo.larchmont.dao.chat.MemberDao;
import com.normevo.larchmont.dao.chat.MessagesDao;

public abstract class AppDatabase extends RoomDatabase {
    public abstract ClientDao clientDao();

    public abstract MemberDao memberDao();

    public abstract MessagesDao messagesDao();

    /**
     * The field is volatile so that a thread skipping the lock still sees a fully built instance
     * once another thread has assigned it.
     */
    private static volatile AppDatabase INSTANCE;

    public static AppDatabase getDatabase(final Context context) {
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                // A second check inside the lock stops two threads that both passed the first
                // check from each building a database.
                if (INSTANCE == null) {
                    // The application context avoids tying the database to a short-lived Activity;
                    // main-thread queries are allowed, and on a schema version change the old data
                    // is dropped rather than migrated.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, AppDatabase.class.getSimpleName())
                            .allowMainThreadQueries()
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
