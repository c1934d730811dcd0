package com.normevo.larchmont.signin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.activities.ConnectLoginActivity;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.activities.SplashActivityCC;
import com.normevo.larchmont.coredata.MemberCD;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dao.sidemenuitem.SideMenuItem;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;
import com.normevo.larchmont.dialogs.ViewPdfDialog;
import com.normevo.larchmont.newdesign.activities.LoginActivityNewDesign;
import com.normevo.larchmont.newdesign.activities.MainActivity;
import com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance;
import com.normevo.websockets.WebSocketListener;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.clubserver.ClubServer;

/**
 * Test helpers of the sign-in jobs: a fresh device pointed at the stand-in club server, the app
 * started from its launcher, and each screen the app starts followed while the main looper runs; for
 * the screen tests, a member signed in, and a screen read and worked (menu, dialog, picker) and left.
 */
public final class AppDriver {
    public static final long TIMEOUT_MS = 60_000;
    static final String DEVICE_ID = "device-a";

    private AppDriver() {
    }

    /** Starts the stand-in server (it sets club.server) on a device with no club, member or settings. */
    public static ClubServer freshDevice() throws Exception {
        ClubServer server = ClubServer.start(0);
        TestClubs.clearStore();
        for (MemberCD member : BaseApplication.memberDao.getAllUsers()) {
            BaseApplication.memberDao.deleteMember(member);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("larchmont_preferences", 0).edit().clear().commit();
        Configuration.getInstance().setClient(null);
        Configuration.getInstance().setMember(null);
        RetrofitBaseInstance.clearWebServiceInstance();
        DockActivity.encryptionEnabled = false;
        DockActivity.NSkey = null;
        // each test has its own data folders, where the file provider keeps those of the first
        Field folders = FileProvider.class.getDeclaredField("sCache");
        folders.setAccessible(true);
        ((Map<?, ?>) folders.get(null)).clear();
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, DEVICE_ID);
        return server;
    }

    /** Ada's court (reservation 7001, the activity's court 11, 09:00 to 10:00 AM) the days ahead, held with the club's courts, which it gives back. */
    public static JsonArray holdAdasCourt(ClubServer server, int daysAhead) {
        JsonObject ada = new JsonObject();
        ada.addProperty("referenceId", 101);
        ada.addProperty("referenceType", 1);
        ada.addProperty("displayName", "Ada Lane");
        JsonObject court = new JsonObject();
        court.addProperty("reservationId", 7001);
        court.addProperty("activityId", 1);
        court.addProperty("areaId", 11);
        court.addProperty("memberId", 101);
        court.addProperty("reservationDate", LocalDate.now().plusDays(daysAhead).format(DateTimeFormatter.ofPattern("MM/dd/yyyy")));
        court.addProperty("reservationStartTime", "09:00 AM");
        court.addProperty("reservationEndTime", "10:00 AM");
        court.add("players", new JsonArray());
        court.getAsJsonArray("players").add(ada);
        JsonArray courts = server.state().clubs().get(0).section("activities").getAsJsonObject().getAsJsonArray("reservations");
        courts.add(court);
        return courts;
    }

    public static Activity launch() {
        return Robolectric.buildActivity(SplashActivityCC.class).setup().get();
    }

    /** Follows the screens the app starts from the given one until a screen of the target class shows. */
    public static <T extends Activity> T follow(Activity from, Class<T> target) throws Exception {
        Activity current = from;
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (!target.isInstance(current)) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no " + target.getSimpleName() + " after " + current.getClass().getSimpleName()
                        + (dialogText(current) != null ? " (dialog: " + dialogText(current) + ")" : ""));
            }
            idle();
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null) {
                current = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
            }
        }
        // the screen's first calls answered before the test reads it
        idle();
        return target.cast(current);
    }

    /** The launcher on a fresh device, the club id typed on the connect screen and Connect pressed. */
    public static Activity connect(String clubId) throws Exception {
        ConnectLoginActivity connect = follow(launch(), ConnectLoginActivity.class);
        ((TextView) connect.findViewById(R.id.edtClubId)).setText(clubId);
        connect.findViewById(R.id.btnConnect).performClick();
        return connect;
    }

    /** Signs the member in from the launcher (club HPC): the main screen, once the member is kept and the menu is in. */
    public static MainActivity signedIn(String memberNumber, String password) throws Exception {
        LoginActivityNewDesign login = SignInTest.signInScreen();
        SignInTest.signIn(login, memberNumber, password);
        MainActivity main = follow(login, MainActivity.class);
        waitUntil(() -> BaseApplication.memberDao.getAllUsers().size() == 1
                && main.getSideMenuItems() != null && main.getSideMenuItems().size() > 0);
        return main;
    }

    /** Picks the menu item as the side menu does. */
    public static void openMenu(MainActivity main, int appMenuItemId) {
        for (SideMenuItem item : main.getSideMenuItems()) {
            if (item.getAppMenuItemId() == appMenuItemId) {
                main.handleMenuNavigation(item);
                return;
            }
        }
        throw new AssertionError("no menu item " + appMenuItemId);
    }

    /**
     * Taps the home's Menu tab, the club's privacy policy, shown over the home once a session, first
     * closed with Back; its top bar shows once it is the only screen: the settings icon and Logout.
     */
    public static void openMenuTab(MainActivity main) throws InterruptedException {
        idle();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ViewPdfDialog) {
                ((ViewPdfDialog) fragment).getDialog().onBackPressed();
            }
        }
        idle();
        main.findViewById(R.id.linMenu).performClick();
        waitUntil(() -> main.findViewById(R.id.txtTopBarRight).isShown()
                && "Logout".equals(((TextView) main.findViewById(R.id.txtTopBarRight)).getText().toString()));
    }

    /** Runs the main looper until the condition holds, read once the app's calls are answered. */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("condition not met within " + TIMEOUT_MS + " ms");
            }
            idle();
        }
    }

    /**
     * Runs the main looper until the app's calls are answered and nothing is left to run on it now,
     * seen twice in a row a moment apart, so that a call just handed to a worker thread has started.
     */
    public static void idle() throws InterruptedException {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        for (int quiet = 0; ; ) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> open = openCalls();
            quiet = open.isEmpty() && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            if (quiet == 2) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("calls still open after " + TIMEOUT_MS + " ms: " + open);
            }
            Thread.sleep(10);
        }
    }

    /**
     * The app's HTTP calls under way: OkHttp (2 for the dao classes, 3 for the new design) names the
     * thread that runs a call, its answer and its callback "OkHttp " and the call's URL, and a
     * dispatcher thread "OkHttp Dispatcher" that is starting one; a chat socket's reader stays on
     * its call's thread for as long as it is open, and is not waited for.
     */
    private static List<String> openCalls() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 64];
        List<String> open = new ArrayList<>();
        for (Thread thread : Arrays.copyOf(threads, root.enumerate(threads))) {
            String name = thread.getName();
            if ((name.startsWith("OkHttp http") || name.equals("OkHttp Dispatcher") && thread.getState() == Thread.State.RUNNABLE)
                    && Arrays.stream(thread.getStackTrace()).noneMatch(frame -> frame.getClassName().endsWith("RealWebSocket"))) {
                open.add(name);
            }
        }
        return open;
    }

    /** The message of the confirmation dialog the screen shows, or null. */
    static String dialogText(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            return null;
        }
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialog && fragment.getView() != null) {
                return ((TextView) fragment.getView().findViewById(R.id.txtInfo)).getText().toString();
            }
        }
        return null;
    }

    /** Waits for the screen's dialog and returns its message. */
    public static String awaitDialog(Activity activity) throws InterruptedException {
        waitUntil(() -> dialogText(activity) != null);
        return dialogText(activity);
    }

    /** Taps OK on the screen's confirmation dialog. */
    public static void okay(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GenericConfirmationDialog && fragment.getView() != null) {
                fragment.getView().findViewById(R.id.btnOkay).performClick();
                return;
            }
        }
    }

    /**
     * The control shows the word (a field its hint while empty, a row among its views') and, scrolled into view,
     * sits on screen with a height (isShown holds for a 0px view too).
     */
    public static void assertShown(String word, View control) {
        assertTrue(word + " in " + texts(control), shows(control, word));
        assertOnScreen(control);
    }

    /** The control (an icon, a row) sits on screen with a height once scrolled into view. */
    public static void assertOnScreen(View control) {
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(control.toString(), control.getGlobalVisibleRect(shown) && shown.height() > 0);
    }

    private static boolean shows(View view, String word) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return word.contentEquals(text.length() > 0 || text.getHint() == null ? text.getText() : text.getHint());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), word)) {
                return true;
            }
        }
        return false;
    }

    /** Turns the screen's number picker to the value as a member's swipe does, telling its listener. */
    static void pick(Activity activity, int pickerId, int value) throws ReflectiveOperationException {
        Method set = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        set.setAccessible(true);
        set.invoke(activity.findViewById(pickerId), value, true);
    }

    /** The texts shown on the screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The texts shown in the view, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * Takes the screen's fragments down and every subscriber off the app's event bus, which outlives the test,
     * and runs the bus's last main-thread batch here, or the bus waits for it in the next test.
     */
    public static void leave(FragmentActivity main) throws InterruptedException {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            main.getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        }
        leaveTheBus();
        idle();
    }

    /** Takes every subscriber off the app's event bus, the chat socket disconnected first, so no screen of a test hears the next one. */
    @SuppressWarnings("unchecked")
    static void leaveTheBus() {
        try {
            Field field = EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            Map<Object, ?> subscribers = (Map<Object, ?>) field.get(EventBus.getDefault());
            for (Object subscriber : new ArrayList<>(subscribers.keySet())) {
                if (subscriber instanceof WebSocketListener) {
                    ((WebSocketListener) subscriber).disconnect();
                }
                if (EventBus.getDefault().isRegistered(subscriber)) {
                    EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
