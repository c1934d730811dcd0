/*
 * Writes messages to Android's log under one tag, prefixing each with the calling class, method
 * and line number. Every level except error also forwards that same prefixed line to a remote
 * sink, reached by reflection, while the remote flag is on. Debug and verbose output, both locally
 * and remotely, happen only after setDebugEnabled(true); the other levels always log.
 */
package app.estimote;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;

public abstract class EstimoteLog {
    private static boolean debugEnabled;
    private static boolean remoteLogEnabled;
    private static Method remoteLogMethod;

    public static void debug(String message) {
        if (debugEnabled) {
            String line = getCallerLocation() + message;
            Log.d("EstimoteSDK", line);
            sendToRemote(line);
        }
    }

    /**
     * Index 4 relies on a fixed stack depth, with this method and the public logger directly above
     * the frame reported, so it must only be called straight from those public methods or it names
     * the wrong caller.
     */
    private static String getCallerLocation() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        return stackTrace[4].getClassName() + "." + Thread.currentThread().getStackTrace()[4].getMethodName() + ":" + stackTrace[4].getLineNumber() + " ";
    }

    public static void error(String message) {
        Log.e("EstimoteSDK", getCallerLocation() + message);
        // The remote copy is the bare message without the caller prefix, unlike the other levels.
        sendToRemote(message);
    }

    public static void errorWithCause(String message, Throwable throwable) {
        Log.e("EstimoteSDK", getCallerLocation() + message, throwable);
        // The remote sink receives only a string, so the throwable is flattened into its printed
        // stack trace.
        sendToRemote(message + " " + stackTraceOf(throwable));
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void info(String message) {
        String line = getCallerLocation() + message;
        Log.i("EstimoteSDK", line);
        sendToRemote(line);
    }

    public static void sendToRemote(String message) {
        if (remoteLogEnabled) {
            try {
                // The call passes no target object, so the reflected method must be static and
                // accept one String; any exception it raises is swallowed, so remote logging never
                // disturbs the caller.
                remoteLogMethod.invoke(null, message);
            } catch (Exception ignored) {
            }
        }
    }

    private static String stackTraceOf(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        // printStackTrace also writes any chained causes, so the returned text includes them.
        throwable.printStackTrace(new PrintWriter(stringWriter));
        return stringWriter.toString();
    }

    public static void verbose(String message) {
        if (debugEnabled) {
            String line = getCallerLocation() + message;
            Log.v("EstimoteSDK", line);
            sendToRemote(line);
        }
    }

    public static void warn(String message) {
        String line = getCallerLocation() + message;
        Log.w("EstimoteSDK", line);
        sendToRemote(line);
    }

    public static void wtf(String message) {
        String line = getCallerLocation() + message;
        Log.wtf("EstimoteSDK", line);
        sendToRemote(line);
    }

    public static void wtfWithCause(String message, Exception exception) {
        String line = getCallerLocation() + message;
        Log.wtf("EstimoteSDK", line, exception);
        sendToRemote(line + " " + stackTraceOf(exception));
    }
}
