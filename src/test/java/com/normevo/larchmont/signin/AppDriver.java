package com.normevo.larchmont.signin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.normevo.larchmont.BaseApplication;
import com.normevo.larchmont.R;
import com.normevo.larchmont.TestClubs;
import com.normevo.larchmont.activities.ConnectLoginActivity;
import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.activities.SplashActivityCC;
import com.normevo.larchmont.coredata.MemberCD;
import com.normevo.larchmont.dao.Configuration;
import com.normevo.larchmont.dialogs.GenericConfirmationDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.clubserver.ClubServer;

/**
 * Test helpers of the sign-in jobs: a fresh device pointed at the stand-in club server, the app
 * started from its launcher, and each screen the app starts followed while the main looper runs.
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
        com.normevo.larchmont.newdesign.retrofit.RetrofitBaseInstance.clearWebServiceInstance();
        DockActivity.encryptionEnabled = false;
        DockActivity.NSkey = null;
        android.provider.Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID, DEVICE_ID);
        return server;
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
    static String awaitDialog(Activity activity) throws InterruptedException {
        waitUntil(() -> dialogText(activity) != null);
        return dialogText(activity);
    }

    /** Takes every subscriber off the app's event bus, the chat socket disconnected first, so no screen of a test hears the next one. */
    @SuppressWarnings("unchecked")
    static void leaveTheBus() {
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("typesBySubscriber");
            field.setAccessible(true);
            java.util.Map<Object, ?> subscribers = (java.util.Map<Object, ?>) field.get(org.greenrobot.eventbus.EventBus.getDefault());
            for (Object subscriber : new java.util.ArrayList<>(subscribers.keySet())) {
                if (subscriber instanceof com.normevo.websockets.WebSocketListener) {
                    ((com.normevo.websockets.WebSocketListener) subscriber).disconnect();
                }
                if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(subscriber)) {
                    org.greenrobot.eventbus.EventBus.getDefault().unregister(subscriber);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
