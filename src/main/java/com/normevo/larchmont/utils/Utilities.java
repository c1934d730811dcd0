package com.normevo.larchmont.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.google.gson.Gson;
import com.normevo.larchmont.coredata.MemberCD;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.chat.SocketResponse;

import java.util.HashMap;

/**
 * Helpers shared by the screens and the dao classes.
 */
public class Utilities {
    private static final String TAG = "Larchmont";

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }

    public static void log(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static boolean notNullOrEmpty(String value) {
        return value != null && !value.trim().isEmpty();
    }

    /** A whole http(s) address such as http://host:port/app. */
    public static boolean isURL(String value) {
        return value != null && Patterns.WEB_URL.matcher(value.trim()).matches()
                && (value.trim().startsWith("http://") || value.trim().startsWith("https://"));
    }

    /** Text that holds an address anywhere in it. */
    public static boolean containsUrl(String value) {
        return value != null && Patterns.WEB_URL.matcher(value).find();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Fills a failed envelope for a request to the given server that gave no body. */
    public static void setErrorMessage(String serverUrl, Response response) {
        response.setErrorMessage(serverUrl + " did not answer the request.");
    }

    /** A message of the chat socket as the socket server sends it: {action, response, message}. */
    public static SocketResponse getParsedSocketResponse(Gson gson, String message) {
        return gson.fromJson(message, SocketResponse.class);
    }

    public static Drawable getDrawableForViews(Context context, int drawableId) {
        return ContextCompat.getDrawable(context, drawableId);
    }

    /** The typeface of the bundled font resource known under the given display name, or null. */
    public static Typeface createFontFromAssets(Context context, String displayName, HashMap<String, Integer> fontsMap) {
        Integer fontId = fontsMap.get(displayName);
        if (fontId == null) {
            return null;
        }
        return ResourcesCompat.getFont(context, fontId);
    }

    /** The stored member with its number and password decoded with the club's nskey. */
    public static MemberCD decryptMember(MemberCD memberCD, String nskey) {
        memberCD.setMemberNumber(EncryptionDecryption.decrypt(memberCD.getMemberNumber(), nskey));
        memberCD.setPassword(EncryptionDecryption.decrypt(memberCD.getPassword(), nskey));
        return memberCD;
    }

    /** The member to store, its number and password encoded with the club's nskey. */
    public static MemberCD encryptMember(MemberCD memberCD, String nskey) {
        memberCD.setMemberNumber(EncryptionDecryption.encrypt(memberCD.getMemberNumber(), nskey));
        memberCD.setPassword(EncryptionDecryption.encrypt(memberCD.getPassword(), nskey));
        return memberCD;
    }
}
