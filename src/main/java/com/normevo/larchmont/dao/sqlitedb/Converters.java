/*
 * Room type converters that store string lists and MessageShared objects as Gson JSON text, and
 * Date values as Long epoch milliseconds. Each pair is meant to undo the other. Every JSON call
 * builds a fresh Gson and goes through GsonInstrumentation.
 */
package com.normevo.larchmont.dao.sqlitedb;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.normevo.larchmont.model.chat.MessageShared;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;

@Instrumented
public class Converters {
    @TypeConverter
    public static ArrayList<String> fromString(String stringListString) {
        // TypeToken keeps the String element type that erasure would lose, so the JSON array text
        // ["a","b"] comes back as a two-element list.
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        return GsonInstrumentation.fromJson(new Gson(), stringListString, type);
    }

    @TypeConverter
    public static MessageShared messageShared(String messageShared) {
        return GsonInstrumentation.fromJson(new Gson(), messageShared, MessageShared.class);
    }

    @TypeConverter
    public static String fromArrayLisr(ArrayList<String> stringLisr) {
        return GsonInstrumentation.toJson(new Gson(), stringLisr);
    }

    @TypeConverter
    public static Date toDate(Long timestamp) {
        // Null stays null; 0L gives the epoch instant.
        return timestamp == null ? null : new Date(timestamp);
    }

    @TypeConverter
    public static Long toTimestamp(Date date) {
        // Null stays null; otherwise the result is epoch milliseconds.
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static String toMessageShared(MessageShared messageShared) {
        return GsonInstrumentation.toJson(new Gson(), messageShared);
    }
}
