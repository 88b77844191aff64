package util;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main looper, shared by whoever posts results back to the main thread.
 */
public final class MainHandlerProvider {

    private static Handler sMainHandler;

    private MainHandlerProvider() {
    }

    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }
}
