// Stand-in for the Repro SDK's logger (io.repro.android.Log; the SDK is not served): the SDK
// classes the tree holds log through it; it writes to logcat under the tag "Repro".
package io.repro.android;

final class Log {

    private static final String TAG = "Repro";

    private Log() {
    }

    static void a(String msg) {
        android.util.Log.e(TAG, "Assertion failed: " + msg);
    }

    static void a(String msg, Throwable throwable) {
        android.util.Log.e(TAG, "Assertion failed: " + msg, throwable);
    }

    static void d(String msg) {
        android.util.Log.d(TAG, String.valueOf(msg));
    }

    static void e(String msg) {
        android.util.Log.e(TAG, String.valueOf(msg));
    }

    static void i(String msg) {
        android.util.Log.i(TAG, String.valueOf(msg));
    }

    static void v(String msg) {
        android.util.Log.v(TAG, String.valueOf(msg));
    }

    static void v(String msg, Throwable throwable) {
        android.util.Log.v(TAG, String.valueOf(msg), throwable);
    }

    static void w(String msg) {
        android.util.Log.w(TAG, String.valueOf(msg));
    }
}
