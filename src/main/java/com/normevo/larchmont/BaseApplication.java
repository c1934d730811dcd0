/*
 * Application subclass that opens the Room database in onCreate and publishes its two DAOs through
 * static fields, so any component can reach them without a reference to the application.
 */
package com.normevo.larchmont;

import android.app.Application;
import android.content.Context;
import androidx.lifecycle.Lifecycle;

import com.normevo.larchmont.activities.DockActivity;
import com.normevo.larchmont.dao.chat.ClientDao;
import com.normevo.larchmont.dao.chat.MemberDao;
import com.normevo.larchmont.dao.sqlitedb.AppDatabase;
import com.normevo.larchmont.observables.BadgeCounterObservable;
import com.normevo.larchmont.observables.IndentObservable;
import com.normevo.larchmont.theme.Theme;
import com.normevo.larchmont.theme.ThemeManager;

/**
 * The application: opens the app's Room database and holds what the screens share (the club's
 * theme, the current activity, the DAOs).
 */
public class BaseApplication extends Application {
    /**
     * theme, themeManager and dockActivity are assigned outside this class and stay null until
     * then; the two DAOs are set in onCreate.
     */
    public static Theme theme;
    public static ThemeManager themeManager;
    public static DockActivity dockActivity;
    public static ClientDao clientDao;
    public static MemberDao memberDao;

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the database is opened, so getAppContext already works for code that runs
        // during the rest of onCreate.
        appContext = getApplicationContext();
        AppDatabase database = AppDatabase.getDatabase(this);
        clientDao = database.clientDao();
        memberDao = database.memberDao();
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    // what the beacon services tell the running app
    private final IndentObservable indentObservable = new IndentObservable();
    /**
     * Created with the application instance and held for its whole life, so every caller of the
     * getters shares the same two observables.
     */
    private final BadgeCounterObservable badgeCounterObservable = new BadgeCounterObservable();

    public IndentObservable getIndentObservable() {
        return indentObservable;
    }

    public BadgeCounterObservable getBadgeCounterObservable() {
        return badgeCounterObservable;
    }

    /** Whether an activity of the app is on screen: started, not stopped by Home nor closing. */
    public boolean isActivityLive() {
        // False when no activity has been recorded, when the recorded one is finishing, or when
        // its lifecycle is below STARTED, for example after onStop.
        return dockActivity != null && !dockActivity.isFinishing() && dockActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
