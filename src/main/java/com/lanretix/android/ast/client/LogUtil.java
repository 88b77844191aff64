/*
 * Offers log-style methods with the signatures of android.util.Log, but every one ignores its
 * arguments and returns 0. Calls made through it elsewhere in the code therefore produce no output
 * and no side effect.
 */
package com.lanretix.android.ast.client;

public class LogUtil {

    public static int d(String tag, String msg) {
        return 0;
    }

    public static int e(String tag, String msg) {
        return 0;
    }

    public static int i(String tag, String msg) {
        return 0;
    }

    public static int v(String tag, String msg) {
        return 0;
    }

    public static int w(String tag, String msg) {
        return 0;
    }

    public static int d(String tag, String msg, Throwable tr) {
        return 0;
    }

    public static int e(String tag, String msg, Throwable tr) {
        return 0;
    }

    public static int i(String tag, String msg, Throwable tr) {
        return 0;
    }

    public static int v(String tag, String msg, Throwable tr) {
        return 0;
    }

    public static int w(String tag, String msg, Throwable tr) {
        return 0;
    }

    public static int w(String tag, Throwable tr) {
        return 0;
    }

    public static int dTrace(String tag, String msg) {
        return 0;
    }

    /**
     * The body is empty, so exceptions handed here by the catch blocks in the other classes are
     * dropped without a trace.
     */
    public static void printStackTrace(Throwable e) {
    }
}
