/*
 * Task run on the PerfPrefsCache executor that opens the FirebasePerfSharedPrefs file and stores
 * it in that cache's prefs field.
 */
package app.perf;

import android.content.Context;

/** Helper task to load SharedPreferences object. */
public final class SharedPrefsLoader implements Runnable {
    public final PerfPrefsCache perfCache;
    public final Context context;

    public SharedPrefsLoader(PerfPrefsCache perfCache, Context context) {
        this.perfCache = perfCache;
        this.context = context;
    }

    @Override
    public final void run() {
        PerfPrefsCache cache = this.perfCache;
        Context ctx = this.context;
        // The recheck turns duplicate queued loaders into no-ops; mode 0 is Context.MODE_PRIVATE.
        if (cache.prefs == null && ctx != null) {
            cache.prefs = ctx.getSharedPreferences("FirebasePerfSharedPrefs", 0);
        }

    }
}
