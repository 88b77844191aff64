/*
 * Soft assertions: each failure is logged and throws AssertionError only when the environment
 * config asks to crash. Otherwise the call returns, so callers must return themselves afterwards.
 */
package io.repro.android;

public class Assert {
    /**
     * 呼ばれた時点でエラーであるアサーション
     */
    public static void assertFailed(String msg) {
        Log.a(msg);
        if (Config.env.getShouldCrashOnSoftAssertionFailed()) {
            throw new AssertionError(msg);
        }
    }

    public static void assertFailed(String msg, Throwable throwable) {
        Log.a(msg, throwable);
        if (Config.env.getShouldCrashOnSoftAssertionFailed()) {
            throw new AssertionError(msg, throwable);
        }
    }

}
