/*
 * Listens to the lifecycle of every Activity of the app and forwards each resume to one callback
 * while started. start registers with the Application and stop unregisters, both synchronized; the
 * mCallback field doubles as the registered flag, so the two must be paired through these methods.
 */
package com.lanretix.android.ast.client.nativeapirequest;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Reports the next resume of any Activity of the app while started; used to notice the user
 * coming back from another app (the messaging app).
 */
public class NativeAPIRequestActivitySpy implements Application.ActivityLifecycleCallbacks {

    public interface NativeAPIRequestActivitySpyCallback {
        public void onActivityResumed(Activity activity);
    }

    private final Application mApplication;
    private NativeAPIRequestActivitySpyCallback mCallback;

    public NativeAPIRequestActivitySpy(Activity activity) {
        // Only the Application is kept, so the spy outlives the Activity that built it.
        mApplication = activity.getApplication();
    }

    public synchronized void start(NativeAPIRequestActivitySpyCallback callback) {
        // Calling stop first means a second start replaces the callback without registering twice.
        stop();
        mCallback = callback;
        mApplication.registerActivityLifecycleCallbacks(this);
    }

    public synchronized void stop() {
        // A null callback means not registered, so stop is harmless when called before start or
        // twice.
        if (mCallback != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
            mCallback = null;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The field is copied once, so a stop running between the check and the call cannot null
        // the callback under it.
        NativeAPIRequestActivitySpyCallback callback = mCallback;
        if (callback != null) {
            callback.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
