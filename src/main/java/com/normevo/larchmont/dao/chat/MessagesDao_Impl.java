package com.normevo.larchmont.dao.chat;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MessagesDao.
 */
public final class MessagesDao_Impl implements MessagesDao {
    private final RoomDatabase __db;

    public MessagesDao_Impl(RoomDatabase __db) {
        this.__db = __db;
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
