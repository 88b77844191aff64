// Stand-in for the Repro SDK's task manager (io.repro.android.TaskManager; the SDK is not
// served): every activity event counts as tracked.
package io.repro.android;

import android.app.Activity;

final class TaskManager {

    private TaskManager() {
    }

    static boolean onActivityStarted(Activity activity) {
        return true;
    }

    static boolean onActivityResumed(Activity activity) {
        return true;
    }

    static boolean onActivityPaused(Activity activity) {
        return true;
    }

    static boolean onActivityStopped(Activity activity) {
        return true;
    }
}
