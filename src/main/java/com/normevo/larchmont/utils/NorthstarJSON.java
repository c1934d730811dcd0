/*
 * Converts the loosely typed payload of a response, already decoded into maps, lists and
 * primitives, into typed classes by writing it back to a JSON tree with Gson and reading that tree
 * as the wanted class. One shared Gson instance serves every call. The typed getters are thin
 * wrappers over getJsonEncodedObjectGson.
 */
package com.normevo.larchmont.utils;

import com.google.gson.Gson;
import com.normevo.larchmont.dao.dining.model.DiningLocation;
import com.normevo.larchmont.dao.member.model.MemberPrivileges;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Turns the payload of an envelope, as the converter left it (maps and lists), into the app's
 * classes.
 */
public class NorthstarJSON {
    private static final Gson GSON = new Gson();

    /** The payload as it came: the converter has already decoded it. */
    public static Object getJsonEncodedObject(Object object) {
        return object;
    }

    /** The payload as a boolean: a Boolean as it is, "true" in any case, or a non-zero number. */
    public static boolean getBool(Object object) {
        if (object instanceof Boolean) {
            return (Boolean) object;
        }
        if (object instanceof Number) {
            // Any non-zero number is true: 1 and 0.5 give true, 0 and 0.0 give false.
            return ((Number) object).doubleValue() != 0;
        }
        // Text goes through Boolean.parseBoolean, so only true in any case counts; "1" or "yes"
        // give false, as does null.
        return object != null && Boolean.parseBoolean(object.toString().trim());
    }

    /** The payload as an object of the given class, or as a list of them when it is a list. */
    @SuppressWarnings("unchecked")
    public static <T> T getJsonEncodedObjectGson(Object object, Class<?> type) {
        if (object == null) {
            return null;
        }
        // A list converts item by item into an ArrayList, so T must then be a list type at the
        // call site, as in getDiningLocation.
        if (object instanceof List) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : (List<?>) object) {
                list.add(GSON.fromJson(GSON.toJsonTree(item), type));
            }
            return (T) list;
        }
        return (T) GSON.fromJson(GSON.toJsonTree(object), type);
    }

    /** The member's privileges in the payload. */
    public static MemberPrivileges getMemberPrivileges(Object object) {
        return (MemberPrivileges) getJsonEncodedObjectGson(object, MemberPrivileges.class);
    }

    /** The dining locations in the payload (a list). */
    public static ArrayList<DiningLocation> getDiningLocation(Object object) {
        return getJsonEncodedObjectGson(object, DiningLocation.class);
    }

    // notify
    /** The object's fields as a map, the way Gson writes them. */
    @SuppressWarnings("unchecked")
    public static HashMap<String, Object> getJSON(Object object) {
        // Gson reads numbers into an untyped map as Double, so an int field of 3 comes back as
        // 3.0.
        return GSON.fromJson(GSON.toJson(object), HashMap.class);
    }
}
