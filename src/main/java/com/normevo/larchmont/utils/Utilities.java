package com.normevo.larchmont.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.res.ResourcesCompat;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.google.gson.Gson;
import com.normevo.larchmont.coredata.MemberCD;
import com.normevo.larchmont.dao.Configuration;
import com.squareup.picasso.Picasso;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.model.chat.SocketResponse;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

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

    public static void logSystem(String message) {
        Log.i(TAG, String.valueOf(message));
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

    /** The member's login fields and password encoded with the club's nskey (the new validate service). */
    public static Member encryptPasswordFields(Member member, String nskey, boolean useNewService) {
        if (useNewService && nskey != null) {
            member.setMemberNumber(member.getMemberNumber() == null ? null : EncryptionDecryption.encrypt(member.getMemberNumber(), nskey));
            member.setPrimaryEmail(member.getPrimaryEmail() == null ? null : EncryptionDecryption.encrypt(member.getPrimaryEmail(), nskey));
            member.setPassword(member.getPassword() == null ? null : EncryptionDecryption.encrypt(member.getPassword(), nskey));
        }
        return member;
    }

    /** The member as the new validate service sent it, its login fields decoded with the club's nskey. */
    public static Member decryptMember(Member member, String nskey, boolean useNewService) {
        if (useNewService && nskey != null) {
            member.setMemberNumber(member.getMemberNumber() == null ? null : EncryptionDecryption.decrypt(member.getMemberNumber(), nskey));
            member.setPrimaryEmail(member.getPrimaryEmail() == null ? null : EncryptionDecryption.decrypt(member.getPrimaryEmail(), nskey));
        }
        return member;
    }

    /** The time of a request (header RequestUTCTime). */
    public static String getUTCdatetimeAsString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    /** The Authorization header: the app's key, Basic base64(app type name), as the club lookup sends it. */
    public static String getEncryptedAuthKey() {
        String appType = BaseApplication.getAppContext().getString(R.string.app_type_name);
        return "Basic " + android.util.Base64.encodeToString(appType.getBytes(), android.util.Base64.NO_WRAP);
    }

    /** The memberSession header: the session of the signed-in member, or empty. */
    public static String getMemberSession() {
        Member member = Configuration.getInstance().getMember();
        return member != null && member.getMemberSession() != null ? member.getMemberSession() : "";
    }

    /**
     * The URL with its path (and query) after the services root encoded with the nskey,
     * web-safe and on one line: {servicesRoot}{encrypted path}.
     */
    public static String getUrlToEncrypt(String url) {
        Client client = Configuration.getInstance().getClient();
        String root = client == null ? null : client.getServicesRoot();
        if (root == null || !url.startsWith(root)) {
            return url;
        }
        String relative = url.substring(root.length());
        return root + EncryptionDecryption.encrypt(relative, DockActivity.NSkey, true).replace("\n", "");
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isValidEmaill(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /** The device id sent with updateDeviceUniqueId (the single-device sign-in). */
    public static String getAndroidUniqueId() {
        return Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void displayImage(Context context, String url, ImageView imageView) {
        if (notNullOrEmpty(url)) {
            Picasso.with(context).load(url).into(imageView);
        }
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        if (notNullOrEmpty(url)) {
            Picasso.with(context).load(url).placeholder(placeholder).into(imageView);
        } else {
            imageView.setImageResource(placeholder);
        }
    }

    /** The screen density (pixels per dp). */
    public static float getMultiplicationFactor() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().density;
    }

    public static String getFormattedDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(date);
    }

    /** The date read in one pattern and written in another; null when it is missing or does not parse. */
    public static String getFormattedDate(String date, String fromPattern, String toPattern) {
        try {
            return getFormattedDate(new SimpleDateFormat(fromPattern, Locale.US).parse(date), toPattern);
        } catch (Exception e) {
            return null;
        }
    }

    /** A date picker dialog; the callback hears the picked date. */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private OnItemClickCallback callback;

        public void setCallback(OnItemClickCallback callback) {
            this.callback = callback;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            Calendar calendar = Calendar.getInstance();
            return new DatePickerDialog(requireActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(android.widget.DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth, 0, 0, 0);
            if (callback != null) {
                callback.onItemClicked(calendar.getTime());
            }
        }
    }

    // home
    /** True for null and for an empty collection or map. */
    public static boolean isObjectNullOrEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof java.util.Collection) {
            return ((java.util.Collection<?>) object).isEmpty();
        }
        return object instanceof java.util.Map && ((java.util.Map<?, ?>) object).isEmpty();
    }

    /** The club's application root (files and images the club serves), or null without a club. */
    public static String getApplicationRoot() {
        com.normevo.larchmont.coredata.Client client = com.normevo.larchmont.dao.Configuration.getInstance().getClient();
        return client != null ? client.getApplicationRootUrl() : null;
    }

    /** Logs a value on the debug log. */
    public static void logSystem(Object message) {
        Log.d(TAG, String.valueOf(message));
    }

    // notify
    public static final int CHECK_IN_NOTIFICATION_ID = 1001;

    /** Opens the system settings screen of this app (its notification and permission switches). */
    public static void openAppSettings(Activity activity) {
        activity.startActivity(new android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Posts the check-in notification; tapping it opens the app at its start. */
    public static void postCheckInNotification(Context context, String message, String title, String subText) {
        android.app.NotificationManager manager = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = context.getPackageName() + ".checkin";
        manager.createNotificationChannel(new android.app.NotificationChannel(channel, "Check-in", android.app.NotificationManager.IMPORTANCE_HIGH));
        android.content.Intent open = new android.content.Intent(context, com.normevo.larchmont.activities.SplashActivityCC.class)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        android.app.PendingIntent pending = android.app.PendingIntent.getActivity(context, 0, open,
                android.app.PendingIntent.FLAG_IMMUTABLE | android.app.PendingIntent.FLAG_UPDATE_CURRENT);
        android.app.Notification.Builder builder = com.normevo.larchmont.service.NotificationBuilderFactory.createNotificationBuilder(context, channel)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(message)
                .setContentIntent(pending)
                .setAutoCancel(true);
        if (notNullOrEmpty(subText)) {
            builder.setSubText(subText);
        }
        manager.notify(CHECK_IN_NOTIFICATION_ID, builder.build());
    }

    // homeui
    /** The amount with the club's currency unit (the club's unit, $ when none), two decimals: $1,234.50, -$5.00. */
    public static String getCurrencyWithAmount(double amount) {
        Client client = Configuration.getInstance().getClient();
        String unit = client != null && notNullOrEmpty(client.getUnit()) ? client.getUnit() : "$";
        return (amount < 0 ? "-" : "") + unit + String.format(Locale.US, "%,.2f", Math.abs(amount));
    }

    /** As getCurrencyWithAmount(double), the amount given as text; text that is no number is shown as it is after the unit. */
    public static String getCurrencyWithAmount(String amount) {
        try {
            return getCurrencyWithAmount(Double.parseDouble(amount.replace(",", "").trim()));
        } catch (Exception e) {
            Client client = Configuration.getInstance().getClient();
            return (client != null && notNullOrEmpty(client.getUnit()) ? client.getUnit() : "$") + (amount == null ? "" : amount);
        }
    }

    public static void hideKeyboardEditText(Context context, android.widget.EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && editText != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /** The amount with two decimals when the pattern is 00 (the decimals' pattern): 12.5 -> 12.50. */
    public static String getFormattedDouble(double amount, String decimals) {
        return new java.text.DecimalFormat("0." + decimals, java.text.DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }
}
