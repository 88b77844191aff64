/*
 * Loads the performance SharedPreferences on a background executor and writes values into them.
 * getInstance hands out one shared instance built with a single-thread executor, and initPrefs
 * queues a SharedPrefsLoader that fills prefs. Each put method first asks for loading through the
 * Firebase application context. If prefs is still null at that moment, the value is dropped rather
 * than queued, so writes made before the load finishes are lost.
 */
package app.perf;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.google.firebase.FirebaseApp;

import coroutine.util.PerformanceLogger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds the performance SharedPreferences, which are loaded on a background executor,
 * and writes values to them once they are available.
 */
@VisibleForTesting(
        otherwise = 3
)
public final class PerfPrefsCache {
    public static PerfPrefsCache instance;
    public static final PerformanceLogger logger = PerformanceLogger.getInstance();
    public final ExecutorService executor;

    /**
     * Volatile because the loader thread writes it while caller threads read it without holding
     * the lock.
     */
    public volatile SharedPreferences prefs;

    @Nullable
    public static Context getAppContext() {
        // This first call only probes: it throws IllegalStateException when no default FirebaseApp
        // is initialized, and that case returns null.
        try {
            FirebaseApp.getInstance();
        } catch (IllegalStateException e) {
            return null;
        }

        FirebaseApp holder = FirebaseApp.getInstance();
        // Throws if the app has been deleted.
        return holder.getApplicationContext();
    }

    @VisibleForTesting
    public PerfPrefsCache(ExecutorService executor) {
        this.executor = executor;
    }

    public static synchronized PerfPrefsCache getInstance() {
        if (instance == null) {
            instance = new PerfPrefsCache(Executors.newSingleThreadExecutor());
        }

        return instance;
    }

    public final synchronized void initPrefs(Context context) {
        // A second call before the first load finishes queues another loader, which finds prefs
        // already set and does nothing.
        if (this.prefs == null && context != null) {
            this.executor.execute(new SharedPrefsLoader(this, context));
        }

    }

    /**
     * The argument order is value then key here, unlike the other put methods.
     */
    public final void putLong(long value, String key) {
        if (this.prefs == null) {
            this.initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }

        this.prefs.edit().putLong(key, value).apply();
    }

    public final void putDouble(String key, double value) {
        if (this.prefs == null) {
            this.initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }

        // A double is kept as its raw IEEE 754 bits in a long, e.g. 1.0 becomes
        // 0x3FF0000000000000, so readers must convert back with Double.longBitsToDouble.
        this.prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).apply();
    }

    public final void putString(String key, String value) {
        if (this.prefs == null) {
            this.initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }

        // A null value removes the key.
        if (value == null) {
            this.prefs.edit().remove(key).apply();
            return;
        }

        this.prefs.edit().putString(key, value).apply();
    }

    public final void putBoolean(String key, boolean value) {
        if (this.prefs == null) {
            this.initPrefs(getAppContext());
            if (this.prefs == null) {
                return;
            }
        }

        this.prefs.edit().putBoolean(key, value).apply();
    }
}
