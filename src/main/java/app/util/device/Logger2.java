/*
 * Each method passes its arguments straight to android.util.Log, so several names share a level:
 * debug at debug; info, log and logMessage at info; warn and warning at warn; e, error and
 * logException at error. Only d uses the fixed tag; the others take the caller's.
 */
package app.util.device;

import android.util.Log;

/**
 * Static logging helpers for the engine and device code: a tag and a message or an exception,
 * written to logcat at the level the method names.
 */
public final class Logger2 {
    private static final String TAG = "Logger2";

    private Logger2() {
    }

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void info(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, String message) {
        Log.i(tag, message);
    }

    public static void log(String tag, Throwable error) {
        // The message is error.toString(), which is the class name and message, and Log adds the
        // stack trace after it.
        Log.i(tag, error.toString(), error);
    }

    public static void logMessage(String tag, String message) {
        Log.i(tag, message);
    }

    public static void warn(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warn(String tag, Throwable error) {
        // With no message argument, Log.w prints only the throwable's stack trace.
        Log.w(tag, error);
    }

    public static void warning(String tag, String message) {
        Log.w(tag, message);
    }

    public static void warning(String tag, Throwable error) {
        Log.w(tag, error);
    }

    public static void e(String tag, Throwable error) {
        Log.e(tag, error.toString(), error);
    }

    public static void error(String tag, Throwable error) {
        Log.e(tag, error.toString(), error);
    }

    public static void logException(String tag, Throwable error) {
        Log.e(tag, error.toString(), error);
    }
}
