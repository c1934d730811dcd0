package com.normevo.larchmont.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.util.Patterns;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentUris;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.DialogFragment;
import androidx.core.content.res.ResourcesCompat;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.callbacks.OnItemClickCallback;
import com.normevo.larchmont.coredata.Client;
import com.normevo.larchmont.coredata.Member;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.normevo.larchmont.activities.SplashActivityCC;
import com.normevo.larchmont.callbacks.OnReceivedCallBack;
import com.normevo.larchmont.coredata.MemberCD;
import com.normevo.larchmont.coredata.MemberDetails;
import com.normevo.larchmont.dao.Configuration;
import com.squareup.picasso.Picasso;
import com.normevo.larchmont.dao.Response;
import com.normevo.larchmont.dao.lookup.Country;
import com.normevo.larchmont.dao.sidemenuitem.PageParameterKeyValue;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dao.sidemenuitem.WebPage;
import com.normevo.larchmont.dao.teetime.ReservationTeeTimeExtended;
import com.normevo.larchmont.model.TTime;
import com.normevo.larchmont.model.chat.Constants;
import com.normevo.larchmont.model.chat.SocketResponse;
import com.normevo.larchmont.model.concierge.ConciergeReservation;
import com.normevo.larchmont.model.member.ChatConfigurations;
import com.normevo.larchmont.model.member.SettingsConfiguration;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.service.NotificationBuilderFactory;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;
import org.jsoup.Jsoup;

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
    public static <T extends Member> T decryptMember(T member, String nskey, boolean useNewService) {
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
        return "Basic " + Base64.encodeToString(appType.getBytes(), Base64.NO_WRAP);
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

    /** Loads the image over what the view shows (its layout's picture), which stays while it loads and where the address has none. */
    public static void displayImage(Context context, String url, ImageView imageView) {
        if (notNullOrEmpty(url)) {
            Picasso.with(context).load(url).noPlaceholder().into(imageView);
        }
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholder) {
        if (notNullOrEmpty(url)) {
            Picasso.with(context).load(url).placeholder(placeholder).into(imageView);
        } else {
            imageView.setImageResource(placeholder);
        }
    }

    /** The reservation ids of the member's lottery requests, comma-separated, for one cancel call. */
    public static String getLotteryIdsFromConciergeReservations(ArrayList<ConciergeReservation> reservations) {
        StringBuilder ids = new StringBuilder();
        for (ConciergeReservation reservation : reservations) {
            ids.append(ids.length() > 0 ? "," : "").append(reservation.getReservationId());
        }
        return ids.toString();
    }

    /** Loads the image, showing the given drawable until it arrives (or instead of it, without an address). */
    public static void displayImageWithExistingPlaceholder(Context context, String url, ImageView imageView, Drawable placeholder) {
        if (notNullOrEmpty(url)) {
            Picasso.with(context).load(url).placeholder(placeholder).into(imageView);
        } else {
            imageView.setImageDrawable(placeholder);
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
            if (getArguments() != null && getArguments().getString(KEY_DATE) != null) {
                calendar = getCurrentDateInCalendar(getArguments().getString(KEY_DATE), "MM/dd/yyyy");
            }
            return new DatePickerDialog(requireActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, dayOfMonth, 0, 0, 0);
            if (callback != null) {
                callback.onItemClicked(calendar.getTime());
            }
        }

        // the dialog opens at the given date (MM/dd/yyyy)
        private static final String KEY_DATE = "date";

        public static DatePickerFragment newInstance(String date) {
            DatePickerFragment fragment = new DatePickerFragment();
            Bundle args = new Bundle();
            args.putString(KEY_DATE, date);
            fragment.setArguments(args);
            return fragment;
        }
    }

    // home
    /** True for null and for an empty collection or map. */
    public static boolean isObjectNullOrEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        return object instanceof Map && ((Map<?, ?>) object).isEmpty();
    }

    /** The club's application root (files and images the club serves), or null without a club. */
    public static String getApplicationRoot() {
        Client client = Configuration.getInstance().getClient();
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
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    /** Posts the check-in notification; tapping it opens the app at its start, in a fresh task that replaces the screens left open. */
    public static void postCheckInNotification(Context context, String message, String title, String subText) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channel = context.getPackageName() + ".checkin";
        manager.createNotificationChannel(new NotificationChannel(channel, "Check-in", NotificationManager.IMPORTANCE_HIGH));
        Intent open = new Intent(context, SplashActivityCC.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent pending = PendingIntent.getActivity(context, 0, open,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = NotificationBuilderFactory.createNotificationBuilder(context, channel)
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

    // dates, money, images, views and lists as the screens use them
    /** Patterns a date, or a date and a time, comes in from the club's server. */
    private static final String[] DATE_TIME_PATTERNS = {"MM/dd/yyyy hh:mm:ss a", "MM/dd/yyyy hh:mm a", "MM/dd/yyyy HH:mm:ss",
            "MM/dd/yyyy HH:mm", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy", "yyyy-MM-dd"};

    public static Picasso picasso(Context context) {
        return context == null ? null : Picasso.with(context);
    }

    public static boolean isNullOrEmpty(String value) {
        return !notNullOrEmpty(value);
    }

    public static boolean notNullOrEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isObjectNullOrEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** The amount with the club's currency unit (the settings' currency symbol, $ when none), two decimals: $1,234.50, -$5.00. */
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

    /** As getCurrencyWithAmount(double), whole amounts without decimals: $25, $25.50. */
    public static String getCurrencyWithAmountInt(double amount) {
        String text = getCurrencyWithAmount(amount);
        return amount == Math.rint(amount) ? text.substring(0, text.length() - 3) : text;
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * getMultiplicationFactor());
    }

    public static float dipToPixels(Context context, int dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
    }

    /** One line that scrolls sideways when it does not fit. */
    public static void applyMarquee(TextView textView) {
        textView.setSingleLine(true);
        // an editable field (the profile's employer) cannot take the marquee ellipsis
        if (!(textView instanceof EditText)) {
            textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        }
        textView.setMarqueeRepeatLimit(-1);
        textView.setHorizontallyScrolling(true);
        textView.setSelected(true);
    }

    /** The text underlined (a phone number or an address to tap); empty for none. */
    public static SpannableString getSpannableString(String text) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
        return spannable;
    }

    /** The text of an HTML description. */
    public static String formatContent(String content) {
        return content == null ? "" : Jsoup.parse(content).text();
    }

    public static void setViewDrawablesLTRB(Context context, TextView view, Drawable left, Drawable top, Drawable right, Drawable bottom) {
        view.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    public static void hideKeyboardEditText(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && editText != null) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * The address of an image the club's server names by its path: under the club's web root, the path
     * encoded with the nskey when the club encrypts; a whole address stays as it is.
     */
    public static String getEncryptedImageUrl(String image) {
        if (isNullOrEmpty(image) || image.startsWith("http://") || image.startsWith("https://")) {
            return image;
        }
        String path = encryptionEnabled() ? EncryptionDecryption.encrypt(image, DockActivity.NSkey, true).replace("\n", "") : image;
        return getApplicationRoot() + path;
    }

    private static boolean encryptionEnabled() {
        return DockActivity.encryptionEnabled && DockActivity.NSkey != null;
    }

    /** The date or date and time in the first of the server's patterns that reads it; null when none does. */
    private static Date parseServerDate(String value) {
        if (isNullOrEmpty(value)) {
            return null;
        }
        for (String pattern : DATE_TIME_PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setLenient(false);
                ParsePosition position = new ParsePosition(0);
                Date date = format.parse(value.trim(), position);
                if (date != null && position.getIndex() == value.trim().length()) {
                    return date;
                }
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    /** The moment of a time (h:mm a) on a date (MM/dd/yyyy); the date alone, or null, when the time is empty or does not read. */
    private static Date dateAndTime(String time, String date) {
        if (isNullOrEmpty(time)) {
            return parseServerDate(date);
        }
        Date moment = parseServerDate(date + " " + time.trim());
        return moment != null ? moment : parseServerDate(date);
    }

    /** Whether the time on the date is before the device's now (an empty time: the date itself). */
    public static boolean isDateTimePassed(String time, String date) {
        Date moment = dateAndTime(time, date);
        return moment != null && moment.before(new Date());
    }

    /** Whether the time on the date is before the server's now (the settings' currentDateTime); the device's now when the server's does not read. */
    public static boolean isTimePassedByServerTime(String time, String date, String serverDateTime) {
        Date moment = dateAndTime(time, date);
        Date now = parseServerDate(serverDateTime);
        return moment != null && moment.before(now != null ? now : new Date());
    }

    /** The date cut down to what the pattern keeps (MM/dd/yyyy: the day at midnight). */
    public static Date getDateFromCustomFormat(Date date, String pattern) {
        return getDateFromCustomFormat(getFormattedDate(date, pattern), pattern);
    }

    /** The text read in the pattern; null when it does not read. */
    public static Date getDateFromCustomFormat(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.US).parse(date);
        } catch (Exception e) {
            return null;
        }
    }

    /** The text read in one pattern, written in another and read back: the date as the second pattern keeps it. */
    public static Date getFormattedDateInDate(String date, String fromPattern, String toPattern) {
        return getDateFromCustomFormat(getFormattedDate(date, fromPattern, toPattern), toPattern);
    }

    /** Whole calendar days from the first date to the second (negative when the second is earlier). */
    public static int computeDaysBetweenDates(Date first, Date second) {
        Calendar from = Calendar.getInstance();
        from.setTime(first);
        Calendar to = Calendar.getInstance();
        to.setTime(second);
        long fromDay = LocalDate.of(from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH)).toEpochDay();
        long toDay = LocalDate.of(to.get(Calendar.YEAR), to.get(Calendar.MONTH) + 1, to.get(Calendar.DAY_OF_MONTH)).toEpochDay();
        return (int) (toDay - fromDay);
    }

    /** Today in the pattern. */
    public static String getCurrentDateInfRequireFormat(String pattern) {
        return getFormattedDate(new Date(), pattern);
    }

    /** The date in the pattern, in the device's time zone. */
    public static String getFormattedDateInLocalTime(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    /** A copy of the calendar the given days later. */
    public static Calendar getCurrentDateWithAdvanceDays(Calendar calendar, int days) {
        Calendar advanced = (Calendar) calendar.clone();
        advanced.add(Calendar.DAY_OF_MONTH, days);
        return advanced;
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static Date getFirstDayOfCurrentMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    public static Date getLastDayOfCurrentMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return calendar.getTime();
    }

    /** The number with at least the given count of digits: 2, 5 → 05. */
    public static String getFormmatedDecimals(int digits, int value) {
        return String.format(Locale.US, "%0" + digits + "d", value);
    }

    /** The amount with two decimals when the pattern is 00 (the decimals' pattern): 12.5 → 12.50. */
    public static String getFormattedDouble(double amount, String decimals) {
        return new DecimalFormat("0." + decimals, DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
    }

    // a countdown's parts (the membership card's timed code)
    public static int getHoursFromMilliSeconds(long milliSeconds) {
        return (int) (milliSeconds / (60 * 60 * 1000));
    }

    public static int getMinutesFromMilliSeconds(long milliSeconds) {
        return (int) ((milliSeconds / (60 * 1000)) % 60);
    }

    public static int getSecondsFromMilliSeconds(long milliSeconds) {
        return (int) ((milliSeconds / 1000) % 60);
    }

    /** The text drawn as a barcode of the format, black on white. */
    public static Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        if (contents == null) {
            return null;
        }
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, width, height);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, matrix.getWidth(), 0, 0, matrix.getWidth(), matrix.getHeight());
        return bitmap;
    }

    /** The date read in the pattern as a calendar; today when it does not read. */
    public static Calendar getCurrentDateInCalendar(String date, String pattern) {
        Calendar calendar = Calendar.getInstance();
        Date parsed = date == null ? null : getDateFromCustomFormat(date, pattern);
        if (parsed != null) {
            calendar.setTime(parsed);
        }
        return calendar;
    }

    /** The club's single sign-on parameters (the settings' ssoParameters) as a web page's parameters. */
    public static ArrayList<PageParameterKeyValue> getSSOParams(SettingsConfiguration settings) {
        ArrayList<PageParameterKeyValue> params = new ArrayList<>();
        if (settings != null && settings.getSsoParameters() != null) {
            for (Map.Entry<String, String> entry : settings.getSsoParameters().entrySet()) {
                params.add(new PageParameterKeyValue(entry.getKey(), entry.getValue()));
            }
        }
        return params;
    }

    /** The image of a Base64 text (a data URI's prefix skipped); null when it is no image. */
    public static Bitmap getBitmapFromBase64(String base64) {
        if (isNullOrEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** The text of a file in the app's assets; null when there is none. */
    public static String loadJSONFromAssets(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            log(e);
            return null;
        }
    }

    private static String extensionOf(String path) {
        if (path == null) {
            return "";
        }
        String name = path.contains("?") ? path.substring(0, path.indexOf('?')) : path;
        return name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US) : "";
    }

    public static boolean isImage(String path) {
        return Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp").contains(extensionOf(path));
    }

    public static boolean isVideo(String path) {
        return Arrays.asList("mp4", "3gp", "mov", "m4v", "webm", "mkv").contains(extensionOf(path));
    }

    public static boolean isPdf(String path) {
        return "pdf".equals(extensionOf(path));
    }

    public static boolean isDocument(String path) {
        return Arrays.asList("pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "csv").contains(extensionOf(path));
    }

    /** The activity behind a context (a view's context may wrap it); null when there is none. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Opens the member's profile page (the settings' myProfileWebViewUrl) in the web page screen, signed in by the club's SSO parameters. */
    public static void openProfileWebView() {
        DockActivity activity = BaseApplication.dockActivity instanceof DockActivity ? BaseApplication.dockActivity : null;
        SettingsConfiguration settings = activity == null ? null : activity.prefHelper.getSettingsConfiguration();
        if (settings == null || isNullOrEmpty(settings.getMyProfileWebViewUrl())) {
            return;
        }
        WebPage webPage = new WebPage();
        webPage.setName("My Profile");
        webPage.setUrl(settings.getMyProfileWebViewUrl());
        ArrayList<PageParameterKeyValue> params = getSSOParams(settings);
        if (!params.isEmpty()) {
            webPage.setPageParameterKeyValue(params);
        }
        activity.handleWebView(new SideMenuItem("My Profile", 1, webPage));
    }

    // the chat screens' files (kept under the app's files by their storage key), their pictures and the clipboard
    /** A picked file copied to a name of its own (the member's id and the time), as it is stored under the chat's keys. */
    public static File getFile(String path, String extension, int memberId) {
        try {
            File source = new File(path);
            File dir = new File(BaseApplication.getAppContext().getFilesDir(), Constants.CHAT_FILE_ROOT_DATA);
            dir.mkdirs();
            File target = new File(dir, memberId + "_" + System.currentTimeMillis() + (notNullOrEmpty(extension) ? "." + extension.replace(".", "") : ""));
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return target;
        } catch (Exception e) {
            log(e);
            return null;
        }
    }

    /** The local copy of a chat file by its storage key (under the cache's chat folder, as the group screens look for it). */
    public static File getChatFile(Context context, String key) {
        return new File(context.getCacheDir(), Constants.CHAT_FILE_ROOT_PATH + key);
    }

    /** A chat file's storage key: its name under the folder (messages name their files, group rows their pictures). */
    public static String chatKey(String folder, String name) {
        if (name == null) {
            return folder;
        }
        return name.startsWith(folder) ? name : folder + name;
    }

    /** The group picture's local copy, or null until it was fetched. */
    public static File getGroupFile(String groupPicture) {
        if (isNullOrEmpty(groupPicture)) {
            return null;
        }
        File file = getChatFile(BaseApplication.getAppContext(), chatKey(Constants.CHAT_FILE_ROOT_GROUP, groupPicture));
        return file.exists() ? file : null;
    }

    public static boolean isCreateAdminGroup(ChatConfigurations chatConfigurations) {
        return chatConfigurations != null && chatConfigurations.isAllowAdminGroup();
    }

    public static boolean isCreateBuddyGroup(ChatConfigurations chatConfigurations) {
        return chatConfigurations != null && chatConfigurations.isAllowCreateGroupAdmins();
    }

    public static void displayImage(Context context, String url, ImageView imageView, int placeholder, Transformation transformation) {
        if (notNullOrEmpty(url)) {
            Picasso.with(context).load(url).placeholder(placeholder).transform(transformation).into(imageView);
        } else {
            imageView.setImageResource(placeholder);
        }
    }

    /**
     * Fetches a chat file by its key from the chat's storage into the app's files (once), then
     * tells the callback (position as its type); without storage the file is looked for locally only.
     */
    private static void fetchChatFile(Context context, String key, TransferUtility transferUtility, String bucketName, Runnable whenThere) {
        File file = getChatFile(context, key);
        if (file.exists() && file.length() > 0) {
            whenThere.run();
            return;
        }
        if (transferUtility == null || isNullOrEmpty(key)) {
            return;
        }
        file.getParentFile().mkdirs();
        transferUtility.download(bucketName, key, file).setTransferListener(new TransferListener() {
            @Override
            public void onStateChanged(int id, TransferState state) {
                if (state == TransferState.COMPLETED) {
                    new Handler(Looper.getMainLooper()).post(whenThere);
                }
            }

            @Override
            public void onProgressChanged(int id, long bytesCurrent, long bytesTotal) {
            }

            @Override
            public void onError(int id, Exception ex) {
                log(ex);
            }
        });
    }

    /** A group's picture from the chat's storage, the placeholder until it is there. */
    public static void displayImageChatGroup(Context context, String key, ImageView imageView, TransferUtility transferUtility,
                                             OnReceivedCallBack callBack, int position, int placeholder, Transformation transformation, String bucketName) {
        key = chatKey(Constants.CHAT_FILE_ROOT_GROUP, key);
        File file = getChatFile(context, key);
        if (file.isFile() && file.length() > 0) {
            Picasso.with(context).load(file).placeholder(placeholder).transform(transformation).into(imageView);
            return;
        }
        imageView.setImageResource(placeholder);
        fetchChatFile(context, key, transferUtility, bucketName, () -> {
            if (callBack != null) {
                callBack.onReceived(file.getAbsolutePath(), position);
            }
        });
    }

    /** A chat image from the chat's storage; the progress bar shows until it is there. */
    public static void displayImageChat(Context context, String key, ImageView imageView, TransferUtility transferUtility,
                                        OnReceivedCallBack callBack, int position, int placeholder, ProgressBar progressBar, String bucketName) {
        key = chatKey(Constants.CHAT_FILE_ROOT_DATA, key);
        File file = getChatFile(context, key);
        if (file.isFile() && file.length() > 0) {
            progressBar.setVisibility(View.GONE);
            Picasso.with(context).load(file).placeholder(placeholder).into(imageView);
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        imageView.setImageResource(placeholder);
        fetchChatFile(context, key, transferUtility, bucketName, () -> {
            if (callBack != null) {
                callBack.onReceived(file.getAbsolutePath(), position);
            }
        });
    }

    /** A chat video's first frame from the chat's storage; the progress bar shows until it is there. */
    public static void displayFromVideo(Context context, String key, ImageView imageView, TransferUtility transferUtility,
                                        OnReceivedCallBack callBack, int position, int placeholder, ProgressBar progressBar, String bucketName) {
        key = chatKey(Constants.CHAT_FILE_ROOT_DATA, key);
        File file = getChatFile(context, key);
        if (file.isFile() && file.length() > 0) {
            progressBar.setVisibility(View.GONE);
            Bitmap frame = ThumbnailUtils.createVideoThumbnail(file.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            if (frame != null) {
                imageView.setImageBitmap(frame);
            } else {
                imageView.setImageResource(placeholder);
            }
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        imageView.setImageResource(placeholder);
        fetchChatFile(context, key, transferUtility, bucketName, () -> {
            if (callBack != null) {
                callBack.onReceived(file.getAbsolutePath(), position);
            }
        });
    }

    /** A chat document from the chat's storage into the app's files. */
    public static void downloadFile(Context context, String key, TransferUtility transferUtility,
                                    OnReceivedCallBack callBack, int position, String bucketName) {
        key = chatKey(Constants.CHAT_FILE_ROOT_DATA, key);
        File file = getChatFile(context, key);
        if (file.isFile() && file.length() > 0) {
            return;
        }
        fetchChatFile(context, key, transferUtility, bucketName, () -> {
            if (callBack != null) {
                callBack.onReceived(file.getAbsolutePath(), position);
            }
        });
    }

    /** A picture from a file of the device. */
    public static void displayImage(Context context, File file, ImageView imageView) {
        if (file != null) {
            Picasso.with(context).load(file).into(imageView);
        }
    }

    /** Puts the text on the clipboard; false when there is no clipboard. */
    public static boolean setClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("chat", text));
        return true;
    }

    // home
    /** A short toast on the app's context. */
    public static void shortToast(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * When a post was made, as the feed shows it: Today, Yesterday or "n days ago" within a week of the
     * server's current date (the settings' currentDateTime, with or without seconds; the device's
     * now when it does not read), else the post's date (MMM dd, yyyy) as it came.
     */
    public static String convertToPostTime(String currentDateTime, String postDate) {
        if (isNullOrEmpty(postDate)) {
            return "";
        }
        try {
            Date server = parseServerDate(currentDateTime);
            Date now = server != null ? server : new Date();
            Date posted = new SimpleDateFormat("MMM dd, yyyy", Locale.US).parse(postDate);
            long days = TimeUnit.MILLISECONDS.toDays(startOfDay(now) - startOfDay(posted));
            if (days == 0) {
                return "Today";
            } else if (days == 1) {
                return "Yesterday";
            } else if (days > 1 && days < 7) {
                return days + " days ago";
            }
        } catch (ParseException e) {
            log(e);
        }
        return postDate;
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Opens the phone's dialer with the number (the call-the-club glance). */
    public static void dialPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // a row's chips share the screen's width
    /** Sets the view's width to the screen's width divided by count (one or two courses fill the row). */
    public static void convertTOWidth(Context context, int count, TextView view) {
        int width = context.getResources().getDisplayMetrics().widthPixels / Math.max(count, 1);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            view.setLayoutParams(params);
        } else {
            view.setWidth(width);
        }
    }

    /** Hides the soft keyboard of the activity behind a context (a view's context may wrap it). */
    public static void hideKeyboard(Context context) {
        Activity activity = getActivity(context);
        if (activity != null) {
            hideKeyboard(activity);
        }
    }

    /** The reservations' ids, separated by commas (the lottery cancel takes them so). */
    public static String getLotteryIds(ArrayList<ReservationTeeTimeExtended> reservations) {
        StringBuilder ids = new StringBuilder();
        for (ReservationTeeTimeExtended reservation : reservations) {
            if (ids.length() > 0) {
                ids.append(",");
            }
            ids.append(reservation.getReservationId());
        }
        return ids.toString();
    }

    /**
     * Takes a cancelled reservation out of the device calendar: the events the calendar sync wrote
     * for it carry its reservation id in their description. Needs the calendar permission; without
     * it (or with sync off, when the caller asks to respect it) nothing is touched.
     */
    public static void deleteEvent(ConciergeReservation reservation, Context context, boolean onlyWhenSynced) {
        try {
            Activity activity = getActivity(context);
            if (reservation == null || activity == null) {
                return;
            }
            if (onlyWhenSynced && !new BasePreferenceHelper(activity).getSyncCalendarStatus()) {
                return;
            }
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            String id = String.valueOf(reservation.getReservationId());
            Pattern whole = Pattern.compile("(?<![A-Za-z0-9])" + Pattern.quote(id) + "(?![A-Za-z0-9])");
            try (Cursor cursor = activity.getContentResolver().query(CalendarContract.Events.CONTENT_URI,
                    new String[]{CalendarContract.Events._ID, CalendarContract.Events.DESCRIPTION},
                    CalendarContract.Events.DESCRIPTION + " LIKE ?",
                    new String[]{"%" + id + "%"}, null)) {
                while (cursor != null && cursor.moveToNext()) {
                    if (whole.matcher(String.valueOf(cursor.getString(1))).find()) {
                        activity.getContentResolver().delete(ContentUris.withAppendedId(
                                CalendarContract.Events.CONTENT_URI, cursor.getLong(0)), null, null);
                    }
                }
            }
        } catch (Exception e) {
            log(e);
        }
    }

    // event images, Picasso's disk cache, the attendee's initials as a picture, the device calendar
    /** The image in the view and, cropped to fill, in the background view behind it. */
    public static void applyFeedImageProperty(Context context, String url, ImageView imageView, ImageView imageBackground) {
        if (notNullOrEmpty(url)) {
            Picasso.with(context).load(url).fit().centerInside().into(imageView);
            if (imageBackground != null) {
                Picasso.with(context).load(url).fit().centerCrop().into(imageBackground);
            }
        }
    }

    /** Deletes Picasso's disk cache (picasso-cache in the app's cache folder), so images are fetched again. */
    public static void clearPicassoCache() {
        File cache = new File(BaseApplication.getAppContext().getCacheDir(), "picasso-cache");
        File[] files = cache.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The initials of a name: the first letter of each of its words, upper case. */
    public static String getSplittedText(String text) {
        StringBuilder initials = new StringBuilder();
        for (String word : text.trim().split("\\s+")) {
            if (!word.isEmpty()) {
                initials.append(Character.toUpperCase(word.charAt(0)));
            }
        }
        return initials.toString();
    }

    /** A width x height (dp) picture of the text, centred in the colour code on the background colour. */
    public static Bitmap createImage(String text, int width, int height, int backgroundColor, String textColorCode, Typeface typeface) {
        int w = dpToPx(width);
        int h = dpToPx(height);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(backgroundColor);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(textColorCode));
        paint.setTextSize(h / 2f);
        paint.setTextAlign(Paint.Align.CENTER);
        if (typeface != null) {
            paint.setTypeface(typeface);
        }
        canvas.drawText(text, w / 2f, h / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        return bitmap;
    }

    /** Removes the device calendar's entries of the given title (a cancelled reservation), with calendar sync on. */
    public static void deleteEvent(String title, Context context, boolean checkSyncStatus) {
        if (context == null || title == null) {
            return;
        }
        if (checkSyncStatus && !new BasePreferenceHelper(context).getSyncCalendarStatus()) {
            return;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        context.getContentResolver().delete(CalendarContract.Events.CONTENT_URI,
                CalendarContract.Events.TITLE + " = ?", new String[]{title});
    }

    // rest
    /** Loads the image at the given size (a square of `size` px), transformed when a transformation is given. */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholder,
                                    Transformation transformation, int size) {
        if (!notNullOrEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        RequestCreator request = Picasso.with(context).load(url).placeholder(placeholder).resize(size, size).centerInside();
        if (transformation != null) {
            request = request.transform(transformation);
        }
        request.into(imageView);
    }

    /** Loads the image resized to a square of `size` px, scaled to fit inside it or to crop it. */
    public static void displayImage(Context context, String url, ImageView imageView, int placeholder, int size,
                                    boolean centerInside, boolean centerCrop) {
        if (!notNullOrEmpty(url)) {
            imageView.setImageResource(placeholder);
            return;
        }
        RequestCreator request = Picasso.with(context).load(url).placeholder(placeholder).resize(size, size);
        if (centerInside) {
            request = request.centerInside();
        } else if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(imageView);
    }

    // slot times ("hh:mm a") and the booking countdown
    /** Minutes from startTime to endTime, both "hh:mm a" times of one day; 0 when either does not read. */
    public static int getTimeDifference(String endTime, String startTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
            return (int) ((format.parse(endTime).getTime() - format.parse(startTime).getTime()) / (60 * 1000));
        } catch (Exception e) {
            log(e);
            return 0;
        }
    }

    /** The "hh:mm a" time minutes after time; null when either does not read. */
    public static String addMinutesInCurrentTime(String time, String minutes) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(time));
            calendar.add(Calendar.MINUTE, Integer.parseInt(minutes.trim()));
            return format.format(calendar.getTime());
        } catch (Exception e) {
            log(e);
            return null;
        }
    }

    /** Hours, minutes and seconds from now until the "hh:mm a" time today; null when it does not read or has passed. */
    public static TTime getDifferenceInTime(String time) {
        try {
            Calendar at = Calendar.getInstance();
            at.setTime(new SimpleDateFormat("hh:mm a", Locale.US).parse(time));
            Calendar now = Calendar.getInstance();
            at.set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
            long milliSeconds = at.getTimeInMillis() - now.getTimeInMillis();
            if (milliSeconds <= 0) {
                return null;
            }
            return new TTime(getHoursFromMilliSeconds(milliSeconds), getMinutesFromMilliSeconds(milliSeconds), getSecondsFromMilliSeconds(milliSeconds));
        } catch (Exception e) {
            log(e);
            return null;
        }
    }

    /**
     * After a booking, the member's reservations go to the device calendar when calendar sync is on
     * (CalendarFragment turns it on), through DockActivity.downloadFile.
     */
    public static void downloadAndSyncICalFile(DockActivity activity, int memberId) {
        if (activity.prefHelper == null || !activity.prefHelper.getSyncCalendarStatus()) {
            return;
        }
        activity.downloadFile(memberId, Configuration.getInstance().getClient().getSiteId(), true, true);
    }

    /** Whether the "hh:mm a" time lies from startTime through endTime; false when one does not read. */
    public static boolean timeIsInRange(String time, String startTime, String endTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
            Date at = format.parse(time);
            return !at.before(format.parse(startTime)) && !at.after(format.parse(endTime));
        } catch (Exception e) {
            log(e);
            return false;
        }
    }

    /** Whether the "hh:mm a" time firstTime comes before secondTime; false when one does not read. */
    public static boolean checktimings(String firstTime, String secondTime) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
            return format.parse(firstTime).before(format.parse(secondTime));
        } catch (Exception e) {
            log(e);
            return false;
        }
    }

    /** The system's location settings, where the member turns location services on or off. */
    public static void showGpsSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /** The club's privacy policy address from its settings, or null when the club has none. */
    public static String getPrivacyPolicyUrl(MainActivity activity,
                                             SettingsConfiguration settings) {
        return settings == null ? null : settings.getPrivacyPolicyUrl();
    }

    /** Opens the address in the web page screen under the title. */
    public static void openWebPage(DockActivity activity, String url, String title) {
        WebPage webPage = new WebPage();
        webPage.setName(title);
        webPage.setUrl(url);
        activity.handleWebView(new SideMenuItem(title, 0, webPage));
    }

    /** A stored club whose connection fields were saved encrypted, decoded in place with the key. */
    public static Client decryptClient(Client client, String nskey) {
        if (nskey != null) {
            client.setProtocol(client.getProtocol() == null ? null : EncryptionDecryption.decrypt(client.getProtocol(), nskey));
            client.setClientServer(client.getClientServer() == null ? null : EncryptionDecryption.decrypt(client.getClientServer(), nskey));
            client.setServicesRoot(client.getServicesRoot() == null ? null : EncryptionDecryption.decrypt(client.getServicesRoot(), nskey));
        }
        return client;
    }

    /** The text as an HTML page: a fragment is wrapped in a page that fits the screen's width. */
    public static String getValidHtml(String data) {
        if (data == null) {
            return null;
        }
        if (data.toLowerCase(Locale.US).contains("<html")) {
            return data;
        }
        return "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"></head><body>"
                + data + "</body></html>";
    }

    /** Writes the text to a file of the app's cache (name + extension); null when it cannot be written. */
    public static File createTempFile(Context context, String name, String data, String extension) {
        try {
            File file = new File(context.getCacheDir(), name + extension);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data.getBytes(StandardCharsets.UTF_8));
            }
            return file;
        } catch (Exception e) {
            log(e);
            return null;
        }
    }

    /** Writes base64 content to the named file in the app's external files directory (else its files); null when it cannot. */
    public static File createFileOnSdCard(Context context, String fileName, String base64Content) {
        try {
            File dir = context.getExternalFilesDir(null) != null ? context.getExternalFilesDir(null) : context.getFilesDir();
            File file = new File(dir, fileName);
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(Base64.decode(base64Content, Base64.DEFAULT));
            }
            return file;
        } catch (Exception e) {
            log(e);
            return null;
        }
    }

    /** Opens the file in an app that views its kind (by its extension). */
    public static void openFile(Activity activity, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(activity, "com.normevo.larchmont.fileprovider", file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            log(e);
        }
    }

    // the profile screens' member details, picture, zip codes and lists
    /** As decryptMember(Member, ...), for the member's details. */
    public static MemberDetails decryptMember(MemberDetails member, String nskey, boolean useNewService) {
        decryptMember((Member) member, nskey, useNewService);
        return member;
    }

    /** The member as MemberDetails: every field the member has, the details' own fields empty. */
    public static MemberDetails converMemberToMemberDetails(Member member) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(member), MemberDetails.class);
    }

    /** The image by its address, fetched again rather than from Picasso's caches; the placeholder without one. */
    public static void displayImageWithoutCache(Context context, String url, ImageView imageView, int placeholder) {
        if (notNullOrEmpty(url)) {
            Picasso.with(context).load(url).memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE).placeholder(placeholder).into(imageView);
        } else {
            imageView.setImageResource(placeholder);
        }
    }

    /** A zip code the country's postal format accepts (US: 12345 or 12345-6789, Canada: A1A 1A1); any other country's, or none, passes. */
    public static boolean isValidZipCode(String zipCode, Country country) {
        if (isNullOrEmpty(zipCode) || country == null) {
            return true;
        }
        String code = zipCode.trim();
        switch (country.getCountryIsoCode2() == null ? "" : country.getCountryIsoCode2().toUpperCase(Locale.US)) {
            case "US":
                return code.matches("\\d{5}(-\\d{4})?");
            case "CA":
                return code.matches("[A-Za-z]\\d[A-Za-z][ -]?\\d[A-Za-z]\\d");
            default:
                return true;
        }
    }

    /** True for a list with at least one item. */
    public static boolean isValidList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    /** The last hundred years for a picker, the current year last (index 99). */
    public static String[] getPreviousYearsAsArray() {
        String[] years = new String[100];
        int year = getCurrentYear();
        for (int index = 0; index < 100; index++) {
            years[index] = Integer.toString(year - 99 + index);
        }
        return years;
    }

    // the feed's refresh strip, its documents, web pages opened from a post, amounts on the home's glances
    /** Shows a view that was gone. */
    public static void expand1(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Hides a view, taking no room. */
    public static void collapse1(View view) {
        view.setVisibility(View.GONE);
    }

    /** True for any object that is there. */
    public static boolean notNullOrEmpty(Object object) {
        return object != null;
    }

    /** How a web page is asked for: 2 (GET) when its address carries its parameters, else 1 (POST). */
    public static Integer getUrlMethodType(String url) {
        return url != null && url.contains("?") ? 2 : 1;
    }

    /** The club's single sign-on parameters as an address's query: ?key=value&key=value; empty when there are none. */
    public static String getSsoParamsAsString(SettingsConfiguration settings) {
        StringBuilder query = new StringBuilder();
        for (PageParameterKeyValue param : getSSOParams(settings)) {
            query.append(query.length() == 0 ? "?" : "&").append(Uri.encode(param.getKey())).append('=').append(Uri.encode(param.getValue()));
        }
        return query.toString();
    }

    /** The amount with the club's currency unit, two decimals, no thousands separator: $1234.50, -$5.00. */
    public static String getCurrencyWithoutFormate(double amount) {
        Client client = Configuration.getInstance().getClient();
        String unit = client != null && notNullOrEmpty(client.getUnit()) ? client.getUnit() : "$";
        return (amount < 0 ? "-" : "") + unit + String.format(Locale.US, "%.2f", Math.abs(amount));
    }

    /**
     * Downloads a file into the app's cache on a worker thread; the callback hears, on the main
     * thread, the file and 1, or null and 0 when it could not be had.
     */
    public static void downLoadAnyFile(Context context, String url, OnReceivedCallBack callBack) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            File file = null;
            try {
                String name = Uri.parse(url).getLastPathSegment();
                file = new File(context.getCacheDir(), name == null ? "download" : name);
                try (InputStream in = new URL(url).openStream()) {
                    Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception e) {
                log(e);
                file = null;
            }
            File result = file;
            handler.post(() -> callBack.onReceived(result, result != null ? 1 : 0));
        }).start();
    }

    /** Opens a downloaded file in an app that views its kind. */
    public static void handleFile(Activity activity, File file) {
        openFile(activity, file);
    }

    // flipping-book pages, the app's notifications in the status bar
    /** A flipping book (a page turned in the web view itself, not a file to download). */
    public static boolean getUrlResolvedFlippingBook(String url) {
        return url != null && url.toLowerCase(Locale.US).contains("flippingbook");
    }

    /** Clears the app's notifications from the status bar. */
    public static void removeNotificationsFromStatusBar(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    // the calendar's range reaches into the months ahead
    /** Today's date and time the given number of months ahead. */
    public static Date getMonthsFromCurrentDate(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return calendar.getTime();
    }
}
