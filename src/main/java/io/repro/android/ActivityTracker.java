/*
 * Lifecycle callbacks that log each activity transition and pass start, resume, pause and stop to
 * TaskManager. Mediator is told only when TaskManager returns true. Every callback first raises a
 * soft assertion on a null activity and returns. If the activity's intent has the extra set to
 * true, start and resume skip TaskManager and Mediator entirely. Pause and stop are still passed
 * to TaskManager, which decides whether Mediator hears of them.
 */
package io.repro.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * すでに登録済みかどうか
     */
    static boolean isRegistered;

    /*
     * Intent のこの extra が true の場合、Activity の開始・再開を Mediator に通知しない
     */
    private static final String INTENT_EXTRA_KEY_PREVENT_CONFIG = "___repro_prevent_session_start___";

    public ActivityTracker() {}

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }
        Log.i("Activity Created: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }
        Log.i("Activity Destroyed: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }
        Log.i("Activity Paused: " + activity.getLocalClassName());
        // Unlike start and resume, pause does not check the intent extra.
        if (TaskManager.onActivityPaused(activity)) {
            Mediator.activityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }
        Log.i("Activity Resumed: " + activity.getLocalClassName());
        // A null intent is treated like a missing extra, so the activity is still relayed;
        // getBooleanExtra returns false when the extra is absent.
        if (activity.getIntent() == null
                || !activity.getIntent().getBooleanExtra(INTENT_EXTRA_KEY_PREVENT_CONFIG, false)) {
            boolean activityTracked = TaskManager.onActivityResumed(activity);
            if (activityTracked) {
                Mediator.activityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }
        Log.i("Activity SaveInstanceState: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }
        Log.i("Activity Started: " + activity.getLocalClassName());
        if (activity.getIntent() == null
                || !activity.getIntent().getBooleanExtra(INTENT_EXTRA_KEY_PREVENT_CONFIG, false)) {
            if (TaskManager.onActivityStarted(activity)) {
                Mediator.activityStarted(activity);
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == null) {
            Assert.assertFailed("activity should not be null");
            return;
        }
        Log.i("Activity Stopped: " + activity.getLocalClassName());
        // As with pause, stop is relayed whatever the intent extra says.
        if (TaskManager.onActivityStopped(activity)) {
            Mediator.activityStopped(activity);
        }
    }

}
