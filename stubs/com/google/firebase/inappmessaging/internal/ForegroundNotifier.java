// Stands in for firebase-inappmessaging's ForegroundNotifier (the library is not served): the
// two flags that the app's copy of its delayed background check reads and writes, and the subject
// that the app's copy of its foreground stream wiring publishes. No in-app message is shown here,
// so the lifecycle callbacks report nothing.
package com.google.firebase.inappmessaging.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import io.reactivex.subjects.BehaviorSubject;

public class ForegroundNotifier implements Application.ActivityLifecycleCallbacks {
    public boolean foreground = false;
    public boolean paused = true;
    public final BehaviorSubject<String> foregroundSubject = BehaviorSubject.create();

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
