// Stand-in for the Repro SDK's helpers (io.repro.android.Utils; the SDK is not served): the
// application Repro.setup was given, its manifest meta-data, and named single-thread executors.
package io.repro.android;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class Utils {

    private static Application application;

    private Utils() {
    }

    static void setApplication(Application app) {
        application = app;
    }

    static Application getApplication() {
        return application;
    }

    /** The application's manifest meta-data, or null before setup or when it has none. */
    static Bundle getMetaData() {
        if (application == null) {
            return null;
        }
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    static ExecutorService newSingleThreadExecutor(final String name) {
        return Executors.newSingleThreadExecutor(runnable -> new Thread(runnable, name));
    }
}
