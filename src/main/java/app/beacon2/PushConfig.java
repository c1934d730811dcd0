package app.beacon2;

import android.content.Context;

import app.estimote.EstimoteLog;
import app.util.Preconditions;

/**
 * Process-wide static settings; every getter returns null or false until init has run.
 */
public abstract class PushConfig {

	private static Context context;
	private static String appId;
	private static String appToken;
	private static String alias;
	private static boolean isPushEnabled;
	private static boolean isNotificationsEnabled;
	private static boolean isBackgroundEnabled;

	/**
	 * Global switch for debug logging.
	 * @param enabled takes boolean value, enabling or disabling logging.
     */
	public static void setLoggingEnabled(boolean enabled) {
		// Changes the DebugLog setting for the whole process, not only for this configuration.
		EstimoteLog.setDebugEnabled(enabled);
	}

	/**
	 * Use this method to get AppId set up with this configuration
     */
	public static String getAppId() {
		return appId;
	}

	/**
	 * Use this method to get AppToken set up with this configuration
	 */
	public static String getAppToken() {
		return appToken;
	}

	/**
	 * Use this method to get an Application context
     */
	public static Context getContext() {
		return context;
	}

	/**
	 * Use this method to get currently set up user alias.
     */
	public static String getAlias() {
		return alias;
	}

	/**
	 * Stores the application context and credentials, resets the alias to an empty string
	 * and enables push, notifications and background mode.
	 * @param applicationContext reference to app's context
	 * @param appId application identifier
	 * @param appToken application token
	 */
	public static void init(Context applicationContext, String appId, String appToken) {
		// All three arguments are checked before any field is assigned, so a null argument leaves
		// the earlier settings in place.
		Preconditions.checkNotNull(applicationContext, "applicationContext == null");
		Preconditions.checkNotNull(appId, "appId == null");
		Preconditions.checkNotNull(appToken, "appToken == null");

		PushConfig.context = applicationContext;
		PushConfig.appId = appId;
		PushConfig.appToken = appToken;
		// Calling init again resets the alias and turns push, notifications and background mode
		// back on.
		PushConfig.alias = "";
		PushConfig.isPushEnabled = true;
		PushConfig.isNotificationsEnabled  = true;
		PushConfig.isBackgroundEnabled = true;
	}

	public static boolean isBackgroundEnabled() {
		return isBackgroundEnabled;
	}

	public static boolean isPushEnabled() {
		return isPushEnabled;
	}

	public static boolean isNotificationsEnabled() {
		return isNotificationsEnabled;
	}
}
